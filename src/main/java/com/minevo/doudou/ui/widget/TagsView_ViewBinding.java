/*
 * Fills TagsView's annotated view fields by looking up each id in the source view, and clears them
 * again on unbind. ButterKnife.bind locates this class by its name.
 */
package com.minevo.doudou.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.minevo.doudou.R;

public class TagsView_ViewBinding implements Unbinder {
  private TagsView target;

  public TagsView_ViewBinding(TagsView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if an id is missing or has the wrong type,
    // so view_tags must contain all six views.
    target.ivOfficial = Utils.findRequiredViewAsType(source, R.id.iv_official, "field 'ivOfficial'", ImageView.class);
    target.ivNewUser = Utils.findRequiredViewAsType(source, R.id.iv_new_user, "field 'ivNewUser'", ImageView.class);
    target.ivUserLevel = Utils.findRequiredViewAsType(source, R.id.iv_user_level, "field 'ivUserLevel'", ImageView.class);
    target.ivUserCharmLevel = Utils.findRequiredViewAsType(source, R.id.iv_user_charm_level, "field 'ivUserCharmLevel'", ImageView.class);
    target.llTags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'llTags'", LinearLayout.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    TagsView target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOfficial = null;
    target.ivNewUser = null;
    target.ivUserLevel = null;
    target.ivUserCharmLevel = null;
    target.llTags = null;
    target.tvGender = null;
  }
}
