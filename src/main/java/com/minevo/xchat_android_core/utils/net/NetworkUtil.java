package com.minevo.xchat_android_core.utils.net;

import android.content.Context;

import com.minevo.xchat_android_library.utils.NetworkUtils;

/**
 * Network checks for the core and app screens.
 */
public class NetworkUtil {

    /** Whether a network connection is up. */
    public static boolean isNetAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
