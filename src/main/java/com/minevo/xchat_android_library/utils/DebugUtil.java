/*
 * Writes warnings to logcat under the tag DebugUtil. A null message is logged as the text null.
 */
package com.minevo.xchat_android_library.utils;

import android.util.Log;

public class DebugUtil {

    private static final String TAG = "DebugUtil";

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
