/*
 * Installs a Logger adapter at startup whose isLoggable returns false, so Logger output in the app
 * is suppressed.
 */
package com.minevo.xchat_android_library;

import android.app.Application;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class CommonApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
    }
}
