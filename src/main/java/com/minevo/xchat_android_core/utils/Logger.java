package com.minevo.xchat_android_core.utils;

import android.util.Log;

/**
 * Error log of the login screens.
 */
public class Logger {

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
