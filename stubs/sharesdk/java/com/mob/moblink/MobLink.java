// Stand-in for MobLink (com.mob.moblink.MobLink), which is not served. There is no Mob server that keeps
// scenes: the link's intent carries its scene itself. An intent opened from a link (it has a data Uri)
// restores the scene made of the Uri's query parameters (as text) and the intent's extras (typed, and they
// win over a query parameter of the same name). The scene goes to the SceneRestorable activity once per
// intent: when the activity is created (after MobSDK.init) or when updateNewIntent hands it a new intent.
package com.mob.moblink;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.WeakHashMap;

public class MobLink {

    private static final Set<Intent> RESTORED = Collections.newSetFromMap(new WeakHashMap<>());
    private static boolean watching;

    public static void updateNewIntent(Intent intent, Activity activity) {
        restore(intent, activity);
    }

    /** Stand-in internals, started by MobSDK.init: restores scenes into activities as they are created. */
    public static synchronized void watch(Context context) {
        if (watching || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        watching = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (savedInstanceState == null) {
                    restore(activity.getIntent(), activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void restore(Intent intent, Activity activity) {
        if (!(activity instanceof SceneRestorable) || intent == null || intent.getData() == null) {
            return;
        }
        synchronized (RESTORED) {
            if (!RESTORED.add(intent)) {
                return;
            }
        }
        HashMap<String, Object> params = new HashMap<>();
        Uri link = intent.getData();
        if (link.isHierarchical()) {
            for (String name : link.getQueryParameterNames()) {
                params.put(name, link.getQueryParameter(name));
            }
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                params.put(key, extras.get(key));
            }
        }
        ((SceneRestorable) activity).onReturnSceneData(new Scene(params));
    }
}
