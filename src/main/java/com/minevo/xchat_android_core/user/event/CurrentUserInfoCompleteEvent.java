package com.minevo.xchat_android_core.user.event;

/**
 * Posted when the current user has completed the profile.
 */
public class CurrentUserInfoCompleteEvent {
}
