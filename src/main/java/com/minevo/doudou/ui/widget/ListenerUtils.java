package com.minevo.doudou.ui.widget;

/**
 * The default bodies of ShareDialog.ShareActionListener's optional callbacks (they do nothing),
 * callable from an implementation that overrides them.
 */
public final class ListenerUtils {
    public static void onDelete(ShareDialog.ShareActionListener listener) {
    }

    public static void onInAppShare(ShareDialog.ShareActionListener listener) {
    }

    public static void onReport(ShareDialog.ShareActionListener listener) {
    }

    public static void removeListener(ShareDialog.ShareActionListener listener) {
    }

    public static void notifyListener(ShareDialog.ShareActionListener listener) {
    }

    public static void attachListener(ShareDialog.ShareActionListener listener) {
    }

    public static void detachListener(ShareDialog.ShareActionListener listener) {
    }
}
