// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.chatroom.model.MemberOption): the target of a
// member operation (room, account, extension for the notification).
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;
import java.util.Map;

public class MemberOption implements Serializable {
    private final String roomId;
    private final String account;
    private Map<String, Object> notifyExtension;

    public MemberOption(String roomId, String account) {
        this.roomId = roomId;
        this.account = account;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getAccount() {
        return account;
    }

    public Map<String, Object> getNotifyExtension() {
        return notifyExtension;
    }

    public void setNotifyExtension(Map<String, Object> notifyExtension) {
        this.notifyExtension = notifyExtension;
    }
}
