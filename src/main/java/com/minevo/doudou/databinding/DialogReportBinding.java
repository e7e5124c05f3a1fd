package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.minevo.doudou.R;

/**
 * View binding of dialog_report.xml (written by hand, as the build has no view-binding generator).
 */
public final class DialogReportBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final TextView tvReasonAd;

    public final TextView tvReasonPorn;

    public final TextView tvReasonAbuse;

    public final TextView tvReasonOther;

    public final TextView tvCancel;

    private DialogReportBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.tvReasonAd = rootView.findViewById(R.id.tv_reason_ad);
        this.tvReasonPorn = rootView.findViewById(R.id.tv_reason_porn);
        this.tvReasonAbuse = rootView.findViewById(R.id.tv_reason_abuse);
        this.tvReasonOther = rootView.findViewById(R.id.tv_reason_other);
        this.tvCancel = rootView.findViewById(R.id.tv_cancel);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogReportBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.dialog_report, null, false));
    }

    public static DialogReportBinding bind(View rootView) {
        return new DialogReportBinding((LinearLayout) rootView);
    }
}
