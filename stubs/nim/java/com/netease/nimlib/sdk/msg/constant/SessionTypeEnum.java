// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.msg.constant.SessionTypeEnum): kinds of sessions.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    None, P2P, Team, System, ChatRoom
}
