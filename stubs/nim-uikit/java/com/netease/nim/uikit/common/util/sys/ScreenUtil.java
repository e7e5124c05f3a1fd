// Stand-in for the NIM UIKit screen helper (com.netease.nim.uikit.common.util.sys.ScreenUtil):
// screen size and density, read from the display metrics (ScreenUtil.init(context) re-reads them
// for a context).
package com.netease.nim.uikit.common.util.sys;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtil {
    public static int screenWidth;
    public static int screenHeight;
    public static int screenMin;
    public static int screenMax;
    public static float density;
    public static float scaleDensity;

    static {
        read(Resources.getSystem().getDisplayMetrics());
    }

    public static void init(Context context) {
        read(context.getResources().getDisplayMetrics());
    }

    private static void read(DisplayMetrics dm) {
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        screenMin = Math.min(screenWidth, screenHeight);
        screenMax = Math.max(screenWidth, screenHeight);
        density = dm.density;
        scaleDensity = dm.scaledDensity;
    }

    public static int dip2px(float dipValue) {
        return (int) (dipValue * density + 0.5f);
    }

    /** The width of a dialog: 85% of the narrower screen side. */
    public static int getDialogWidth() {
        return (int) (screenMin * 0.85f);
    }
}
