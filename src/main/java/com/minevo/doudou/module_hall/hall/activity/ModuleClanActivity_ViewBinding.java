/*
 * Connects each view field of ModuleClanActivity to its view in the inflated layout and routes
 * clicks on six views to its onViewClicked. The constructor looks every id up with ButterKnife's
 * required lookups, which throw with the field name in the message when a view is missing or of
 * the wrong type. Clickable views get a DebouncingOnClickListener and are also kept in private
 * fields so unbind can detach their listeners. unbind clears the activity's view fields and those
 * references and may run only once.
 */
package com.minevo.doudou.module_hall.hall.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minevo.doudou.R;

public class ModuleClanActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private ModuleClanActivity target;

  /**
   * Each of these views is held only so unbind can remove its click listener; apply-join and both
   * more icons also back activity fields, while search and both back buttons do not.
   */
  private View applyJoinView;

  private View moreView;

  private View moreBlackView;

  private View memberSearchView;

  private View backView;

  private View backBlackView;

  public ModuleClanActivity_ViewBinding(final ModuleClanActivity target, View source) {
    this.target = target;

    // Reused holder for views that need both a field and a click listener.
    View view;
    target.rvHall = Utils.findRequiredViewAsType(source, R.id.rv_hall, "field 'rvHall'", RecyclerView.class);
    target.llHallList = Utils.findRequiredView(source, R.id.ll_hall_list, "field 'llHallList'");
    target.tvHallCount = Utils.findRequiredViewAsType(source, R.id.tv_hall_count, "field 'tvHallCount'", TextView.class);
    target.mSrlGroup = Utils.findRequiredViewAsType(source, R.id.srl_group, "field 'mSrlGroup'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.vele.ananplay.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'tvMemberCount'", TextView.class);
    target.tvClanId = Utils.findRequiredViewAsType(source, R.id.tv_clan_id, "field 'tvClanId'", TextView.class);
    target.tvClanName = Utils.findRequiredViewAsType(source, R.id.tv_clan_name, "field 'tvClanName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivClanAvatar = Utils.findRequiredViewAsType(source, R.id.iv_clan_avatar, "field 'ivClanAvatar'", ImageView.class);
    target.nsvHall = Utils.findRequiredViewAsType(source, R.id.nsv_hall, "field 'nsvHall'", NestedScrollView.class);
    target.darkTitleLayout = Utils.findRequiredViewAsType(source, R.id.fl_dark_title, "field 'darkTitleLayout'", FrameLayout.class);
    // Found once as a plain View, then cast to TextView for the field and wired to onViewClicked
    // through the same reference.
    view = Utils.findRequiredView(source, R.id.tv_apply_join, "field 'tvApplyJoin' and method 'onViewClicked'");
    target.tvApplyJoin = Utils.castView(view, R.id.tv_apply_join, "field 'tvApplyJoin'", TextView.class);
    applyJoinView = view;
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvScoreProgress = Utils.findRequiredViewAsType(source, R.id.tv_score_progress, "field 'tvScoreProgress'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.bgProgress = Utils.findRequiredViewAsType(source, R.id.bg_progress, "field 'bgProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more_black, "field 'ivMoreBlack' and method 'onViewClicked'");
    target.ivMoreBlack = Utils.castView(view, R.id.iv_more_black, "field 'ivMoreBlack'", ImageView.class);
    moreBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivClanLevel = Utils.findRequiredViewAsType(source, R.id.iv_clan_level, "field 'ivClanLevel'", ImageView.class);
    target.ivClanPKLevel = Utils.findRequiredViewAsType(source, R.id.iv_pk_level, "field 'ivClanPKLevel'", ImageView.class);
    // Search and both back buttons are only click targets; their views are found but not stored in
    // activity fields.
    view = Utils.findRequiredView(source, R.id.iv_hall_member_search, "method 'onViewClicked'");
    memberSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_black, "method 'onViewClicked'");
    backBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModuleClanActivity target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views; reading them afterwards
    // gives null.
    target.rvHall = null;
    target.llHallList = null;
    target.tvHallCount = null;
    target.mSrlGroup = null;
    target.recyclerView = null;
    target.tvMemberCount = null;
    target.tvClanId = null;
    target.tvClanName = null;
    target.tvTitle = null;
    target.ivClanAvatar = null;
    target.nsvHall = null;
    target.darkTitleLayout = null;
    target.tvApplyJoin = null;
    target.tvScoreProgress = null;
    target.tvScore = null;
    target.bgProgress = null;
    target.ivMore = null;
    target.ivMoreBlack = null;
    target.ivClanLevel = null;
    target.ivClanPKLevel = null;

    // Listeners are removed before the references are dropped so the views no longer call back
    // into the activity.
    applyJoinView.setOnClickListener(null);
    applyJoinView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    moreBlackView.setOnClickListener(null);
    moreBlackView = null;
    memberSearchView.setOnClickListener(null);
    memberSearchView = null;
    backView.setOnClickListener(null);
    backView = null;
    backBlackView.setOnClickListener(null);
    backBlackView = null;
  }
}
