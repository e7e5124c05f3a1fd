/*
 * Connects RemoveMemberListActivity to views under a root view. It fills the recyclerView and
 * etSearch fields and routes clicks on the back and search views to onViewClicked. unbind reverses
 * all of this exactly once.
 */
package com.minevo.doudou.module_hall.hall.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vele.ananplay.R;

public class RemoveMemberListActivity_ViewBinding implements Unbinder {
    private RemoveMemberListActivity activity;
    private View backView;
    private View searchView;

    /**
     * findRequiredView and findRequiredViewAsType throw if an id is missing from the layout, so a
     * layout without any of these four views fails at binding time.
     */
    public RemoveMemberListActivity_ViewBinding(RemoveMemberListActivity actInstance, View sourceView) {
        this.activity = actInstance;
        actInstance.recyclerView = Utils.findRequiredViewAsType(sourceView, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        actInstance.etSearch = Utils.findRequiredViewAsType(sourceView, com.minevo.doudou.R.id.et_search, "field 'etSearch'", EditText.class);
        this.backView = Utils.findRequiredView(sourceView, com.minevo.doudou.R.id.iv_back, "method 'onViewClicked'");
        // The debouncing listener drops a repeat click that arrives before the first is handled,
        // so a double tap calls onViewClicked only once.
        this.backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                actInstance.onViewClicked(clickedView);
            }
        });
        this.searchView = Utils.findRequiredView(sourceView, com.minevo.doudou.R.id.tv_search, "method 'onViewClicked'");
        this.searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                actInstance.onViewClicked(clickedView);
            }
        });
    }

    /**
     * The activity field doubles as the bound flag, so a second call throws. Removing the
     * listeners stops the views from keeping the activity reachable through these click handlers.
     */
    @Override
    public void unbind() {
        RemoveMemberListActivity actInstance = this.activity;
        if (actInstance == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            actInstance.recyclerView = null;
            actInstance.etSearch = null;
            this.backView.setOnClickListener((View.OnClickListener)null);
            this.backView = null;
            this.searchView.setOnClickListener((View.OnClickListener)null);
            this.searchView = null;
        }
    }
}
