/*
 * Finds the micro-queue dialog's list, add-to-queue text and title inside a LinearLayout root and
 * exposes them as fields. Both inflate methods end in bind, which looks up each id in turn and
 * throws, naming the first one absent, instead of building a binding with null fields.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.minevo.doudou.R;

/**
 * View binding of dialog_queue_micro: the views its screen reaches.
 */
public final class DialogQueueMicroBinding implements ViewBinding {

    private final LinearLayout rootView;

    /**
     * Only the view is held here; its adapter and layout manager are set by the caller.
     */
    public final RecyclerView recyclerView;

    public final TextView tvAddQueue;

    public final TextView tvTitle;

    private DialogQueueMicroBinding(LinearLayout rootView, RecyclerView recyclerView, TextView tvAddQueue, TextView tvTitle) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.tvAddQueue = tvAddQueue;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogQueueMicroBinding inflate(LayoutInflater inflater) {
        // No parent and not attached, so the root's XML layout params are not applied.
        return inflate(inflater, null, false);
    }

    public static DialogQueueMicroBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached and added by hand when asked, so bind gets the layout root;
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_queue_micro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks every view up by id; a missing one is named in the exception. */
    public static DialogQueueMicroBinding bind(View rootView) {
        // Updated before each lookup so the exception names the view that was missing.
        int id;
        missingId: {
            // The lookups run in field order, and the first failure stops the search, so later ids
            // go unchecked.
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_add_queue;
            TextView tvAddQueue = rootView.findViewById(id);
            if (tvAddQueue == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all three views were found; the cast requires the root to be a
            // LinearLayout.
            return new DialogQueueMicroBinding((LinearLayout) rootView, recyclerView, tvAddQueue, tvTitle);
        }
        // Example: if tv_add_queue is missing, id holds R.id.tv_add_queue and its resource name
        // ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
