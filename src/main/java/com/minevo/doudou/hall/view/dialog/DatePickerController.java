/*
 * Drives five linked wheels for year, month, day, hour and minute. The bounds come from a
 * TimeRepository built from the picker config, which gives each unit's minimum and maximum from
 * the units above it and supplies the default calendar. Each wheel's item index is an offset from
 * the current minimum, so the getters add the minimum back and the init methods subtract it from
 * the default. bindViews hides the wheels the picker type does not use and gives each wheel
 * listeners for every finer unit, so turning one wheel rebuilds the ranges below it and notifies
 * the OnDateChangedListener. initialize sets up the year first and then month down to minute,
 * because each range depends on the values above it.
 */
package com.minevo.doudou.hall.view.dialog;

import android.content.Context;
import android.view.View;

import com.jzxiang.pickerview.data.source.TimeRepository;
import com.jzxiang.pickerview.wheel.WheelView;
import com.minevo.doudou.R;

import java.util.Calendar;

public class DatePickerController {

    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    WheelView hourWheel;
    WheelView minuteWheel;

    com.jzxiang.pickerview.adapters.NumericWheelAdapter yearAdapter;
    com.jzxiang.pickerview.adapters.NumericWheelAdapter monthAdapter;
    com.jzxiang.pickerview.adapters.NumericWheelAdapter dayAdapter;
    com.jzxiang.pickerview.adapters.NumericWheelAdapter hourAdapter;
    com.jzxiang.pickerview.adapters.NumericWheelAdapter minuteAdapter;

    private int selectedMonth;
    private int selectedDay;
    private int selectedHour;

    private OnDateChangedListener changeListener;

