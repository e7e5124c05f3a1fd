package com.minevo.xchat_android_core.auth.event;

/**
 * Posted when the current user has logged out.
 */
public class LogoutEvent {
}
