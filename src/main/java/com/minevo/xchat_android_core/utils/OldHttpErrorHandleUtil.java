package com.minevo.xchat_android_core.utils;

import android.text.TextUtils;

import com.minevo.xchat_android_core.R;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.io.IOException;

/**
 * The message to show for a request that failed with an exception.
 */
public class OldHttpErrorHandleUtil {

    /** Network failures (and errors without a message) give the network-error text. */
    public static String handle(Throwable e) {
        if (e instanceof IOException || e.getCause() instanceof IOException || TextUtils.isEmpty(e.getMessage())) {
            return ResourceUtils.getString(R.string.network_error);
        }
        return e.getMessage();
    }
}
