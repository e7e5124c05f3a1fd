package com.minevo.doudou.ui.user;

import com.minevo.xchat_android_core.user.bean.UserInfo;

/**
 * Posted on EventBus when the user's own profile has been changed (e.g. the photo album), so the
 * profile page shows the new data.
 */
public class UserInfoChangeEvent {

    private final UserInfo userInfo;

    public UserInfoChangeEvent(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
