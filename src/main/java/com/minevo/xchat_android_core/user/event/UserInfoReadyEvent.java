package com.minevo.xchat_android_core.user.event;

/**
 * Posted when the info of the current user has been loaded.
 */
public class UserInfoReadyEvent {
}
