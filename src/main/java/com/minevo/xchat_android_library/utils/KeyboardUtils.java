/*
 * Hides or shows the soft keyboard through InputMethodManager. Both methods do nothing when the
 * service or the target view is missing.
 */
package com.minevo.xchat_android_library.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            // Hiding needs only the window token, so any view attached to the window works. A view
            // that is not attached has a null token.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Shows the soft keyboard for the activity's focused view (the login form's field). */
    public static void showLoginDialog(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && focus != null) {
            manager.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
