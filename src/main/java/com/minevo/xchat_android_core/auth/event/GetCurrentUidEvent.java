package com.minevo.xchat_android_core.auth.event;

/**
 * Posted when the uid of the logged-in account is known.
 */
public class GetCurrentUidEvent {

    private final boolean success;

    public GetCurrentUidEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
