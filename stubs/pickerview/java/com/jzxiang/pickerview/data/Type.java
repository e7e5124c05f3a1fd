// Stand-in for TimePickerDialog 1.0.1 (jzxiang; com.jzxiang.pickerview.data.Type), which no registry serves:
// which wheels a picker shows.
package com.jzxiang.pickerview.data;

public enum Type {
    ALL,
    YEAR_MONTH_DAY,
    YEAR_MONTH,
    MONTH_DAY_HOUR_MIN,
    HOURS_MINS,
    YEAR
}
