/*
 * View binding for activity_gold_box_more: inflate loads the layout and attaches it by hand when
 * asked, and bind looks up iv_back and tv_title under the root, keeping them with the root as
 * final fields.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.minevo.doudou.R;

/**
 * View binding of activity_gold_box_more: the views its screen reaches.
 */
public final class ActivityGoldBoxMoreBinding implements ViewBinding {

    private final LinearLayout rootView;

    /**
     * Typed as a plain View, so only View methods such as setOnClickListener are available without
     * a cast.
     */
    public final View ivBack;

    public final TextView tvTitle;

    private ActivityGoldBoxMoreBinding(LinearLayout rootView, View ivBack, TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityGoldBoxMoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityGoldBoxMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes attach false so the inflated root itself is returned, then adds it to the parent
        // if attachToParent is set; that parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_gold_box_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks every view up by id; a missing one is named in the exception. */
    public static ActivityGoldBoxMoreBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so a break leaves the id of the view not found.
        missingId: {
            id = R.id.iv_back;
            View ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return new ActivityGoldBoxMoreBinding((LinearLayout) rootView, ivBack, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
