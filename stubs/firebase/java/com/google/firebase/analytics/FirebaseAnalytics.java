// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics), which is not served.
// Nothing is sent anywhere: an event is checked as Firebase checks it (a name of 1-40 letters, digits and
// underscores that starts with a letter) and written to the log; an invalid one is dropped with an error.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static volatile FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) {
                    instance = new FirebaseAnalytics();
                }
            }
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        if (name == null || !name.matches("[A-Za-z][A-Za-z0-9_]{0,39}")) {
            Log.e(TAG, "Invalid event name, event dropped: " + name);
            return;
        }
        Log.d(TAG, "Logging event: " + name + (params == null ? "" : ", params: " + params));
    }
}
