package com.minevo.doudou.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.minevo.xchat_android_library.utils.KeyboardUtils;

/**
 * Opens and closes the soft keyboard for an input view.
 */
public class SoftKeyboardUtil {

    /** Focuses the view and opens the keyboard for it. */
    public static void showSoftInput(Context context, View view) {
        if (context == null || view == null) return;
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        if (context == null) return;
        KeyboardUtils.hideSoftInput(context, view);
    }
}
