/*
 * Data-binding base for one row of the price record list, exposing its root layout, prize icon,
 * name text and time text, with mPrizeInfo kept for subclasses. inflate builds
 * list_item_price_record detached from any parent.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minevo.doudou.R;
import com.minevo.xchat_android_core.room.box.bean.PrizeInfo;

public abstract class PriceRecordItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView prizeIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timeText;

  /**
   * Protected so subclasses can keep the row's prize data; this class never reads or writes it.
   */
  protected PrizeInfo mPrizeInfo;

  protected PriceRecordItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView prizeIcon, TextView nameText, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.prizeIcon = prizeIcon;
    this.nameText = nameText;
    this.timeText = timeText;
  }

  @NonNull
  public static PriceRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PriceRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null as parent means the root's layout attributes are not applied at inflation.
    return ViewDataBinding.<PriceRecordItemBinding>inflateInternal(inflater, R.layout.list_item_price_record, null, false, component);
  }
}
