package com.minevo.xchat_android_library.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {

    /** The app's version code, or 0 when the package can't be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
