/*
 * Binds the message sheet's indicator and pager fields, and attaches a debounced click on the root
 * view that calls onViewClicked. unbind clears the fields and the listener, and a second unbind
 * throws IllegalStateException.
 */
package com.minevo.doudou.avroom.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minevo.doudou.R;
import com.minevo.doudou.ui.widget.magicindicator.MagicIndicator;

public class RoomMsgActivity_ViewBinding implements Unbinder {
  private RoomMsgActivity target;

  private View rootView;

  public RoomMsgActivity_ViewBinding(final RoomMsgActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of another type. The string names
    // the field in that error.
    target.viewIndicator = Utils.findRequiredViewAsType(source, R.id.view_indicator, "field 'viewIndicator'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    rootView = Utils.findRequiredView(source, R.id.root_view, "method 'onViewClicked'");
    rootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RoomMsgActivity target = this.target;
    // The target is cleared first, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewIndicator = null;
    target.viewpager = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
