// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo): a chat room.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ChatRoomInfo implements Serializable {
    private String roomId;
    private String name;
    private String creator;
    private String announcement;
    private boolean valid = true;
    private boolean mute;
    private int onlineUserCount;
    private Map<String, Object> extension;

    public ChatRoomInfo copy() {
        ChatRoomInfo c = new ChatRoomInfo();
        c.roomId = roomId;
        c.name = name;
        c.creator = creator;
        c.announcement = announcement;
        c.valid = valid;
        c.mute = mute;
        c.onlineUserCount = onlineUserCount;
        c.extension = extension == null ? null : new HashMap<>(extension);
        return c;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public int getOnlineUserCount() {
        return onlineUserCount;
    }

    public void setOnlineUserCount(int onlineUserCount) {
        this.onlineUserCount = onlineUserCount;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }
}
