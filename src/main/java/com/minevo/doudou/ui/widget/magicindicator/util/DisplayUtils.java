package com.minevo.doudou.ui.widget.magicindicator.util;

import android.content.Context;

/**
 * dp to pixel conversion and the screen width, for widgets that size themselves in code.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * Rounds to the nearest pixel; a positive size never rounds down to 0.
     */
    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        int px = (int) (dpValue * density + (dpValue >= 0 ? 0.5 : -0.5));
        if (px == 0 && dpValue > 0) {
            px = 1;
        }
        return px;
    }

    public static int dp2px(Context context, double dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dpToPx(Context context, double dpValue) {
        return dip2px(context, dpValue);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
