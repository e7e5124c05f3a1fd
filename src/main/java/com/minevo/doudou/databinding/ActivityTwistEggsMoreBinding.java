/*
 * Holds the back icon and title of activity_twist_eggs_more, found by id lookup on an inflated
 * root. inflate inflates unattached, optionally adds the root to the parent, and then delegates to
 * bind, which throws when either view is missing.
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
 * View binding of activity_twist_eggs_more: the views its screen reaches.
 */
public final class ActivityTwistEggsMoreBinding implements ViewBinding {

    private final FrameLayout rootView;

    public final ImageView ivBack;

    public final TextView tvTitle;

    private ActivityTwistEggsMoreBinding(FrameLayout rootView, ImageView ivBack, TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityTwistEggsMoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTwistEggsMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind receives the layout root; attachToParent true with a null
        // parent throws at addView.
        View root = inflater.inflate(R.layout.activity_twist_eggs_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks every view up by id; a missing one is named in the exception. */
    public static ActivityTwistEggsMoreBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out with id naming that view, so the message points at the first
        // one missing.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a FrameLayout.
            return new ActivityTwistEggsMoreBinding((FrameLayout) rootView, ivBack, tvTitle);
        }
        // Reports the id in package:type/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
