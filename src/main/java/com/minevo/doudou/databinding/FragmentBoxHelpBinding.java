/*
 * Abstract data-binding holder for the fragment_box_help layout that exposes its scroll view.
 * Instances come from inflateInternal, and the casts below narrow the result to this type.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minevo.doudou.R;

public abstract class FragmentBoxHelpBinding extends ViewDataBinding {

  public final ScrollView scrollView;

  protected FragmentBoxHelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeIcon, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
  }

  /**
   * Inflates detached, with no parent, using the given binding component.
   */
  @Deprecated
  public static FragmentBoxHelpBinding inflate(LayoutInflater inflater, Object component) {
    return (FragmentBoxHelpBinding)inflateInternal(inflater, R.layout.fragment_box_help, null, false, component)
        ;
  }

  /**
   * Same as the method above, but with the default component from DataBindingUtil.
   */
  public static FragmentBoxHelpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
