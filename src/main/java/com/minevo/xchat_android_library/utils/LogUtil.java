package com.minevo.xchat_android_library.utils;

import android.util.Log;

import com.minevo.xchat_android_library.utils.config.BasicConfig;

/**
 * Debug log under one tag; debug lines are written only in debuggable builds.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void d(String msg) {
        if (BasicConfig.INSTANCE.isDebuggable()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void print(String msg) {
        d(msg);
    }

    public static void log(String msg) {
        d(msg);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable throwable) {
        Log.e(TAG, String.valueOf(msg), throwable);
    }
}
