// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.chatroom.constant.MemberQueryType): which
// members fetchRoomMembers lists: NORMAL = fixed members (creator, admins, normal, limited;
// online or not), ONLINE_NORMAL = fixed members online, GUEST = guests online.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberQueryType {
    NORMAL, ONLINE_NORMAL, GUEST
}
