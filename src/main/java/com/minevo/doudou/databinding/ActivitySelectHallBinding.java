/*
 * Holds the views of activity_select_hall found by plain id lookup, with no data-binding variables
 * or rebind passes. inflate always inflates without attaching, adds the root to the parent itself
 * when asked, and then calls bind. bind fetches the three required views and throws if any is
 * absent.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.minevo.doudou.R;

/**
 * View binding of activity_select_hall: the views its screen reaches.
 */
public final class ActivitySelectHallBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final View closeButton;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout swipeRefresh;

    private ActivitySelectHallBinding(LinearLayout rootView, View closeButton, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySelectHallBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySelectHallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root itself, not the parent;
        // passing true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_select_hall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks every view up by id; a missing one is named in the exception. */
    public static ActivitySelectHallBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the id that was
        // searched, which the message below reports.
        missingId: {
            id = R.id.close_button;
            View closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
            if (swipeRefresh == null) {
                break missingId;
            }

            // Casts the root; a root that is not a LinearLayout throws ClassCastException.
            return new ActivitySelectHallBinding((LinearLayout) rootView, closeButton, recyclerView, swipeRefresh);
        }
        // getResourceName gives the full package:type/name form of the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
