package com.minevo.xchat_android_core.public_chat_hall.event;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

/**
 * Carries a message that arrived in the public chat hall.
 */
public class PublicChatHallMsgIncomingEvent {

    private ChatRoomMessage chatRoomMessage;

    public ChatRoomMessage getChatRoomMessage() {
        return chatRoomMessage;
    }

    public PublicChatHallMsgIncomingEvent setChatRoomMessage(ChatRoomMessage chatRoomMessage) {
        this.chatRoomMessage = chatRoomMessage;
        return this;
    }
}
