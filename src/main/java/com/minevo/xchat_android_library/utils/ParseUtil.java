package com.minevo.xchat_android_library.utils;

import java.text.DecimalFormat;

/**
 * Number parsing that never throws: text that is null, blank or not a number gives 0.
 */
public class ParseUtil {

    public static long parseLong(String text) {
        if (text == null) {
            return 0L;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static long toLong(String text) {
        return parseLong(text);
    }

    public static int toInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int toInteger(String text) {
        return toInt(text);
    }

    /** Formats a number with a DecimalFormat pattern such as "0.00". */
    public static String formatNumber(double number, String pattern) {
        return new DecimalFormat(pattern).format(number);
    }
}
