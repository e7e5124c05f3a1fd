// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment):
// the notification that one element of a room queue was offered, polled, or the queue dropped.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.Map;

public class ChatRoomQueueChangeAttachment extends ChatRoomNotificationAttachment {
    private final ChatRoomQueueChangeType changeType;
    private final String key;
    private final String content;

    public ChatRoomQueueChangeAttachment(NotificationType type, String operator, ChatRoomQueueChangeType changeType,
                                         String key, String content, Map<String, Object> extension) {
        super(type, operator, null, null, null, extension);
        this.changeType = changeType;
        this.key = key;
        this.content = content;
    }

    public ChatRoomQueueChangeType getChatRoomQueueChangeType() {
        return changeType;
    }

    public String getKey() {
        return key;
    }

    /** The queue element's value (for OFFER and POLL). */
    public String getContent() {
        return content;
    }
}
