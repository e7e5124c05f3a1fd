/*
 * Abstract data binding for the item_my_head_wear layout. It keeps four of its views and a
 * HeadWearInfo variable for subclasses. A factory inflates the layout unattached through
 * ViewDataBinding.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minevo.doudou.R;
import com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo;

public abstract class ItemMyHeadWearBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHeadWear;

  @NonNull
  public final RelativeLayout rlHeadWear;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvDesc;

  /**
   * Never assigned in this class, so it starts null.
   */
  protected HeadWearInfo mHeadWearInfo;

  /**
   * The view arguments are positional, so swapping the two ImageViews or the two TextViews would
   * compile but mislabel the fields.
   */
  protected ItemMyHeadWearBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivHeadWear, ImageView bgHeadWear, RelativeLayout rlHeadWear,
      TextView tvName, TextView tvDesc, LinearLayout llHeadWear, View view_line) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHeadWear = ivHeadWear;
    this.rlHeadWear = rlHeadWear;
    this.tvName = tvName;
    this.tvDesc = tvDesc;
  }

  @NonNull
  public static ItemMyHeadWearBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component.
    return inflateInternal(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyHeadWearBinding inflateInternal(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with a null parent drops the root's XML layout parameters, so whatever container
    // later adds getRoot() supplies its own.
    return (ItemMyHeadWearBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_my_head_wear, null, false, component);
  }
}
