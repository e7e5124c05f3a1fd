package com.minevo.xchat_android_library.utils;

import android.app.Activity;

import com.minevo.xchat_android_library.app.ActivityStack;

public class ActivityUtils {

    /** True when the activity is neither finishing nor destroyed. */
    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** True when the activity is the top one of the app's activity stack. */
    public static boolean isTopActivity(Activity activity) {
        return activity != null && activity == ActivityStack.getInstance().getTopActivity();
    }
}
