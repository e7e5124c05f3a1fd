package com.minevo.xchat_android_core;

/**
 * Values shared by the app's pay pages.
 */
public class Constants {

    /**
     * Referer sent with the web pay pages; the pay page checks it against its own host.
     */
    public static final String WXPAY_REFERER = "http://127.0.0.1";

    public static final String NEW_WXPAY_REFERER = "http://127.0.0.1";
}
