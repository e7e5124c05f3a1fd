/*
 * View binding for activity_clan_rank: it inflates the layout or takes an inflated root, looks up
 * the recycler_view and swipe_refresh views, and keeps them with the root as final fields. Both
 * inflate overloads end in bind, which fails fast with the name of the first id not found.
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
 * View binding of activity_clan_rank: the views its screen reaches.
 */
public final class ActivityClanRankBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout swipeRefresh;

    private ActivityClanRankBinding(LinearLayout rootView, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityClanRankBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityClanRankBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false and added by hand afterwards, so bind receives the layout's
        // own root; attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_clan_rank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks every view up by id; a missing one is named in the exception. */
    public static ActivityClanRankBinding bind(View rootView) {
        int id;
        // Each lookup stores its id before checking, so after a break the id still holds the view
        // that was not found.
        missingId: {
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

            // The layout root must be a LinearLayout, or this cast throws ClassCastException.
            return new ActivityClanRankBinding((LinearLayout) rootView, recyclerView, swipeRefresh);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
