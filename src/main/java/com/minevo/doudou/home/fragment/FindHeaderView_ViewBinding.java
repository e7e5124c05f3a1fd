/*
 * Binds FindHeaderView's view fields to views found by id under the source view and wires the chat
 * frame's click to onViewClicked, then undoes all of it in unbind. Each required lookup fails with
 * an exception naming the field if the view is absent or of the wrong type.
 */
package com.minevo.doudou.home.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minevo.doudou.R;
import com.minevo.doudou.ui.widget.Banner;

public class FindHeaderView_ViewBinding implements Unbinder {
  private FindHeaderView target;

  /**
   * Kept so unbind can still detach the click listener after the target's flChat field is cleared.
   */
  private View viewFlChat;

  public FindHeaderView_ViewBinding(final FindHeaderView target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.fl_chat, "field 'flChat' and method 'onViewClicked'");
    target.flChat = Utils.castView(view, R.id.fl_chat, "field 'flChat'", FrameLayout.class);
    viewFlChat = view;
    // Taps in quick succession are debounced before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flRecommendRoom = Utils.findRequiredViewAsType(source, R.id.fl_recommend_room, "field 'flRecommendRoom'", FrameLayout.class);
    target.rvRecommendRoom = Utils.findRequiredViewAsType(source, R.id.rv_recommend_room, "field 'rvRecommendRoom'", RecyclerView.class);
    target.rvHallMsgList = Utils.findRequiredViewAsType(source, R.id.rv_hall_msg_list, "field 'rvHallMsgList'", RecyclerView.class);
    target.ivRank1 = Utils.findRequiredViewAsType(source, R.id.iv_rank_1, "field 'ivRank1'", ImageView.class);
    target.ivRank2 = Utils.findRequiredViewAsType(source, R.id.iv_rank_2, "field 'ivRank2'", ImageView.class);
    target.ivRank3 = Utils.findRequiredViewAsType(source, R.id.iv_rank_3, "field 'ivRank3'", ImageView.class);
    target.flRankTitle = Utils.findRequiredViewAsType(source, R.id.fl_rank_title, "field 'flRankTitle'", FrameLayout.class);
    target.llRankImage = Utils.findRequiredViewAsType(source, R.id.ll_rank_image, "field 'llRankImage'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FindHeaderView target = this.target;
    // A second unbind call throws, since the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.flChat = null;
    target.flRecommendRoom = null;
    target.rvRecommendRoom = null;
    target.rvHallMsgList = null;
    target.ivRank1 = null;
    target.ivRank2 = null;
    target.ivRank3 = null;
    target.flRankTitle = null;
    target.llRankImage = null;

    viewFlChat.setOnClickListener(null);
    viewFlChat = null;
  }
}
