/*
 * Attaches the online-user list's three views to their fields on the fragment and detaches them
 * again. The constructor looks each view up by id in the given root and fails if one is missing or
 * of the wrong type. unbind clears the fields and may only be called once.
 */
package com.minevo.doudou.avroom.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vele.ananplay.R;

public class OnlineUserFragment_ViewBinding implements Unbinder {
    private OnlineUserFragment target;

    public OnlineUserFragment_ViewBinding(OnlineUserFragment onlineUserFragment, View view) {
        this.target = onlineUserFragment;
        // The description string names the field in the error raised when the view is absent.
        onlineUserFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        onlineUserFragment.mRefreshLayout = Utils.findRequiredViewAsType(view, com.minevo.doudou.R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        onlineUserFragment.statusLayout = Utils.findRequiredViewAsType(view, com.minevo.doudou.R.id.status_layout, "field 'statusLayout'", RelativeLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        OnlineUserFragment onlineUserFragment = this.target;
        if (onlineUserFragment == null) {
            // A second unbind finds target already null and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        onlineUserFragment.mRecyclerView = null;
        onlineUserFragment.mRefreshLayout = null;
        onlineUserFragment.statusLayout = null;
    }
}
