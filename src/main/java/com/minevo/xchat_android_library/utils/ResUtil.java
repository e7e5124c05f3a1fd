package com.minevo.xchat_android_library.utils;

import androidx.annotation.StringRes;

import com.minevo.xchat_android_library.utils.config.BasicConfig;

/**
 * String resources for Kotlin callers, through the application context.
 */
public class ResUtil {

    public static String getString(@StringRes int resId) {
        return BasicConfig.INSTANCE.getAppContext().getString(resId);
    }
}
