/*
 * Sends one Firebase Analytics event named eventId, carrying the mark string in the bundle under
 * the key "event".
 */
package com.minevo.xchat_android_core.statistic;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.minevo.xchat_android_core.R;
import com.minevo.xchat_android_library.utils.config.BasicConfig;
import com.minevo.xchat_android_library.utils.LogUtil;
import com.minevo.xchat_android_library.utils.ResourceUtils;

public class StatUtil {
	@SuppressLint("MissingPermission")
	public static void onEvent(String eventId, String mark) {
		// Ids longer than 40 characters are only reported through LogUtil; the event is still sent
		// with the id unchanged.
		if (eventId.length() > 40){
			LogUtil.log(eventId + ResourceUtils.getString(R.string.xchat_android_core_statistic_statutil_01));
		}
		Bundle bundle = new Bundle();
		bundle.putString("event", mark);
		FirebaseAnalytics.getInstance(BasicConfig.INSTANCE.getAppContext()).logEvent(eventId, bundle);
	}
}
