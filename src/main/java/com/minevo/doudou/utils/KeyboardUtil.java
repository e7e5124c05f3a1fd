package com.minevo.doudou.utils;

import android.content.Context;
import android.view.View;

/**
 * Closes the soft keyboard of an input view.
 */
public class KeyboardUtil {

    public static void hideSoftInput(Context context, View view) {
        SoftKeyboardUtil.hideSoftInput(context, view);
    }
}