    /**
     * Attached only to the year wheel; it rebuilds the month range for the new year, then notifies
     * the outside listener.
     */
    com.jzxiang.pickerview.wheel.OnWheelChangedListener monthListener = new com.jzxiang.pickerview.wheel.OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            selectedMonth = newValue;
            updateMonths();
            if (changeListener != null) {
                changeListener.onDateChanged();
            }
        }
    };

    /**
     * Attached to the year and month wheels; it rebuilds the day range for the current year and
     * month.
     */
    com.jzxiang.pickerview.wheel.OnWheelChangedListener dayListener = new com.jzxiang.pickerview.wheel.OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            selectedDay = newValue;
            updateDays();
            if (changeListener != null) {
                changeListener.onDateChanged();
            }
        }
    };

    /**
     * Attached to the year, month and day wheels; it rebuilds the hour range.
     */
    com.jzxiang.pickerview.wheel.OnWheelChangedListener hourListener = new com.jzxiang.pickerview.wheel.OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            selectedHour = newValue;
            updateHours();
            if (changeListener != null) {
                changeListener.onDateChanged();
            }
        }
    };

    /**
     * Attached to every wheel above minutes; it rebuilds the minute range.
     */
    com.jzxiang.pickerview.wheel.OnWheelChangedListener minuteListener = new com.jzxiang.pickerview.wheel.OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            updateMinutes();
            if (changeListener != null) {
                changeListener.onDateChanged();
            }
        }
    };

    com.jzxiang.pickerview.config.PickerConfig options;

    /**
     * Supplies all bounds and defaults; every getter and update method asks it for the minimum of
     * a unit given the units above it.
     */
    TimeRepository dataCalculator;

    Context context;

    public DatePickerController(View root, com.jzxiang.pickerview.config.PickerConfig options) {
        this.options = options;
        dataCalculator = new TimeRepository(this.options);
        this.context = root.getContext();

        initialize(root);
    }

    /**
     * The index is relative to the month's first allowed day, e.g. a minimum day of 10 and item 3
     * give day 13.
     */
    public int getDay() {
        int year = getYear();
        int month = getMonth();
        return dayWheel.getCurrentItem() + dataCalculator.getMinDay(year, month);
    }

    /**
     * Each getter recomputes every coarser unit, so the hour depends on the current year, month
     * and day wheels.
     */
    public int getHour() {
        int year = getYear();
        int month = getMonth();
        int day = getDay();
        return hourWheel.getCurrentItem() + dataCalculator.getMinHour(year, month, day);
    }

    public int getMinute() {
        int year = getYear();
        int month = getMonth();
        int day = getDay();
        int hour = getHour();
        return minuteWheel.getCurrentItem() + dataCalculator.getMinMinute(year, month, day, hour);
    }

    public int getMonth() {
        int year = getYear();
        return monthWheel.getCurrentItem() + dataCalculator.getMinMonth(year);
    }

    public int getYear() {
        return yearWheel.getCurrentItem() + dataCalculator.getMinYear();
    }

    /**
     * The day adapter is rebuilt first so the index set below falls inside the new range, e.g.
     * default day 15 with minimum 1 selects item 14.
     */
    void initDay() {
        updateDays();
        int year = getYear();
        int month = getMonth();

        int day_i = dataCalculator.getMinDay(year, month);

        dayWheel.setCurrentItem(dataCalculator.getDefaultCalendar().day - day_i);
        dayWheel.setCyclic(options.cyclic);
    }

    void initHour() {
        updateHours();
        int year = getYear();
        int month = getMonth();
        int day = getDay();
        int hour_i = dataCalculator.getMinHour(year, month, day);

        hourWheel.setCurrentItem(dataCalculator.getDefaultCalendar().hour - hour_i);
        hourWheel.setCyclic(options.cyclic);
    }

    void initMinute() {
        updateMinutes();
        int year = getYear();
        int month = getMonth();
        int day = getDay();
        int hour = getHour();
        int minute_i = dataCalculator.getMinMinute(year, month, day, hour);

        minuteWheel.setCurrentItem(dataCalculator.getDefaultCalendar().minute - minute_i);
        minuteWheel.setCyclic(options.cyclic);
    }

    /**
     * With a minimum month of 3 and a default month of 7, item 4 is selected.
     */
    void initMonth() {
        updateMonths();
        int year = getYear();
        int month_i = dataCalculator.getMinMonth(year);

        monthWheel.setCurrentItem(dataCalculator.getDefaultCalendar().month - month_i);
        monthWheel.setCyclic(options.cyclic);
    }

    void bindViews(View root) {

        yearWheel = (WheelView) root.findViewById(R.id.year);
        monthWheel = (WheelView) root.findViewById(R.id.month);
        dayWheel = (WheelView) root.findViewById(R.id.day);
        hourWheel = (WheelView) root.findViewById(R.id.hour);
        minuteWheel = (WheelView) root.findViewById(R.id.minute);

        // Picker types not listed here keep all five wheels visible.
        switch (options.mType) {

            case YEAR_MONTH_DAY:
                com.jzxiang.pickerview.utils.Utils.hideViews(hourWheel, minuteWheel);
                break;
            case YEAR_MONTH:
                com.jzxiang.pickerview.utils.Utils.hideViews(dayWheel, hourWheel, minuteWheel);
                break;
            case MONTH_DAY_HOUR_MIN:
                com.jzxiang.pickerview.utils.Utils.hideViews(yearWheel);
                break;
            case HOURS_MINS:
                com.jzxiang.pickerview.utils.Utils.hideViews(yearWheel, monthWheel, dayWheel);
                break;
            case YEAR:
                com.jzxiang.pickerview.utils.Utils.hideViews(monthWheel, dayWheel, hourWheel, minuteWheel);
                break;

        }

        // Each wheel gets a listener for every unit finer than itself, so a year change refreshes
        // months, days, hours and minutes, while an hour change refreshes only minutes.
        yearWheel.addChangingListener(monthListener);
        yearWheel.addChangingListener(dayListener);
        yearWheel.addChangingListener(hourListener);
        yearWheel.addChangingListener(minuteListener);
        monthWheel.addChangingListener(dayListener);
        monthWheel.addChangingListener(hourListener);
        monthWheel.addChangingListener(minuteListener);
        dayWheel.addChangingListener(hourListener);
        dayWheel.addChangingListener(minuteListener);
        hourWheel.addChangingListener(minuteListener);
    }

    void setupYearWheel() {
        int minYear = dataCalculator.getMinYear();
        int maxYear = dataCalculator.getMaxYear();

        yearAdapter = new com.jzxiang.pickerview.adapters.NumericWheelAdapter(context, minYear, maxYear, "%02d", options.mYear);
        yearAdapter.setConfig(options);
        yearWheel.setViewAdapter(yearAdapter);

        // The year index is the default year's offset from the minimum year.
        int year_i = dataCalculator.getDefaultCalendar().year - minYear;
        yearWheel.setCurrentItem(year_i);
    }

    public void initialize(View root) {
        bindViews(root);

        setupYearWheel();

        initMonth();
        initDay();
        initHour();
        initMinute();
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        changeListener = listener;
    }

    /**
     * Hidden wheels are skipped, so their adapters are never built.
     */
    void updateDays() {
        if (dayWheel.getVisibility() == View.GONE) {
            return;
        }

        int year = getYear();
        int month = getMonth();

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) + yearWheel.getCurrentItem());
        cal.set(Calendar.MONTH, month);

        int maxDays = dataCalculator.getMaxDay(year, month);

        int minDays = dataCalculator.getMinDay(year, month);

        dayAdapter = new com.jzxiang.pickerview.adapters.NumericWheelAdapter(context, minDays, maxDays, "%02d", options.mDay);
        dayAdapter.setConfig(options);
        dayWheel.setViewAdapter(dayAdapter);

        // When the chosen year and month are the earliest allowed, the day snaps to the first
        // item, which is the minimum day.
        if (dataCalculator.isMinMonth(year, month)) {
            dayWheel.setCurrentItem(0, true);
        }

        // Clamps the selection when the range shrinks, e.g. item 30 in a 31-day month becomes item
        // 29 when the new month has 30 items.
        int count = dayAdapter.getItemsCount();
        if (dayWheel.getCurrentItem() >= count) {
            dayWheel.setCurrentItem(count - 1, true);
        }
    }

    void updateHours() {
        if (hourWheel.getVisibility() == View.GONE) {
            return;
        }

        int year = getYear();
        int month = getMonth();
        int day = getDay();

        int minHours = dataCalculator.getMinHour(year, month, day);
        int maxHours = dataCalculator.getMaxHour(year, month, day);

        hourAdapter = new com.jzxiang.pickerview.adapters.NumericWheelAdapter(context, minHours, maxHours, "%02d", options.mHour);
        hourAdapter.setConfig(options);
        hourWheel.setViewAdapter(hourAdapter);

        // At the earliest allowed day the hour resets to its first item, which is the minimum
        // hour.
        if (dataCalculator.isMinDay(year, month, day)) {
            hourWheel.setCurrentItem(0, false);
        }
    }

    void updateMinutes() {
        if (minuteWheel.getVisibility() == View.GONE) {
            return;
        }

        int year = getYear();
        int month = getMonth();
        int day = getDay();
        int hour = getHour();

        int minMinutes = dataCalculator.getMinMinute(year, month, day, hour);
        int maxMinutes = dataCalculator.getMaxMinute(year, month, day, hour);

        minuteAdapter = new com.jzxiang.pickerview.adapters.NumericWheelAdapter(context, minMinutes, maxMinutes, "%02d", options.mMinute);
        minuteAdapter.setConfig(options);
        minuteWheel.setViewAdapter(minuteAdapter);

        // At the earliest allowed hour the minute resets to its first item.
        if (dataCalculator.isMinHour(year, month, day, hour)) {
            minuteWheel.setCurrentItem(0, false);
        }
    }

    void updateMonths() {
        if (monthWheel.getVisibility() == View.GONE) {
            return;
        }

        int year = getYear();
        int minMonths = dataCalculator.getMinMonth(year);
        int maxMonths = dataCalculator.getMaxMonth(year);

        monthAdapter = new com.jzxiang.pickerview.adapters.NumericWheelAdapter(context, minMonths, maxMonths, "%02d", options.mMonth);
        monthAdapter.setConfig(options);
        monthWheel.setViewAdapter(monthAdapter);

        // In the minimum year the month resets to its first item, which is the minimum month.
        if (dataCalculator.isMinYear(year)) {
            monthWheel.setCurrentItem(0, false);
        }
    }

    public interface OnDateChangedListener {

        void onDateChanged();
    }
}
