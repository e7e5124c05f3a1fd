package com.minevo.xchat_android_core.user.event;

import com.minevo.xchat_android_core.user.bean.UserInfo;

/**
 * Carries the info of another user that has been loaded.
 */
public class OtherUserInfoEvent {

    private final UserInfo data;

    public OtherUserInfoEvent(UserInfo data) {
        this.data = data;
    }

    public UserInfo getData() {
        return data;
    }
}
