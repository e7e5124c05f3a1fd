// Stand-in for TimePickerDialog 1.0.1 (jzxiang; com.jzxiang.pickerview.utils.Utils).
package com.jzxiang.pickerview.utils;

import android.view.View;

public class Utils {

    public static void hideViews(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }
}
