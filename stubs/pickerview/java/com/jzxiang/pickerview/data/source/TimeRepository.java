// Stand-in for TimePickerDialog 1.0.1 (jzxiang; com.jzxiang.pickerview.data.source.TimeRepository): the
// ranges of each wheel given the values above it and the picker's min/max limits.
package com.jzxiang.pickerview.data.source;

import com.jzxiang.pickerview.config.PickerConfig;
import com.jzxiang.pickerview.data.WheelCalendar;

import java.util.Calendar;

public class TimeRepository {

    private static final int MIN_YEAR = 1970;
    private static final int MAX_YEAR = 2100;

    private final PickerConfig mPickerConfig;
    private final WheelCalendar mCalendarMin;
    private final WheelCalendar mCalendarMax;
    private final boolean mIsMinNoRange;
    private final boolean mIsMaxNoRange;

    public TimeRepository(PickerConfig pickerConfig) {
        mPickerConfig = pickerConfig;
        mCalendarMin = pickerConfig.mMinCalendar;
        mCalendarMax = pickerConfig.mMaxCalendar;
        mIsMinNoRange = mCalendarMin.isNoRange();
        mIsMaxNoRange = mCalendarMax.isNoRange();
    }

    public int getMinYear() {
        return mIsMinNoRange ? MIN_YEAR : mCalendarMin.year;
    }

    public int getMaxYear() {
        return mIsMaxNoRange ? MAX_YEAR : mCalendarMax.year;
    }

    public int getMinMonth(int year) {
        return isMinYear(year) ? mCalendarMin.month : 1;
    }

    public int getMaxMonth(int year) {
        return isMaxYear(year) ? mCalendarMax.month : 12;
    }

    public int getMinDay(int year, int month) {
        return isMinMonth(year, month) ? mCalendarMin.day : 1;
    }

    public int getMaxDay(int year, int month) {
        if (isMaxMonth(year, month)) {
            return mCalendarMax.day;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public int getMinHour(int year, int month, int day) {
        return isMinDay(year, month, day) ? mCalendarMin.hour : 0;
    }

    public int getMaxHour(int year, int month, int day) {
        return isMaxDay(year, month, day) ? mCalendarMax.hour : 23;
    }

    public int getMinMinute(int year, int month, int day, int hour) {
        return isMinHour(year, month, day, hour) ? mCalendarMin.minute : 0;
    }

    public int getMaxMinute(int year, int month, int day, int hour) {
        return isMaxHour(year, month, day, hour) ? mCalendarMax.minute : 59;
    }

    public boolean isMinYear(int year) {
        return !mIsMinNoRange && mCalendarMin.year == year;
    }

    public boolean isMinMonth(int year, int month) {
        return isMinYear(year) && mCalendarMin.month == month;
    }

    public boolean isMinDay(int year, int month, int day) {
        return isMinMonth(year, month) && mCalendarMin.day == day;
    }

    public boolean isMinHour(int year, int month, int day, int hour) {
        return isMinDay(year, month, day) && mCalendarMin.hour == hour;
    }

    private boolean isMaxYear(int year) {
        return !mIsMaxNoRange && mCalendarMax.year == year;
    }

    private boolean isMaxMonth(int year, int month) {
        return isMaxYear(year) && mCalendarMax.month == month;
    }

    private boolean isMaxDay(int year, int month, int day) {
        return isMaxMonth(year, month) && mCalendarMax.day == day;
    }

    private boolean isMaxHour(int year, int month, int day, int hour) {
        return isMaxDay(year, month, day) && mCalendarMax.hour == hour;
    }

    /** The start time: the configured current time. */
    public WheelCalendar getDefaultCalendar() {
        return mPickerConfig.mCurrentCalendar;
    }
}
