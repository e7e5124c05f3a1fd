package com.minevo.xchat_android_core.user.event;

/**
 * Posted when the current user must still complete the profile.
 */
public class NeedCompleteInfoEvent {
}
