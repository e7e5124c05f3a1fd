package com.minevo.xchat_android_core.utils;

/**
 * The server's clock: the device clock corrected by the offset seen in the last server answer.
 */
public class CurrentTimeUtils {

    private static volatile long offset;

    /** Takes the server's time (ms) from an answer; later readings follow the server's clock. */
    public static void initTime(long serverTime) {
        if (serverTime > 0) {
            offset = serverTime - System.currentTimeMillis();
        }
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis() + offset;
    }
}
