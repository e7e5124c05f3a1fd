/*
 * Holds the RecyclerView and confirm text of the invite dialog layout. bind builds it by looking
 * up each required view by id and throws as soon as one is absent. Both inflate overloads inflate
 * R.layout.dialog_invite_micro and pass the result to bind.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vele.ananplay.R;

public final class DialogInviteMicroBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final RecyclerView recyclerView;

    public final TextView tvConfirm;

    private DialogInviteMicroBinding(ConstraintLayout rootView
        , RecyclerView recyclerView
        , TextView tvConfirm
        , TextView tvTitle
    ) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.tvConfirm = tvConfirm;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogInviteMicroBinding bind(View rootView) {
        int id;
        // Each lookup overwrites id before searching. On a break, id still names the view that was
        // not found, and the exception message reports its resource name.
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = com.minevo.doudou.R.id.tv_confirm;
            TextView tvConfirm = (TextView) rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = com.minevo.doudou.R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
            return new DialogInviteMicroBinding((ConstraintLayout) rootView, recyclerView, tvConfirm,
                tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DialogInviteMicroBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogInviteMicroBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached and added afterwards, so the method returns the layout
        // root rather than the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(com.minevo.doudou.R.layout.dialog_invite_micro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
