package com.minevo.doudou.hall.view.dialog;

import android.content.Context;
import android.view.View;

import com.jzxiang.pickerview.data.b.a_2;
import com.jzxiang.pickerview.wheel.WheelView;
import com.minevo.doudou.R;

import java.util.Calendar;

/**
 * Keeps five linked wheels consistent. Each wheel's range depends on the values of the wheels
 * above it, so changes are applied from year downward.
 */
public class DatePickerController {

    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    WheelView hourWheel;
    WheelView minuteWheel;

    com.jzxiang.pickerview.c.c_2 yearAdapter;
    com.jzxiang.pickerview.c.c_2 monthAdapter;
    com.jzxiang.pickerview.c.c_2 dayAdapter;
    com.jzxiang.pickerview.c.c_2 hourAdapter;
    com.jzxiang.pickerview.c.c_2 minuteAdapter;

    private int selectedMonth;
    private int selectedDay;
    private int selectedHour;

    private OnDateChangedListener changeListener;

    /**
     * Stores the new index and rebuilds the month range, then reports the change.
     */
    com.jzxiang.pickerview.wheel.b_2 monthListener = new com.jzxiang.pickerview.wheel.b_2() {
        @Override
        public void a(WheelView wheel, int oldValue, int newValue) {
            selectedMonth = newValue;
            updateMonths();
            // changeListener stays null until setOnDateChangedListener is called, so every report
            // is guarded.
            if (changeListener != null) {
                changeListener.onDateChanged();
            }
        }
    };

    com.jzxiang.pickerview.wheel.b_2 dayListener = new com.jzxiang.pickerview.wheel.b_2() {
        @Override
        public void a(WheelView wheel, int oldValue, int newValue) {
            selectedDay = newValue;
            updateDays();
            if (changeListener != null) {
                changeListener.onDateChanged();
            }
        }
    };

    com.jzxiang.pickerview.wheel.b_2 hourListener = new com.jzxiang.pickerview.wheel.b_2() {
        @Override
        public void a(WheelView wheel, int oldValue, int newValue) {
            selectedHour = newValue;
            updateHours();
            if (changeListener != null) {
                changeListener.onDateChanged();
            }
        }
    };

    com.jzxiang.pickerview.wheel.b_2 minuteListener = new com.jzxiang.pickerview.wheel.b_2() {
        @Override
        public void a(WheelView wheel, int oldValue, int newValue) {
            updateMinutes();
            if (changeListener != null) {
                changeListener.onDateChanged();
            }
        }
    };

    com.jzxiang.pickerview.d.b_2 options;

    a_2 dataCalculator;

    Context context;

    public DatePickerController(View root, com.jzxiang.pickerview.d.b_2 options) {
        this.options = options;
        dataCalculator = new a_2(this.options);
        this.context = root.getContext();

        initialize(root);
    }

    /**
     * Wheel index plus the lower bound for the chosen year and month. Index 3 with a lower bound
     * of 1 gives day 4. getHour and getMinute work the same way one level deeper, recomputing
     * every wheel above them on each call.
     */
    public int getDay() {
        int year = getYear();
        int month = getMonth();
        return dayWheel.getCurrentItem() + dataCalculator.g(year, month);
    }

    public int getHour() {
        int year = getYear();
        int month = getMonth();
        int day = getDay();
        return hourWheel.getCurrentItem() + dataCalculator.h(year, month, day);
    }

    public int getMinute() {
        int year = getYear();
        int month = getMonth();
        int day = getDay();
        int hour = getHour();
        return minuteWheel.getCurrentItem() + dataCalculator.i(year, month, day, hour);
    }

    public int getMonth() {
        int year = getYear();
        return monthWheel.getCurrentItem() + dataCalculator.j(year);
    }

    public int getYear() {
        return yearWheel.getCurrentItem() + dataCalculator.k();
    }

    /**
     * The day range is rebuilt first so the index set below is measured against the current lower
     * bound. A value of 15 in a().c with a lower bound of 1 selects index 14.
     */
    void initDay() {
        updateDays();
        int year = getYear();
        int month = getMonth();

        int day_i = dataCalculator.g(year, month);

        dayWheel.setCurrentItem(dataCalculator.a().c - day_i);
        dayWheel.setCyclic(options.i);
    }

    void initHour() {
        updateHours();
        int year = getYear();
        int month = getMonth();
        int day = getDay();
        int hour_i = dataCalculator.h(year, month, day);

        hourWheel.setCurrentItem(dataCalculator.a().d - hour_i);
        hourWheel.setCyclic(options.i);
    }

    void initMinute() {
        updateMinutes();
        int year = getYear();
        int month = getMonth();
        int day = getDay();
        int hour = getHour();
        int minute_i = dataCalculator.i(year, month, day, hour);

        minuteWheel.setCurrentItem(dataCalculator.a().e - minute_i);
        minuteWheel.setCyclic(options.i);
    }

