/*
 * Process-wide holder for one SecretCodeInfo, stored as JSON under a SharedPreferences key. reload
 * parses the stored JSON into the cache only while the cache is empty. clear empties both the
 * cache and the stored value.
 */
package com.minevo.doudou.secretcode;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.minevo.xchat_android_core.module_hall.secretcode.bean.SecretCodeInfo;
import com.minevo.xchat_android_core.utils.SharedPreferenceUtils;

public class SecretCodeManager {
    /**
     * Stays null until reload finds non-empty JSON that parses.
     */
    private SecretCodeInfo cachedCode = null;

    /**
     * The instance is created by class initialization the first time getInstance is called.
     */
    private static final class SingletonHolder {
        public static final SecretCodeManager INSTANCE = new SecretCodeManager();
    }

    public static SecretCodeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void loadFromPrefs() {
        try {
            // An existing cached value is kept; only an empty cache is loaded from preferences.
            if (this.cachedCode == null) {
                String json = (String) SharedPreferenceUtils.get("emoji_code_json", "");
                if (!TextUtils.isEmpty(json)) {
                    this.cachedCode = new Gson().fromJson(json, SecretCodeInfo.class);
                }
            }
        } catch (Exception e) {
            // Parse or read errors are printed and swallowed, leaving the cache null.
            e.printStackTrace();
        }
    }

    /**
     * Loads the cached code from SharedPreferences if it is not loaded yet.
     */
    public void reload() {
        loadFromPrefs();
    }

    /**
     * Clear the cache and SharedPreferences
     */
    public void clear() {
        this.cachedCode = null;
        // An empty string is what loadFromPrefs treats as nothing stored, so a later reload leaves
        // the cache null.
        SharedPreferenceUtils.put("emoji_code_json", "");
    }
}
