package com.minevo.xchat_android_library.utils;

import androidx.annotation.StringRes;

import com.minevo.xchat_android_library.utils.config.BasicConfig;

/**
 * Reads the app's resources through the application context held by {@link BasicConfig}.
 */
public class ResourceUtils {

    public static String getString(@StringRes int resId) {
        return BasicConfig.INSTANCE.getAppContext().getString(resId);
    }

    public static String str(@StringRes int resId) {
        return getString(resId);
    }
}
