package com.minevo.xchat_android_library.utils;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and duration formatting. Patterns are SimpleDateFormat patterns, except "min:sec", which
 * formats a duration in milliseconds as minutes and seconds.
 */
public class TimeUtils {

    public static final String PATTERN_MIN_SEC = "min:sec";
    private static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static String format(long millis, String pattern) {
        if (PATTERN_MIN_SEC.equals(pattern)) {
            return formatTime(millis);
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatTime(long millis, String pattern) {
        return format(millis, pattern);
    }

    /** An unknown time (null, as bill rows may carry) gives an empty string. */
    public static String getDateTimeString(Long millis, String pattern) {
        return millis == null ? "" : format(millis, pattern);
    }

    /** Date and time of day: yyyy-MM-dd HH:mm:ss. */
    public static String formatDateTime(long millis) {
        return format(millis, PATTERN_DATE_TIME);
    }

    /** The current time as yyyyMMddHHmmss, for file names. */
    public static String getDateTime() {
        return format(System.currentTimeMillis(), "yyyyMMddHHmmss");
    }

    /** A duration in milliseconds as mm:ss, or h:mm:ss from one hour on. */
    public static String formatTime(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** A duration in seconds as mm:ss. */
    public static String formatTime(int seconds) {
        return formatTime(seconds * 1000L);
    }

    /** A count of seconds as mm:ss. */
    public static String format(long seconds) {
        return formatTime(seconds * 1000L);
    }

    /** A remaining duration in milliseconds as whole seconds, rounded up. */
    public static String formatDuration(long millis) {
        return String.valueOf((Math.max(0, millis) + 999) / 1000);
    }

    /**
     * A past moment relative to now ("5 minutes ago" in the device language) when relative is
     * set and it lies within the last week; else its date and time.
     */
    public static String formatTime(long millis, boolean relative) {
        long now = System.currentTimeMillis();
        if (relative && millis <= now && now - millis < DateUtils.WEEK_IN_MILLIS) {
            return DateUtils.getRelativeTimeSpanString(millis, now, DateUtils.MINUTE_IN_MILLIS).toString();
        }
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    public static String format(long millis, boolean relative) {
        return formatTime(millis, relative);
    }

    public static int getYear(long millis) {
        return field(millis, Calendar.YEAR);
    }

    /** Month of the year, 1 to 12. */
    public static int getMonth(long millis) {
        return field(millis, Calendar.MONTH) + 1;
    }

    public static int getDayOfMonth(long millis) {
        return field(millis, Calendar.DAY_OF_MONTH);
    }

    public static int getHour(long millis) {
        return field(millis, Calendar.HOUR_OF_DAY);
    }

    private static int field(long millis, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(field);
    }
}
