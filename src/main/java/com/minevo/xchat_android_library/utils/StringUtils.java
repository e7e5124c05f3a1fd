package com.minevo.xchat_android_library.utils;

public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Whether the text is null, empty or only white space. */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    /** The number in the text, or the default when there is none. */
    public static int toInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(String.valueOf(text).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The number in the text, or 0 when there is none. */
    public static long toLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0L;
        }
    }
}
