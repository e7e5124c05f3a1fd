/*
 * Finds the back button, the password keyboard, the password text and the hint and title text of
 * the teen_mode_pwd layout under its LinearLayout root. inflate inflates the layout and passes its
 * root to bind. bind looks up five ids in order and builds the binding only once all are found, so
 * the public fields are non-null; a missing id ends in a NullPointerException that names it.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.minevo.doudou.R;
import com.minevo.doudou.ui.widget.password.PasswordKeyboardView;

/**
 * View binding of teen_mode_pwd: the views its screen reaches.
 */
public final class TeenModePwdBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final View backButton;

    public final PasswordKeyboardView keyboardView;

    public final TextView passwordView;

    public final TextView tvHint;

    public final TextView tvTitle;

    private TeenModePwdBinding(LinearLayout rootView, View backButton, PasswordKeyboardView keyboardView, TextView passwordView, TextView tvHint, TextView tvTitle) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.keyboardView = keyboardView;
        this.passwordView = passwordView;
        this.tvHint = tvHint;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TeenModePwdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TeenModePwdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false makes the returned view the layout root that bind expects; attaching to the parent
        // is done by hand below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.teen_mode_pwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks every view up by id; a missing one is named in the exception. */
    public static TeenModePwdBinding bind(View rootView) {
        int id;
        // Lookups stop at the first null, so if keyboard_view and tv_hint were both absent, only
        // keyboard_view would be named.
        missingId: {
            id = R.id.back_button;
            View backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.keyboard_view;
            // findViewById is generic, so the PasswordKeyboardView type is checked by a cast here;
            // a view of another class under this id throws ClassCastException instead of reaching
            // the missing-id path.
            PasswordKeyboardView keyboardView = rootView.findViewById(id);
            if (keyboardView == null) {
                break missingId;
            }

            id = R.id.password_view;
            TextView passwordView = rootView.findViewById(id);
            if (passwordView == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            TextView tvHint = rootView.findViewById(id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast requires the layout root to be a LinearLayout.
            return new TeenModePwdBinding((LinearLayout) rootView, backButton, keyboardView, passwordView, tvHint, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
