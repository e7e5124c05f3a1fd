// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.chatroom.model.ChatRoomPartClearAttachment):
// the notification that several queue elements were removed at once (those a member left behind).
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.HashMap;
import java.util.Map;

public class ChatRoomPartClearAttachment extends ChatRoomQueueChangeAttachment {
    private final Map<String, String> contentMap;

    public ChatRoomPartClearAttachment(String operator, Map<String, String> contentMap) {
        super(NotificationType.ChatRoomQueueBatchChange, operator, ChatRoomQueueChangeType.PARTCLEAR, null, null, null);
        this.contentMap = new HashMap<>(contentMap);
    }

    public Map<String, String> getContentMap() {
        return contentMap;
    }
}
