package com.minevo.xchat_android_core;

/**
 * Values shared by the app's pay pages.
 */
public class Constants {

    /**
     * Referer sent with the web pay pages; the pay page checks it against its own host, the web
     * address that the API URL setting gives ({@link UriProvider#JAVA_WEB_URL}, set at start).
     */
    public static final String WXPAY_REFERER = UriProvider.JAVA_WEB_URL;

    public static final String NEW_WXPAY_REFERER = UriProvider.JAVA_WEB_URL;
}
