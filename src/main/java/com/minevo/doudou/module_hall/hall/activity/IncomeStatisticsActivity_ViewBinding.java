/*
 * Connects the income statistics screen to its layout: the constructor fills the pager, indicator
 * and four label fields from the source view. It also routes clicks on the date arrow and the date
 * group to the activity's single onViewClicked, which tells them apart by view id. unbind nulls
 * those fields, detaches both listeners and clears the target, so it works only once.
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

public class IncomeStatisticsActivity_ViewBinding implements Unbinder {
    private IncomeStatisticsActivity target;

    /**
     * References to the two click views are kept only so unbind can remove their listeners.
     */
    private View ivDateArrow;
    private View llDayGroup;

    public IncomeStatisticsActivity_ViewBinding(final IncomeStatisticsActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws at bind time if the id is missing or the view has a
        // different type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        target.tvMonthDayStart = Utils.findRequiredViewAsType(source, R.id.tv_month_day_start, "field 'tvMonthDayStart'", TextView.class);
        target.tvMonthDayEnd = Utils.findRequiredViewAsType(source, R.id.tv_month_day_end, "field 'tvMonthDayEnd'", TextView.class);
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_date_arrow, "method 'onViewClicked'");
        ivDateArrow = view;
        // Both listeners debounce rapid repeat clicks and pass the clicked view, so the activity's
        // switch on its id decides the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_day_group, "method 'onViewClicked'");
        llDayGroup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        IncomeStatisticsActivity target = this.target;
        // A null target means the bindings were already cleared, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.indicator = null;
        target.tvMonthDayStart = null;
        target.tvMonthDayEnd = null;
        target.tvYear = null;
        target.tvTotal = null;

        // Removing the listeners drops their references to the activity held through the anonymous
        // classes.
        ivDateArrow.setOnClickListener(null);
        ivDateArrow = null;
        llDayGroup.setOnClickListener(null);
        llDayGroup = null;
    }
}
