package com.minevo.xchat_android_core.user.event;

import android.content.Context;

/**
 * Asks the main screen to open a web page.
 */
public class ShowCommonWebEvent {

    public Context context;
    public String url;

    public ShowCommonWebEvent(Context context, String url) {
        this.context = context;
        this.url = url;
    }
}
