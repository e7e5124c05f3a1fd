/*
 * Holds the greet dialog's title, input field and send button, found by id inside a LinearLayout
 * root, for the dialog to use directly.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.minevo.doudou.R;

/**
 * View binding of dialog_greet.xml (written by hand, as the build has no view-binding generator).
 */
public final class DialogGreetBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final TextView tvTitle;

    public final EditText etGreet;

    public final TextView tvSend;

    private DialogGreetBinding(LinearLayout rootView, TextView tvTitle, EditText etGreet, TextView tvSend) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.etGreet = etGreet;
        this.tvSend = tvSend;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogGreetBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root's XML layout params are not applied until it is
        // added to a parent.
        return bind(inflater.inflate(R.layout.dialog_greet, null, false));
    }

    public static DialogGreetBinding bind(View rootView) {
        // No null checks: an absent id leaves that field null, and a root that is not a
        // LinearLayout throws ClassCastException at the cast.
        return new DialogGreetBinding((LinearLayout) rootView, rootView.findViewById(R.id.tv_title),
                rootView.findViewById(R.id.et_greet), rootView.findViewById(R.id.tv_send));
    }
}
