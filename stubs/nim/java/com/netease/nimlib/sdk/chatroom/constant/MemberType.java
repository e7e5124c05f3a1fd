// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.chatroom.constant.MemberType): roles in a chat room.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberType {
    UNKNOWN, GUEST, LIMITED, NORMAL, CREATOR, ADMIN, ANONYMOUS
}
