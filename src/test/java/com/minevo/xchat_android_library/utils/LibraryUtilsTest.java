/*
 * Pins the outputs of TimeUtils' duration and date formatting and of ParseUtil's number parsing,
 * including the zero it returns for unparseable input.
 */
package com.minevo.xchat_android_library.utils;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class LibraryUtilsTest {

    @Test
    public void durationsAndDatesFormat() {
        // 65,999 ms gives 65 whole seconds, 01:05, so part-seconds are dropped, not rounded.
        assertEquals("01:05", TimeUtils.formatTime(65_999L));
        // 3,601,000 ms is 1 h 0 min 1 s; an hour part appears, and the hour is not padded.
        assertEquals("1:00:01", TimeUtils.formatTime(3_601_000L));
        // The int 120 gives two minutes, so this overload reads its argument as seconds.
        assertEquals("02:00", TimeUtils.formatTime(120));
        assertEquals("00:07", TimeUtils.formatTime(7_000L, TimeUtils.PATTERN_MIN_SEC));
        // 2,001 ms gives "3", so a part-second here rounds up.
        assertEquals("3", TimeUtils.formatDuration(2_001L));
        Calendar birth = Calendar.getInstance();
        // The calendar uses the default zone, and the formatting below reads it back in the same
        // zone. Month constant JANUARY is 0, while getMonth gives 1.
        birth.set(2001, Calendar.JANUARY, 31, 23, 0, 0);
        long millis = birth.getTimeInMillis();
        assertEquals("2001-01-31", TimeUtils.formatTime(millis, "yyyy-MM-dd"));
        assertEquals("2001-01-31 23:00:00", TimeUtils.formatDateTime(millis));
        assertEquals(1, TimeUtils.getMonth(millis));
        assertEquals(23, TimeUtils.getHour(millis));
    }

    @Test
    public void parsingFailuresGiveZero() {
        // Whitespace around the digits is trimmed before parsing.
        assertEquals(10086L, ParseUtil.parseLong(" 10086 "));
        assertEquals(0L, ParseUtil.toLong("abc"));
        assertEquals(0L, ParseUtil.parseLong(null));
        // "3.5" is not an integer string, so toInt gives 0 and does not truncate.
        assertEquals(0, ParseUtil.toInt("3.5"));
        assertEquals(3, ParseUtil.toInteger("3"));
        assertEquals("12.50", ParseUtil.formatNumber(12.5, "0.00"));
    }
}
