/*
 * Connects the view fields of UserHallFragment to views found under a given root, and later
 * releases them. The constructor looks up fourteen views by resource id, each required to exist
 * and to have the stated type, and keeps the fragment so that unbind can clear every field again.
 * The fragment creates one of these through ButterKnife.bind in onFindViews and calls unbind when
 * its view is destroyed.
 */
package com.minevo.doudou.module_hall.hall.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minevo.doudou.R;

public class UserHallFragment_ViewBinding implements Unbinder {
  private UserHallFragment target;

  /**
   * Utils.findRequiredViewAsType throws when an id is missing from the layout or its view has a
   * different type, and the quoted field name appears in that error, so a layout lacking
   * R.id.tv_empty fails here rather than at first use.
   */
  public UserHallFragment_ViewBinding(UserHallFragment target, View source) {
    this.target = target;

    target.tvHallId = Utils.findRequiredViewAsType(source, R.id.tv_hall_id, "field 'tvHallId'", TextView.class);
    target.tvHallName = Utils.findRequiredViewAsType(source, R.id.tv_hall_name, "field 'tvHallName'", TextView.class);
    target.tvHallMemberNum = Utils.findRequiredViewAsType(source, R.id.tv_hall_member_num, "field 'tvHallMemberNum'", TextView.class);
    target.tvApplyHall = Utils.findRequiredViewAsType(source, R.id.tv_apply_hall, "field 'tvApplyHall'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.ivHallAvatar = Utils.findRequiredViewAsType(source, R.id.iv_hall_avatar, "field 'ivHallAvatar'", ImageView.class);
    target.ivRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'ivRightArrow'", ImageView.class);
    target.ivClanBg = Utils.findRequiredViewAsType(source, R.id.iv_clan_bg, "field 'ivClanBg'", ImageView.class);
    target.ivClanLevel = Utils.findRequiredViewAsType(source, R.id.iv_clan_level, "field 'ivClanLevel'", ImageView.class);
    target.ivClanAvatar = Utils.findRequiredViewAsType(source, R.id.iv_clan_avatar, "field 'ivClanAvatar'", ImageView.class);
    target.tvClanId = Utils.findRequiredViewAsType(source, R.id.tv_clan_id, "field 'tvClanId'", TextView.class);
    target.tvClanName = Utils.findRequiredViewAsType(source, R.id.tv_clan_name, "field 'tvClanName'", TextView.class);
    target.clanInfoLayout = Utils.findRequiredViewAsType(source, R.id.layout_clan_info, "field 'clanInfoLayout'", ConstraintLayout.class);
    target.hallInfoLayout = Utils.findRequiredViewAsType(source, R.id.layout_hall_info, "field 'hallInfoLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    UserHallFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the fragment from holding on to views after its view hierarchy is
    // gone.
    target.tvHallId = null;
    target.tvHallName = null;
    target.tvHallMemberNum = null;
    target.tvApplyHall = null;
    target.tvEmpty = null;
    target.ivHallAvatar = null;
    target.ivRightArrow = null;
    target.ivClanBg = null;
    target.ivClanLevel = null;
    target.ivClanAvatar = null;
    target.tvClanId = null;
    target.tvClanName = null;
    target.clanInfoLayout = null;
    target.hallInfoLayout = null;
  }
}
