/*
 * Connects AuthSettingActivity's three view fields to views found by id in the given root, and
 * clears them again on unbind. findRequiredViewAsType fails at bind time when a view is missing or
 * has another type.
 */
package com.minevo.doudou.module_hall.hall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minevo.doudou.R;

public class AuthSettingActivity_ViewBinding implements Unbinder {
  private AuthSettingActivity target;

  public AuthSettingActivity_ViewBinding(AuthSettingActivity target, View source) {
    this.target = target;

    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.mLlAuthGroup = Utils.findRequiredViewAsType(source, R.id.ll_auth_group, "field 'mLlAuthGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AuthSettingActivity target = this.target;
    // target is nulled below, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.tvName = null;
    target.mLlAuthGroup = null;
  }
}
