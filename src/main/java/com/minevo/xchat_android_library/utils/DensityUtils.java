/*
 * Converts dp to pixels using the display density. The int forms round to nearest by adding 0.5
 * before truncating, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
 */
package com.minevo.xchat_android_library.utils;

import android.content.Context;

public class DensityUtils {

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** dp to whole pixels, rounded. */
    public static int dpToPxInt(Context context, float dp) {
        return (int) (dpToPx(context, dp) + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPxInt(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPxInt(context, dp);
    }
}
