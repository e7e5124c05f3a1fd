package com.minevo.xchat_android_core.linked;

import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.linked.bean.LinkedInfo;

/**
 * Holds the parameters of the link the app was opened from (share channel, inviting user, room,
 * invite code) until login and profile completion have used them.
 */
public class LinkedModel extends BaseModel {

    private static final LinkedModel INSTANCE = new LinkedModel();

    private volatile LinkedInfo linkedInfo;

    public static LinkedModel get() {
        return INSTANCE;
    }

    public LinkedInfo getLinkedInfo() {
        return linkedInfo;
    }

    public void setLinkedInfo(LinkedInfo linkedInfo) {
        this.linkedInfo = linkedInfo;
    }
}
