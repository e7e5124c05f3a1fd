/*
 * Abstract data-binding holder for the item_bg layout. It exposes the background image, the
 * container and the name views, plus a protected BgInfo slot for the bound item. Instances come
 * from inflateInternal and are cast down to this type.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minevo.doudou.R;
import com.minevo.xchat_android_core.decoration.backgroud.bean.BgInfo;

public abstract class ItemBgBinding extends ViewDataBinding {

  public final ImageView bgImage;

  public final RelativeLayout bgContainer;

  public final TextView bgName;

  protected BgInfo mBgInfo;

  protected ItemBgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bgImage, RelativeLayout bgContainer, ImageView bgIcon, TextView bgName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgImage = bgImage;
    this.bgContainer = bgContainer;
    this.bgName = bgName;
  }

  /**
   * Inflates item_bg detached, with no parent, using the given component. The generic
   * ViewDataBinding result is cast to this type.
   */
  @Deprecated
  public static ItemBgBinding inflate(LayoutInflater inflater, Object component) {
    return (ItemBgBinding)inflateInternal(inflater, R.layout.item_bg, null, false, component)
        ;
  }

  /**
   * Delegates to the method above with DataBindingUtil's default component.
   */
  public static ItemBgBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
