/*
 * Data-binding base for the select-friend screen, holding its title bar, tab indicator and view
 * pager as final fields set once by the constructor. inflate creates it from
 * activity_select_friend with the default binding component and no parent.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.minevo.doudou.R;
import com.minevo.doudou.base.TitleBar;
import com.minevo.doudou.ui.widget.magicindicator.MagicIndicator;

public abstract class SelectFriendBinding extends ViewDataBinding {
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ViewPager viewPager;

  protected SelectFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBar titleBar, MagicIndicator indicator, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public static SelectFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This deprecated overload lets a caller supply its own component; the result is not attached
    // to any view group.
    return ViewDataBinding.<SelectFriendBinding>inflateInternal(inflater, R.layout.activity_select_friend, null, false, component);
  }
}
