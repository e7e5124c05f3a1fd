/*
 * Finds the message dialog's cancel view, message text and next view inside a LinearLayout root
 * and exposes them as fields. Both inflate methods end in bind, which looks up every id and
 * throws, naming the first one it cannot find.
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
 * View binding of dialog_message: the views its screen reaches.
 */
public final class DialogMessageBinding implements ViewBinding {

    private final LinearLayout rootView;

    /**
     * Typed as plain View, so callers reach only View methods, such as setting a click listener.
     */
    public final View tvCancel;

    public final TextView tvMessage;

    public final View tvNext;

    private DialogMessageBinding(LinearLayout rootView, View tvCancel, TextView tvMessage, View tvNext) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvMessage = tvMessage;
        this.tvNext = tvNext;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached and then added by hand, so bind receives the layout root and
        // not the parent; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks every view up by id; a missing one is named in the exception. */
    public static DialogMessageBinding bind(View rootView) {
        // Holds the id being looked up, so after a break it names the view that was not found.
        int id;
        missingId: {
            id = R.id.tv_cancel;
            View tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_message;
            TextView tvMessage = rootView.findViewById(id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tv_next;
            View tvNext = rootView.findViewById(id);
            if (tvNext == null) {
                break missingId;
            }

            // Reached only when all three lookups found a view.
            return new DialogMessageBinding((LinearLayout) rootView, tvCancel, tvMessage, tvNext);
        }
        // Example: if tv_message is absent, id still holds R.id.tv_message and its resource name
        // ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
