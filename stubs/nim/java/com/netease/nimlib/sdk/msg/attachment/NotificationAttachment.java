// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.msg.attachment.NotificationAttachment): the
// payload of a notification message.
package com.netease.nimlib.sdk.msg.attachment;

import com.netease.nimlib.sdk.msg.constant.NotificationType;

public class NotificationAttachment implements MsgAttachment {
    private final NotificationType type;

    public NotificationAttachment(NotificationType type) {
        this.type = type;
    }

    public NotificationType getType() {
        return type;
    }

    @Override
    public String toJson(boolean send) {
        return "{\"id\":\"" + type.name() + "\"}";
    }
}
