package com.minevo.xchat_android_library.utils.log;

import android.util.Log;

import java.util.Locale;

/**
 * Logs under the caller's tag: a String tag as is, any other object by its class's simple name.
 * Messages may carry String.format placeholders filled from the arguments.
 */
public class LogUtil {

    private static String tag(Object owner) {
        if (owner instanceof String) {
            return (String) owner;
        }
        return owner == null ? "LogUtil" : owner.getClass().getSimpleName();
    }

    private static String text(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        return args == null || args.length == 0 ? msg : String.format(Locale.US, msg, args);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(Object owner, String msg, Object... args) {
        Log.i(tag(owner), text(msg, args));
    }

    public static void log(Object owner, String msg, Object... args) {
        Log.d(tag(owner), text(msg, args));
    }

    public static void logMessage(Object owner, String msg) {
        Log.d(tag(owner), String.valueOf(msg));
    }

    public static void warn(Object owner, String msg, Object... args) {
        Log.w(tag(owner), text(msg, args));
    }

    public static void logError(Object owner, Throwable throwable) {
        Log.e(tag(owner), String.valueOf(throwable), throwable);
    }
}
