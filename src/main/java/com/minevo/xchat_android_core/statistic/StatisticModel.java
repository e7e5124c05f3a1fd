/*
 * Receives the event, page and lifecycle calls that StatisticManager forwards; every method body
 * is empty, so these calls record nothing and return at once.
 */
package com.minevo.xchat_android_core.statistic;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class StatisticModel {

    /**
     * Package-private, so only classes in this package, such as StatisticManager, can call it.
     */
    void onEvent(Context context, String key, String label, Map<String, String> map) {
    }

    void onEventEnd(Context context, String key, String label, Map<String, String> map) {

    }

    void onEventStart(Context context, String key, String label) {

    }

    void onPageEnd(Context context, String tag) {

    }

    void onPageStart(Context context, String tag) {

    }

    void onPause(Activity context) {

    }

    void onResume(Activity context) {

    }
}
