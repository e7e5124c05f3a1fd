/*
 * Thin wrappers over android.util.Log. log, debug, info and error use the fixed tag LogHelper,
 * while d, i and e take the caller's tag. Messages pass through String.valueOf, so null is logged
 * as the text null.
 */
package com.minevo.xchat_android_library.utils;

import android.util.Log;

/**
 * Logs under the caller's tag, or under "LogHelper".
 */
public class LogHelper {

    private static final String TAG = "LogHelper";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(Throwable throwable, String msg) {
        Log.e(TAG, String.valueOf(msg), throwable);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
