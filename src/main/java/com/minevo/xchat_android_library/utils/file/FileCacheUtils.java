package com.minevo.xchat_android_library.utils.file;

import android.content.Context;

import java.io.File;

public class FileCacheUtils {

    /** A file of that name in the app's cache folder, whose folder exists. */
    public static File getCacheFile(Context context, String name) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    public static File getFile(Context context, String name) {
        return getCacheFile(context, name);
    }
}
