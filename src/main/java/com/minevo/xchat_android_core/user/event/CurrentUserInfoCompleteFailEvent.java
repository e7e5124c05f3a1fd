package com.minevo.xchat_android_core.user.event;

/**
 * Posted when completing the profile failed, with the error.
 */
public class CurrentUserInfoCompleteFailEvent {

    public String errorMsg;

    public CurrentUserInfoCompleteFailEvent(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
