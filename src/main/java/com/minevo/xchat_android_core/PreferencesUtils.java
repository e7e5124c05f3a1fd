package com.minevo.xchat_android_core;

import android.content.Context;

import com.minevo.xchat_android_library.utils.config.BasicConfig;

/**
 * Login flags kept in the app's SharedPreferences.
 */
public class PreferencesUtils {

    private static final String FILE_NAME = "preferences_utils";
    private static final String KEY_FIRST_QQ = "first_qq";

    /** Marks the next third-party sign-in as a first one (set again on sign-out). */
    public static void setFristQQ(boolean first) {
        BasicConfig.INSTANCE.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_FIRST_QQ, first).apply();
    }
}
