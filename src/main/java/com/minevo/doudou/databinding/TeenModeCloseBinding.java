/*
 * Finds the back and closeMode views of the teen_mode_close layout under its LinearLayout root.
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
 * View binding of teen_mode_close: the views its screen reaches.
 */
public final class TeenModeCloseBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final View back;

    public final View closeMode;

    private TeenModeCloseBinding(LinearLayout rootView, View back, View closeMode) {
        this.rootView = rootView;
        this.back = back;
        this.closeMode = closeMode;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TeenModeCloseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TeenModeCloseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the layout root rather than the parent; attaching happens
        // below.
        View root = inflater.inflate(R.layout.teen_mode_close, parent, false);
        if (attachToParent) {
            // A non-null parent is needed whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks every view up by id; a missing one is named in the exception. */
    public static TeenModeCloseBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.back;
            View back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.close_mode;
            View closeMode = rootView.findViewById(id);
            if (closeMode == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new TeenModeCloseBinding((LinearLayout) rootView, back, closeMode);
        }
        // For example, a layout without close_mode gives a message ending in id/close_mode.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
