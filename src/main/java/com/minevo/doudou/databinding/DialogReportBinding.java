/*
 * Wraps the report dialog's LinearLayout root and finds its reasons container and cancel text when
 * it is constructed.
 */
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

    public final LinearLayout llReasons;

    public final TextView tvCancel;

    private DialogReportBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // No null checks: an absent id leaves the field null, and a view of another type with that
        // id throws ClassCastException.
        this.llReasons = rootView.findViewById(R.id.ll_reasons);
        this.tvCancel = rootView.findViewById(R.id.tv_cancel);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogReportBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root's XML layout params are not applied until it is
        // added.
        return bind(inflater.inflate(R.layout.dialog_report, null, false));
    }

    public static DialogReportBinding bind(View rootView) {
        // The cast requires the root itself to be a LinearLayout.
        return new DialogReportBinding((LinearLayout) rootView);
    }
}
