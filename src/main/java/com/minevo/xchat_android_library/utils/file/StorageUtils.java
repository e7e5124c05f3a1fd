package com.minevo.xchat_android_library.utils.file;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    /** A file of that name in the app's cache folder. */
    public static File getCacheFile(Context context, String name) {
        return new File(context.getCacheDir(), name);
    }
}
