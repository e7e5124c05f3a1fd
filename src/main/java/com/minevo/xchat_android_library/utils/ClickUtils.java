package com.minevo.xchat_android_library.utils;

import android.os.SystemClock;

/**
 * Guards against repeated taps: a tap within the given interval after the last accepted one is
 * reported as fast.
 */
public class ClickUtils {

    private static long lastClickTime;

    public static synchronized boolean isFastClick(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastDoubleClick(long intervalMillis) {
        return isFastClick(intervalMillis);
    }
}
