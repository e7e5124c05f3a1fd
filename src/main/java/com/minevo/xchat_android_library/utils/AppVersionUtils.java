package com.minevo.xchat_android_library.utils;

import android.content.Context;

public class AppVersionUtils {

    public static String getVersionName(Context context) {
        return VersionUtil.getVersionName(context);
    }
}
