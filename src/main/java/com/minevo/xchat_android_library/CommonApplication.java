package com.minevo.xchat_android_library;

import android.app.Application;

import com.orhanobut.logger.a_2;
import com.orhanobut.logger.f_2;

public class CommonApplication extends Application {
    @Override
    public void onCreate() {
        // Returns false for every priority and tag; neither argument is looked at.
        super.onCreate();
        f_2.a(new a_2() {
            @Override
            public boolean b(int priority, String tag) {
                return false;
            }
        });
    }
}
