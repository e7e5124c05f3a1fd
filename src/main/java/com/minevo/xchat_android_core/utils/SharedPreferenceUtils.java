package com.minevo.xchat_android_core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.minevo.xchat_android_library.utils.config.BasicConfig;

/**
 * Core settings on Android SharedPreferences: plain values by key and the exchange rates the init
 * info sets.
 */
public class SharedPreferenceUtils {

    private static final String FILE_NAME = "xchat_core_preference";
    private static final String KEY_EXCHANGE_RATE = "exchange_rate";
    private static final String KEY_EXCHANGE_GOLD_RATE = "exchange_gold_rate";

    private static SharedPreferences preferences() {
        return BasicConfig.INSTANCE.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Stores a String, Integer, Long, Float or Boolean; any other value is stored as its text. */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    /** The stored value of the default's type, or the default when the key is not set. */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = preferences();
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    public static void setExchangeRate(double rate) {
        preferences().edit().putString(KEY_EXCHANGE_RATE, String.valueOf(rate)).apply();
    }

    /** The last rate the init info gave, or 0 when none was stored. */
    public static double getExchangeRate() {
        return Double.parseDouble(preferences().getString(KEY_EXCHANGE_RATE, "0"));
    }

    public static void setExchangeGoldRate(double rate) {
        preferences().edit().putString(KEY_EXCHANGE_GOLD_RATE, String.valueOf(rate)).apply();
    }
}
