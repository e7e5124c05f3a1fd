/*
 * Reads the display size in pixels from the context's display metrics, width and height each on
 * its own call.
 */
package com.minevo.xchat_android_library.utils;

import android.content.Context;

public class ScreenUtil2 {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
