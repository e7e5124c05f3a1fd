/*
 * Looks up the activity's views by id from a source view, assigns them to its fields, and routes
 * six clicks to onViewClicked through debouncing listeners. The constructor does all binding at
 * once; unbind later clears the fields and listeners.
 */
package com.minevo.doudou.module_hall.hall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minevo.doudou.R;

public class ModuleHallActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ModuleHallActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners.
   */
  private View viewHallMemberMore;

  private View viewHallMemberSearch;

  private View viewClanBelong;

  private View viewSetting;

  private View viewApplyJoin;

  private View viewBack;

  public ModuleHallActivity_ViewBinding(final ModuleHallActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the id is missing from the layout or the view has a different type.
    target.mSrlGroup = Utils.findRequiredViewAsType(source, R.id.srl_group, "field 'mSrlGroup'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.vele.ananplay.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'tvMemberCount'", TextView.class);
    // One lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.iv_hall_member_more, "field 'ivHallMemberMore' and method 'onViewClicked'");
    target.ivHallMemberMore = Utils.castView(view, R.id.iv_hall_member_more, "field 'ivHallMemberMore'", ImageView.class);
    viewHallMemberMore = view;
    // The debouncing listener passes the clicked view on to onViewClicked, which branches on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hall_member_search, "field 'ivHallMemberSearch' and method 'onViewClicked'");
    target.ivHallMemberSearch = Utils.castView(view, R.id.iv_hall_member_search, "field 'ivHallMemberSearch'", ImageView.class);
    viewHallMemberSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHallId = Utils.findRequiredViewAsType(source, R.id.tv_hall_id, "field 'tvHallId'", TextView.class);
    target.tvOwnerName = Utils.findRequiredViewAsType(source, R.id.tv_hall_owner_name, "field 'tvOwnerName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_clan_belong, "field 'tvClanBelong' and method 'onViewClicked'");
    target.tvClanBelong = Utils.castView(view, R.id.tv_clan_belong, "field 'tvClanBelong'", TextView.class);
    viewClanBelong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply_join, "field 'tvApplyJoin' and method 'onViewClicked'");
    target.tvApplyJoin = Utils.castView(view, R.id.tv_apply_join, "field 'tvApplyJoin'", TextView.class);
    viewApplyJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_hall_avatar, "field 'ivAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nsvHall = Utils.findRequiredViewAsType(source, R.id.nsv_hall, "field 'nsvHall'", NestedScrollView.class);
    // The back view gets only a click listener and is stored in no activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModuleHallActivity target = this.target;
    // A second unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the layout views.
    target.mSrlGroup = null;
    target.recyclerView = null;
    target.tvMemberCount = null;
    target.ivHallMemberMore = null;
    target.ivHallMemberSearch = null;
    target.tvHallId = null;
    target.tvOwnerName = null;
    target.tvTitle = null;
    target.tvClanBelong = null;
    target.tvApplyJoin = null;
    target.ivAvatar = null;
    target.ivSetting = null;
    target.nsvHall = null;

    // Each listener is detached before its reference is dropped.
    viewHallMemberMore.setOnClickListener(null);
    viewHallMemberMore = null;
    viewHallMemberSearch.setOnClickListener(null);
    viewHallMemberSearch = null;
    viewClanBelong.setOnClickListener(null);
    viewClanBelong = null;
    viewApplyJoin.setOnClickListener(null);
    viewApplyJoin = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
