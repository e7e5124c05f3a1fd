// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.chatroom.model.ChatRoomMember): a member of a
// chat room with its role and state.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ChatRoomMember implements Serializable {
    private String roomId;
    private String account;
    private String nick;
    private String avatar;
    private MemberType memberType = MemberType.GUEST;
    private Map<String, Object> extension;
    private long enterTime;
    private boolean online;
    private boolean inBlackList;
    private boolean muted;
    private long tempMuteDuration;

    public ChatRoomMember() {
    }

    /** A copy, so that what the SDK hands out does not change with the room's state. */
    public ChatRoomMember copy() {
        ChatRoomMember m = new ChatRoomMember();
        m.roomId = roomId;
        m.account = account;
        m.nick = nick;
        m.avatar = avatar;
        m.memberType = memberType;
        m.extension = extension == null ? null : new HashMap<>(extension);
        m.enterTime = enterTime;
        m.online = online;
        m.inBlackList = inBlackList;
        m.muted = muted;
        m.tempMuteDuration = tempMuteDuration;
        return m;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public MemberType getMemberType() {
        return memberType;
    }

    public void setMemberType(MemberType memberType) {
        this.memberType = memberType;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }

    public long getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(long enterTime) {
        this.enterTime = enterTime;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isInBlackList() {
        return inBlackList;
    }

    public void setInBlackList(boolean inBlackList) {
        this.inBlackList = inBlackList;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /** Seconds of temporary mute left (0 when not muted for a time). */
    public long getTempMuteDuration() {
        return tempMuteDuration;
    }

    public void setTempMuteDuration(long tempMuteDuration) {
        this.tempMuteDuration = tempMuteDuration;
    }

    public boolean isTempMuted() {
        return tempMuteDuration > 0;
    }
}
