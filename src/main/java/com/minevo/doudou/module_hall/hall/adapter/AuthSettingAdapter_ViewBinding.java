/*
 * Does the view lookups that ButterKnife.bind performs for AuthSettingAdapter: the constructor
 * assigns each annotated field from the inflated row, and unbind clears them. Each lookup throws
 * if its id is missing or the view has the wrong type.
 */
package com.minevo.doudou.module_hall.hall.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minevo.doudou.R;
import com.minevo.xchat_android_library.widget.IOSSwitchView;

public class AuthSettingAdapter_ViewBinding implements Unbinder {
  private AuthSettingAdapter target;

  public AuthSettingAdapter_ViewBinding(AuthSettingAdapter target, View source) {
    this.target = target;

    target.tvAuthName = Utils.findRequiredViewAsType(source, R.id.tv_auth_name, "field 'tvAuthName'", TextView.class);
    target.tvAuthDesc = Utils.findRequiredViewAsType(source, R.id.tv_auth_desc, "field 'tvAuthDesc'", TextView.class);
    target.isvCheck = Utils.findRequiredViewAsType(source, R.id.isv_check, "field 'isvCheck'", IOSSwitchView.class);
  }

  @Override
  public void unbind() {
    AuthSettingAdapter target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAuthName = null;
    target.tvAuthDesc = null;
    target.isvCheck = null;
  }
}
