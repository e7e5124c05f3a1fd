package com.minevo.xchat_android_library.utils;

public class NumberUtils {

    /** The number in the text, or 0 when it is not one. */
    public static int toInt(String text) {
        return ParseUtil.toInt(text);
    }
}
