package com.minevo.xchat_android_core.share.bean;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * The session kinds a message can be shared into, as plain ints, and their IM session type.
 */
public class SessionType {
    public static final int P2P = 0;
    public static final int TEAM = 1;

    public static SessionTypeEnum get(int sessionType) {
        switch (sessionType) {
            case P2P:
                return SessionTypeEnum.P2P;
            case TEAM:
                return SessionTypeEnum.Team;
            default:
                return SessionTypeEnum.None;
        }
    }
}
