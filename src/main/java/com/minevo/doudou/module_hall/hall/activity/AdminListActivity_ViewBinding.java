/*
 * Connects AdminListActivity's refresh layout and list fields to the views found in the source
 * view by id, and clears them again on unbind.
 */
package com.minevo.doudou.module_hall.hall.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minevo.doudou.R;

public class AdminListActivity_ViewBinding implements Unbinder {
  private AdminListActivity target;

  public AdminListActivity_ViewBinding(AdminListActivity target, View source) {
    this.target = target;

    target.srlGroup = Utils.findRequiredViewAsType(source, R.id.srl_group, "field 'srlGroup'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.vele.ananplay.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AdminListActivity target = this.target;
    // The binding can be cleared only once: target is set to null below, so a repeated unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlGroup = null;
    target.recyclerView = null;
  }
}
