package com.minevo.xchat_android_core.auth.event;

/**
 * Posted when a login has finished.
 */
public class LoginEvent {
}
