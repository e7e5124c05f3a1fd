package com.minevo.xchat_android_library.net.base.util;

import android.content.Context;

import com.minevo.xchat_android_library.utils.NetworkUtils;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
