/*
 * Finds the back and openMode views of the teen_mode_open layout under its LinearLayout root.
 * inflate inflates the layout and passes the root to bind. bind looks both ids up in order and
 * builds the binding only if both exist; otherwise it throws a NullPointerException that names the
 * first id not found.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.minevo.doudou.R;

/**
 * View binding of teen_mode_open: the views its screen reaches.
 */
public final class TeenModeOpenBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final View back;

    public final View openMode;

    private TeenModeOpenBinding(LinearLayout rootView, View back, View openMode) {
        this.rootView = rootView;
        this.back = back;
        this.openMode = openMode;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TeenModeOpenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TeenModeOpenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the layout root rather than the parent; attaching happens
        // below.
        View root = inflater.inflate(R.layout.teen_mode_open, parent, false);
        if (attachToParent) {
            // A non-null parent is needed whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks every view up by id; a missing one is named in the exception. */
    public static TeenModeOpenBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.back;
            View back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.open_mode;
            View openMode = rootView.findViewById(id);
            if (openMode == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new TeenModeOpenBinding((LinearLayout) rootView, back, openMode);
        }
        // For example, a layout without open_mode gives a message ending in id/open_mode.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
