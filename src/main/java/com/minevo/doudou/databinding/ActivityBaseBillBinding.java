/*
 * Looks up the views of activity_base_bill once, by id, and keeps them in final fields. inflate
 * inflates the layout and hands its root to bind, which either builds the object through the
 * private constructor or throws when a view is absent. Nothing is observed or rebound, so the
 * fields stay fixed for the binding's life.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.minevo.doudou.R;
import com.minevo.doudou.base.TitleBar;

/**
 * View binding of activity_base_bill: the views its screen reaches.
 */
public final class ActivityBaseBillBinding implements ViewBinding {

    /**
     * The layout's root must be a LinearLayout; bind casts it, so another root type throws
     * ClassCastException.
     */
    private final LinearLayout rootView;

    public final View ivBackTop;

    public final View llDate;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout refreshLayout;

    public final TitleBar titleBar;

    public final TextView tvTime;

    private ActivityBaseBillBinding(LinearLayout rootView, View ivBackTop, View llDate, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, TitleBar titleBar, TextView tvTime) {
        this.rootView = rootView;
        this.ivBackTop = ivBackTop;
        this.llDate = llDate;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
        this.tvTime = tvTime;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityBaseBillBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityBaseBillBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching and then added by hand, so parent must not be null when
        // attachToParent is true, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_base_bill, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks every view up by id; a missing one is named in the exception. */
    public static ActivityBaseBillBinding bind(View rootView) {
        // Holds the id being looked up, so after a break it names the first view that was missing.
        int id;
        // Each break leaves the labeled block, skips the return and falls through to the
        // exception.
        missingId: {
            id = R.id.iv_back_top;
            View ivBackTop = rootView.findViewById(id);
            if (ivBackTop == null) {
                break missingId;
            }

            id = R.id.ll_date;
            View llDate = rootView.findViewById(id);
            if (llDate == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            return new ActivityBaseBillBinding((LinearLayout) rootView, ivBackTop, llDate, recyclerView, refreshLayout, titleBar, tvTime);
        }
        // getResourceName gives a name of the form package:id/ll_date, so a layout lacking ll_date
        // yields a message ending in that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