    /**
     * Same pattern as initDay, one level up. It must run before initDay because getDay reads
     * getMonth.
     */
    void initMonth() {
        updateMonths();
        int year = getYear();
        int month_i = dataCalculator.j(year);

        monthWheel.setCurrentItem(dataCalculator.a().b - month_i);
        monthWheel.setCyclic(options.i);
    }

    void bindViews(View root) {

        yearWheel = (WheelView) root.findViewById(R.id.year);
        monthWheel = (WheelView) root.findViewById(R.id.month);
        dayWheel = (WheelView) root.findViewById(R.id.day);
        hourWheel = (WheelView) root.findViewById(R.id.hour);
        minuteWheel = (WheelView) root.findViewById(R.id.minute);

        switch (options.a) {

            case YEAR_MONTH_DAY:
                com.jzxiang.pickerview.f.a_2.a(hourWheel, minuteWheel);
                break;
            case YEAR_MONTH:
                com.jzxiang.pickerview.f.a_2.a(dayWheel, hourWheel, minuteWheel);
                break;
            case MONTH_DAY_HOUR_MIN:
                com.jzxiang.pickerview.f.a_2.a(yearWheel);
                break;
            case HOURS_MINS:
                com.jzxiang.pickerview.f.a_2.a(yearWheel, monthWheel, dayWheel);
                break;
            case YEAR:
                com.jzxiang.pickerview.f.a_2.a(monthWheel, dayWheel, hourWheel, minuteWheel);
                break;

        }

        // Each wheel also notifies the listeners of every wheel below it, so one change cascades
        // to all lower ranges. They are added top-down to match the order in which the ranges
        // depend on each other.
        yearWheel.g(monthListener);
        yearWheel.g(dayListener);
        yearWheel.g(hourListener);
        yearWheel.g(minuteListener);
        monthWheel.g(dayListener);
        monthWheel.g(hourListener);
        monthWheel.g(minuteListener);
        dayWheel.g(hourListener);
        dayWheel.g(minuteListener);
        hourWheel.g(minuteListener);
    }

    /**
     * The year range comes from the calculator. The index is the offset from minYear, so a value 5
     * above minYear selects index 5.
     */
    void setupYearWheel() {
        int minYear = dataCalculator.k();
        int maxYear = dataCalculator.f();

        yearAdapter = new com.jzxiang.pickerview.c.c_2(context, minYear, maxYear, "%02d", options.j);
        yearAdapter.h(options);
        yearWheel.setViewAdapter(yearAdapter);

        int year_i = dataCalculator.a().a - minYear;
        yearWheel.setCurrentItem(year_i);
    }

    /**
     * Order matters. bindViews must assign the wheels before any setup, and each init step reads
     * the wheels above it.
     */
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
     * A GONE wheel is left untouched and keeps whatever adapter it had.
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

        int maxDays = dataCalculator.b(year, month);

        int minDays = dataCalculator.g(year, month);

        dayAdapter = new com.jzxiang.pickerview.c.c_2(context, minDays, maxDays, "%02d", options.l);
        dayAdapter.h(options);
        dayWheel.setViewAdapter(dayAdapter);

        if (dataCalculator.n(year, month)) {
            dayWheel.D(0, true);
        }

        // After the range shrinks, the old index may be past the end. With 28 items, an index of
        // 30 is moved to 27.
        int count = dayAdapter.b();
        if (dayWheel.getCurrentItem() >= count) {
            dayWheel.D(count - 1, true);
        }
    }

    void updateHours() {
        if (hourWheel.getVisibility() == View.GONE) {
            return;
        }

        int year = getYear();
        int month = getMonth();
        int day = getDay();

        int minHours = dataCalculator.h(year, month, day);
        int maxHours = dataCalculator.c(year, month, day);

        hourAdapter = new com.jzxiang.pickerview.c.c_2(context, minHours, maxHours, "%02d", options.m);
        hourAdapter.h(options);
        hourWheel.setViewAdapter(hourAdapter);

        if (dataCalculator.l(year, month, day)) {
            hourWheel.D(0, false);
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

        int minMinutes = dataCalculator.i(year, month, day, hour);
        int maxMinutes = dataCalculator.d(year, month, day, hour);

        minuteAdapter = new com.jzxiang.pickerview.c.c_2(context, minMinutes, maxMinutes, "%02d", options.n);
        minuteAdapter.h(options);
        minuteWheel.setViewAdapter(minuteAdapter);

        if (dataCalculator.m(year, month, day, hour)) {
            minuteWheel.D(0, false);
        }
    }

    void updateMonths() {
        if (monthWheel.getVisibility() == View.GONE) {
            return;
        }

        int year = getYear();
        int minMonths = dataCalculator.j(year);
        int maxMonths = dataCalculator.e(year);

        monthAdapter = new com.jzxiang.pickerview.c.c_2(context, minMonths, maxMonths, "%02d", options.k);
        monthAdapter.h(options);
        monthWheel.setViewAdapter(monthAdapter);

        if (dataCalculator.o(year)) {
            monthWheel.D(0, false);
        }
    }

    public interface OnDateChangedListener {

        void onDateChanged();
    }
}
