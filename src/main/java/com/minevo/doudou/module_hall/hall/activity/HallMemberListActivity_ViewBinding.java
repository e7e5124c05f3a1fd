/*
 * Binds HallMemberListActivity's refresh layout, recycler view and count label by id, and sets
 * them back to null on unbind. The recycler view id comes from the com.vele.ananplay R class,
 * matching the activity's own annotation. A missing or wrongly typed view fails at bind time, and
 * a second unbind throws.
 */
package com.minevo.doudou.module_hall.hall.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minevo.doudou.R;

public class HallMemberListActivity_ViewBinding implements Unbinder {
  private HallMemberListActivity target;

  public HallMemberListActivity_ViewBinding(HallMemberListActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.vele.ananplay.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvHallMemberNum = Utils.findRequiredViewAsType(source, R.id.tv_hall_member_num, "field 'tvHallMemberNum'", TextView.class);
  }

  @Override
  public void unbind() {
    HallMemberListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.tvHallMemberNum = null;
  }
}
