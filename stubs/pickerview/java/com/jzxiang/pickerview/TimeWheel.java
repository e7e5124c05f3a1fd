// Stand-in for TimePickerDialog 1.0.1 (jzxiang; com.jzxiang.pickerview.TimeWheel): five linked wheels
// (year, month, day, hour, minute) whose ranges follow the values above them and the picker's limits.
package com.jzxiang.pickerview;

import android.content.Context;
import android.view.View;

import com.jzxiang.pickerview.adapters.NumericWheelAdapter;
import com.jzxiang.pickerview.config.PickerConfig;
import com.jzxiang.pickerview.data.WheelCalendar;
import com.jzxiang.pickerview.data.source.TimeRepository;
import com.jzxiang.pickerview.utils.Utils;
import com.jzxiang.pickerview.wheel.OnWheelChangedListener;
import com.jzxiang.pickerview.wheel.WheelView;

public class TimeWheel {

    private final Context mContext;
    private final PickerConfig mPickerConfig;
    private final TimeRepository mRepository;
    final WheelView year;
    final WheelView month;
    final WheelView day;
    final WheelView hour;
    final WheelView minute;

    private final OnWheelChangedListener yearListener = (wheel, oldValue, newValue) -> updateMonths();
    private final OnWheelChangedListener monthListener = (wheel, oldValue, newValue) -> updateDays();
    private final OnWheelChangedListener dayListener = (wheel, oldValue, newValue) -> updateHours();
    private final OnWheelChangedListener hourListener = (wheel, oldValue, newValue) -> updateMinutes();

    public TimeWheel(Context context, PickerConfig pickerConfig) {
        mContext = context;
        mPickerConfig = pickerConfig;
        mRepository = new TimeRepository(pickerConfig);
        year = new WheelView(context);
        month = new WheelView(context);
        day = new WheelView(context);
        hour = new WheelView(context);
        minute = new WheelView(context);
        minute.setId(R.id.minute); // callers find the minute column by its id
        switch (pickerConfig.mType) {
            case YEAR_MONTH_DAY:
                Utils.hideViews(hour, minute);
                break;
            case YEAR_MONTH:
                Utils.hideViews(day, hour, minute);
                break;
            case MONTH_DAY_HOUR_MIN:
                Utils.hideViews(year);
                break;
            case HOURS_MINS:
                Utils.hideViews(year, month, day);
                break;
            case YEAR:
                Utils.hideViews(month, day, hour, minute);
                break;
            default:
                break;
        }
        WheelCalendar start = mRepository.getDefaultCalendar();
        int minYear = mRepository.getMinYear();
        year.setViewAdapter(adapter(minYear, mRepository.getMaxYear(), pickerConfig.mYear));
        year.setCyclic(pickerConfig.cyclic);
        year.setCurrentItem(start.year - minYear);
        updateMonths();
        month.setCurrentItem(start.month - mRepository.getMinMonth(getCurrentYear()));
        updateDays();
        day.setCurrentItem(start.day - mRepository.getMinDay(getCurrentYear(), getCurrentMonth()));
        updateHours();
        hour.setCurrentItem(start.hour - mRepository.getMinHour(getCurrentYear(), getCurrentMonth(), getCurrentDay()));
        updateMinutes();
        minute.setCurrentItem(start.minute
                - mRepository.getMinMinute(getCurrentYear(), getCurrentMonth(), getCurrentDay(), getCurrentHour()));
        for (WheelView wheel : new WheelView[]{month, day, hour, minute}) {
            wheel.setCyclic(pickerConfig.cyclic);
        }
        year.addChangingListener(yearListener);
        month.addChangingListener(monthListener);
        day.addChangingListener(dayListener);
        hour.addChangingListener(hourListener);
    }

    private NumericWheelAdapter adapter(int min, int max, String unit) {
        NumericWheelAdapter adapter = new NumericWheelAdapter(mContext, min, max, "%02d", unit);
        adapter.setConfig(mPickerConfig);
        return adapter;
    }

    /** Rebuilds a wheel's range, keeping its index inside it; a change of index cascades below. */
    private void rebuild(WheelView wheel, int min, int max, String unit, boolean resetToStart) {
        NumericWheelAdapter adapter = adapter(min, max, unit);
        wheel.setViewAdapter(adapter);
        if (resetToStart) {
            wheel.setCurrentItem(0);
        } else if (wheel.getCurrentItem() >= adapter.getItemsCount()) {
            wheel.setCurrentItem(adapter.getItemsCount() - 1);
        }
    }

    void updateMonths() {
        int y = getCurrentYear();
        rebuild(month, mRepository.getMinMonth(y), mRepository.getMaxMonth(y), mPickerConfig.mMonth, false);
        updateDays();
    }

    void updateDays() {
        int y = getCurrentYear();
        int m = getCurrentMonth();
        rebuild(day, mRepository.getMinDay(y, m), mRepository.getMaxDay(y, m), mPickerConfig.mDay, false);
        updateHours();
    }

    void updateHours() {
        int y = getCurrentYear();
        int m = getCurrentMonth();
        int d = getCurrentDay();
        rebuild(hour, mRepository.getMinHour(y, m, d), mRepository.getMaxHour(y, m, d), mPickerConfig.mHour, false);
        updateMinutes();
    }

    void updateMinutes() {
        int y = getCurrentYear();
        int m = getCurrentMonth();
        int d = getCurrentDay();
        int h = getCurrentHour();
        rebuild(minute, mRepository.getMinMinute(y, m, d, h), mRepository.getMaxMinute(y, m, d, h),
                mPickerConfig.mMinute, false);
    }

    public View[] getWheels() {
        return new View[]{year, month, day, hour, minute};
    }

    public int getCurrentYear() {
        return year.getCurrentItem() + mRepository.getMinYear();
    }

    public int getCurrentMonth() {
        return month.getCurrentItem() + mRepository.getMinMonth(getCurrentYear());
    }

    public int getCurrentDay() {
        return day.getCurrentItem() + mRepository.getMinDay(getCurrentYear(), getCurrentMonth());
    }

    public int getCurrentHour() {
        return hour.getCurrentItem() + mRepository.getMinHour(getCurrentYear(), getCurrentMonth(), getCurrentDay());
    }

    public int getCurrentMinute() {
        return minute.getCurrentItem()
                + mRepository.getMinMinute(getCurrentYear(), getCurrentMonth(), getCurrentDay(), getCurrentHour());
    }
}
