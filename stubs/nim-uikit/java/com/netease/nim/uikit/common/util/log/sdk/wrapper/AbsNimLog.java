// Stand-in for the NIM UIKit log wrapper (com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog):
// writes to the Android log.
package com.netease.nim.uikit.common.util.log.sdk.wrapper;

import android.util.Log;

public abstract class AbsNimLog {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** Logs under the wrapper's own tag. */
    public static void e(String msg) {
        Log.e("AbsNimLog", String.valueOf(msg));
    }
}
