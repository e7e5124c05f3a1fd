package com.minevo.xchat_android_core.web.event;

/**
 * Posted when open web pages should reload.
 */
public class WebViewRefreshEvent {
}
