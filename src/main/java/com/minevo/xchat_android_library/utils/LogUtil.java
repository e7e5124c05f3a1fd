package com.minevo.xchat_android_library.utils;

import android.util.Log;

import com.minevo.xchat_android_library.utils.config.BasicConfig;

import java.util.Locale;

/**
 * App log. Lines go under the tag "LogUtil", or under the caller's tag: a String as is, any
 * other object by its class's simple name; messages may carry String.format placeholders filled
 * from the arguments. Debug lines are written only in debuggable builds.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    private static String tag(Object owner) {
        if (owner instanceof String) {
            return (String) owner;
        }
        return owner == null ? TAG : owner.getClass().getSimpleName();
    }

    private static String text(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        return args == null || args.length == 0 ? msg : String.format(Locale.US, msg, args);
    }

    private static void debug(String tag, String msg) {
        if (BasicConfig.INSTANCE.isDebuggable()) {
            Log.d(tag, msg);
        }
    }

    public static void d(String msg) {
        debug(TAG, String.valueOf(msg));
    }

    public static void print(String msg) {
        d(msg);
    }

    public static void log(String msg) {
        d(msg);
    }

    public static void log(Object owner, String msg, Object... args) {
        debug(tag(owner), text(msg, args));
    }

    public static void logMessage(Object owner, String msg) {
        debug(tag(owner), String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(Object owner, String msg, Object... args) {
        Log.i(tag(owner), text(msg, args));
    }

    public static void warn(Object owner, String msg, Object... args) {
        Log.w(tag(owner), text(msg, args));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable throwable) {
        Log.e(TAG, String.valueOf(msg), throwable);
    }

    public static void logError(Object owner, Throwable throwable) {
        Log.e(tag(owner), String.valueOf(throwable), throwable);
    }
}
