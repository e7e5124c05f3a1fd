/*
 * Lazily created singleton facade that turns each StatisticsProtocol.Event into its name with
 * getName and forwards the call, with its context, label and map, to the one StatisticModel it
 * owns.
 */
package com.minevo.xchat_android_core.statistic;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.minevo.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.minevo.xchat_android_library.utils.config.BasicConfig;

import java.util.Map;

@Keep
public class StatisticManager {
	private static final String TAG = "erban_log";

	private final StatisticModel mStatisticModel;

	/**
	 * volatile so that a thread passing the unsynchronized null check in Instance sees a fully
	 * constructed object.
	 */
	private static volatile StatisticManager mInstance;

	private StatisticManager() {
		mStatisticModel = new StatisticModel();
	}

	/**
	 * Double-checked locking: the second null check inside the lock stops two threads that both
	 * saw null from each creating an instance.
	 */
	public static StatisticManager Instance(){
		if (mInstance == null){
			synchronized (StatisticManager.class){
				if (mInstance == null){
					mInstance = new StatisticManager();
				}
			}
		}
		return mInstance;
	}
	/**
	 * Short form: uses the application context from BasicConfig and passes a null map.
	 */
	public void onEvent(StatisticsProtocol.Event key, String label) {
		mStatisticModel.onEvent(BasicConfig.INSTANCE.getAppContext(), key.getName(), label, null);
    }

    public void onEventEnd(Context context, StatisticsProtocol.Event key, String label, Map<String, String> map) {
		mStatisticModel.onEventEnd(context, key.getName(), label, map);
    }

    public void onEventStart(Context context, StatisticsProtocol.Event key, String label) {
		mStatisticModel.onEventStart(context, key.getName(), label);
    }

    public void onPageEnd(Context context, String tag) {
        mStatisticModel.onPageEnd(context, tag);
    }

    public void onPageStart(Context context, String tag) {
        mStatisticModel.onPageStart(context, tag);
    }

    public void onPause(Activity context) {
        mStatisticModel.onPause(context);
    }

    public void onResume(Activity context) {
        mStatisticModel.onResume(context);
    }

    public void onEvent(Context context, StatisticsProtocol.Event key, String label, Map<String, String> map) {
		mStatisticModel.onEvent(context, key.getName(), label, map);
    }
}
