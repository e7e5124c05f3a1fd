/*
 * Binds ClanIncomeActivity's six view fields by id and sends clicks on the date arrow and the day
 * group to onViewClicked. Both click listeners are DebouncingOnClickListener, which drops a click
 * that arrives right after another. The two clickable views are kept in fields so unbind can
 * detach their listeners. unbind clears the activity's fields and those listeners and may run only
 * once.
 */
package com.minevo.doudou.module_hall.hall.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minevo.doudou.R;
import com.minevo.doudou.ui.widget.magicindicator.MagicIndicator;

public class ClanIncomeActivity_ViewBinding implements Unbinder {
  private ClanIncomeActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View dateArrowView;

  private View dayGroupView;

  public ClanIncomeActivity_ViewBinding(final ClanIncomeActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.tvMonthDayStart = Utils.findRequiredViewAsType(source, R.id.tv_month_day_start, "field 'tvMonthDayStart'", TextView.class);
    target.tvMonthDayEnd = Utils.findRequiredViewAsType(source, R.id.tv_month_day_end, "field 'tvMonthDayEnd'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // The description string appears in the error raised when the view is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_date_arrow, "method 'onViewClicked'");
    dateArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_day_group, "method 'onViewClicked'");
    dayGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ClanIncomeActivity target = this.target;
    // target is nulled below, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
    target.tvMonthDayStart = null;
    target.tvMonthDayEnd = null;
    target.tvYear = null;
    target.tvTotal = null;

    // Removing the listeners releases the anonymous listeners' reference to the activity, and the
    // nulled fields release the views.
    dateArrowView.setOnClickListener(null);
    dateArrowView = null;
    dayGroupView.setOnClickListener(null);
    dayGroupView = null;
  }
}
