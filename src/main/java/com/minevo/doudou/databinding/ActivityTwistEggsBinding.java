/*
 * Holds the views of activity_twist_eggs found by plain id lookup: a container frame, a more icon
 * and two box labels. inflate always inflates unattached, adds the root to the parent only when
 * asked, and then calls bind. bind fetches all four views and throws when one is absent.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.minevo.doudou.R;

/**
 * View binding of activity_twist_eggs: the views its screen reaches.
 */
public final class ActivityTwistEggsBinding implements ViewBinding {

    private final FrameLayout rootView;

    public final FrameLayout flContainer;

    public final ImageView ivMore;

    public final TextView tvDiamondBox;

    public final TextView tvGoldBox;

    private ActivityTwistEggsBinding(FrameLayout rootView, FrameLayout flContainer, ImageView ivMore, TextView tvDiamondBox, TextView tvGoldBox) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.ivMore = ivMore;
        this.tvDiamondBox = tvDiamondBox;
        this.tvGoldBox = tvGoldBox;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityTwistEggsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTwistEggsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The false argument makes inflate return the layout root, which bind then searches; a
        // null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.activity_twist_eggs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks every view up by id; a missing one is named in the exception. */
    public static ActivityTwistEggsBinding bind(View rootView) {
        int id;
        // Lookups run in order, and the first missing view ends the block, leaving its id in id
        // for the message below; later views are not checked.
        missingId: {
            id = R.id.fl_container;
            FrameLayout flContainer = rootView.findViewById(id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.iv_more;
            ImageView ivMore = rootView.findViewById(id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.tv_diamond_box;
            TextView tvDiamondBox = rootView.findViewById(id);
            if (tvDiamondBox == null) {
                break missingId;
            }

            id = R.id.tv_gold_box;
            TextView tvGoldBox = rootView.findViewById(id);
            if (tvGoldBox == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or the cast throws ClassCastException.
            return new ActivityTwistEggsBinding((FrameLayout) rootView, flContainer, ivMore, tvDiamondBox, tvGoldBox);
        }
        // getResourceName turns the id into its package:type/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
