package com.minevo.xchat_android_library.utils;

import android.util.Log;

/**
 * Logs under the tag "LogHelper".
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
}
