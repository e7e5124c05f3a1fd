package com.minevo.xchat_android_library.utils.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.minevo.xchat_android_library.utils.config.BasicConfig;

/**
 * The app's default key-value settings, on Android SharedPreferences.
 */
public class SharedPreferenceUtils {

    private static final String FILE_NAME = "xchat_preference";
    private final SharedPreferences preferences;

    private SharedPreferenceUtils(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferenceUtils getInstance() {
        // Android keeps one SharedPreferences per file, so every instance reads the same values.
        return new SharedPreferenceUtils(BasicConfig.INSTANCE.getAppContext());
    }

    /** The stored int, or 0 when the key is not set. */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
