// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.msg.constant.NotificationType): kinds of
// notification messages (the chat room ones the stand-in raises).
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    undefined,
    ChatRoomMemberIn, ChatRoomMemberExit, ChatRoomMemberBlackAdd, ChatRoomMemberBlackRemove,
    ChatRoomMemberMuteAdd, ChatRoomMemberMuteRemove, ChatRoomManagerAdd, ChatRoomManagerRemove,
    ChatRoomCommonAdd, ChatRoomCommonRemove, ChatRoomClose, ChatRoomInfoUpdated, ChatRoomMemberKicked,
    ChatRoomMemberTempMuteAdd, ChatRoomMemberTempMuteRemove, ChatRoomMyRoomRoleUpdated,
    ChatRoomQueueChange, ChatRoomQueueBatchChange
}
