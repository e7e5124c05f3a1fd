// Stand-in for MobSDK (com.mob.MobSDK), which is not served. init(Context) - which the real SDK runs by
// itself when the app starts - lets MobLink restore scenes into activities as they are created; the
// privacy-policy grant is recorded and confirmed to the callback.
package com.mob;

import android.content.Context;

import com.mob.moblink.MobLink;

public class MobSDK {

    private static volatile Boolean policyGranted;

    public static void init(Context context) {
        MobLink.watch(context);
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
