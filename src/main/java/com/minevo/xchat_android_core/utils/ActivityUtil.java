/*
 * Sets the window alpha of the activity behind a context to dim it, and resets it to 1 (opaque) to
 * undo that. It unwraps ContextWrapper layers to reach the activity.
 */
package com.minevo.xchat_android_core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dims the activity behind a popup and restores it.
 */
public class ActivityUtil {

    public static void addAlpha(Context context, float alpha) {
        setAlpha(context, alpha);
    }

    public static void removeAlpha(Context context) {
        setAlpha(context, 1f);
    }

    private static void setAlpha(Context context, float alpha) {
        Activity activity = findActivity(context);
        // A context that leads to no activity, such as the application context, is ignored
        // silently.
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The changed attributes take effect only once they are set back on the window below.
        params.alpha = alpha;
        window.setAttributes(params);
    }

    private static Activity findActivity(Context context) {
        // Each wrapper layer is peeled off in turn. A wrapped activity is found however deep it
        // sits, and the loop stops at the first context that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
