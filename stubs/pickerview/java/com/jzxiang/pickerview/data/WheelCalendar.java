// Stand-in for TimePickerDialog 1.0.1 (jzxiang; com.jzxiang.pickerview.data.WheelCalendar): a moment split
// into year, month (1-12), day, hour and minute; 0 millis means "no limit".
package com.jzxiang.pickerview.data;

import java.util.Calendar;

public class WheelCalendar {

    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;

    private final boolean noRange;

    public WheelCalendar(long millseconds) {
        noRange = millseconds == 0;
        if (noRange) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millseconds);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }

    public boolean isNoRange() {
        return noRange;
    }
}
