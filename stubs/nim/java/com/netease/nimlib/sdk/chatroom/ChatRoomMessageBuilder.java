// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder): makes chat
// room messages.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.ChatRoomMessageImpl;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public final class ChatRoomMessageBuilder {
    private ChatRoomMessageBuilder() {
    }

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        ChatRoomMessageImpl m = new ChatRoomMessageImpl(roomId, MsgTypeEnum.text);
        m.setContent(text);
        return m;
    }

    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        ChatRoomMessageImpl m = new ChatRoomMessageImpl(roomId, MsgTypeEnum.custom);
        m.setAttachment(attachment);
        return m;
    }

    /** A local tip of the room (its text is set with setContent). */
    public static ChatRoomMessage createTipMessage(String roomId) {
        return new ChatRoomMessageImpl(roomId, MsgTypeEnum.tip);
    }

    /** An anchor for history queries at the given time (0 = the latest). */
    public static ChatRoomMessage createEmptyChatRoomMessage(String roomId, long time) {
        ChatRoomMessageImpl m = new ChatRoomMessageImpl(roomId, MsgTypeEnum.undef);
        m.setTime(time);
        return m;
    }
}
