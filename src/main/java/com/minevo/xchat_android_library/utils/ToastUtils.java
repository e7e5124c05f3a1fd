/*
 * Shows toasts through an application context, either derived from the context passed in or taken
 * from BasicConfig; every public method ends in showText, which silently drops a null context or
 * empty text before showing anything.
 */
package com.minevo.xchat_android_library.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.minevo.xchat_android_library.utils.config.BasicConfig;

/**
 * Short and long toasts; empty texts are not shown.
 */
public class ToastUtils {

    public static void showText(Context context, String text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Showing through the application context keeps the toast from holding on to the caller's
        // activity.
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }

    public static void showResource(Context context, @StringRes int resId, int duration) {
        if (context == null) {
            return;
        }
        showText(context, context.getString(resId), duration);
    }

    /**
     * Depends on BasicConfig's context being set; until then the null context makes this do
     * nothing.
     */
    public static void show(String text) {
        showText(BasicConfig.INSTANCE.getAppContext(), text, Toast.LENGTH_SHORT);
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(Context context, String text) {
        showText(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(String text) {
        show(text);
    }

    public static void showShort(Context context, @StringRes int resId) {
        showResource(context, resId, Toast.LENGTH_SHORT);
    }

    /** Shows the message of an error. */
    public static void showError(Throwable error) {
        // An error whose message is null also shows nothing, since showText drops empty text.
        if (error != null) {
            show(error.getMessage());
        }
    }
}
