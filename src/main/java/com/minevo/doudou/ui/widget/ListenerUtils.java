package com.minevo.doudou.ui.widget;

public final class ListenerUtils {
    public static void removeListener(ShareDialog.ShareActionListener listener) {
    }

    public static void notifyListener(ShareDialog.ShareActionListener listener) {
    }

    public static void attachListener(ShareDialog.ShareActionListener listener) {
    }

    public static void detachListener(ShareDialog.ShareActionListener listener) {
    }
}
