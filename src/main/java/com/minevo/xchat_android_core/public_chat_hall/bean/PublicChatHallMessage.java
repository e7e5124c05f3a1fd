/*
 * Plain bean for one message of the public chat hall, with hand-written getters and setters for
 * every field. Sender details, timestamp, room, message kind and recipients sit in flat fields.
 * toString renders every field and calls each recipient's own toString. The TYPE_MSG_* constants
 * give the msgType strings.
 */
package com.minevo.xchat_android_core.public_chat_hall.bean;

import java.util.List;

/**
 * 公开聊天室消息
 */
public class PublicChatHallMessage {
    private String eventType;   //事件类型
    /**
     * Kept as unparsed text; this class never decodes it.
     */
    private String attach;      // 附加数据
    private String ext;
    /**
     * The sender id is a long here, while recipient uids in ToAccountsBean are int.
     */
    private long fromAccount;
    private String fromAvator;  //avator:头像
    private String fromClientType;
    private String fromExt;
    private String fromNick;
    private long msgTimestamp;  //消息发送时间
    /**
     * Expected to hold TYPE_MSG_TEXT or TYPE_MSG_CUSTOM, declared at the end of the class.
     */
    private String msgType;     // TEXT:文本格式
    private String msgidClient;
    private int resendFlag;
    private long roleInfoTimetag;
    private int roomId;
    /**
     * A plain int with no constants defined here; it is 0 when unset.
     */
    private int customMsgType; // 自定义消息类型
    /**
     * May be null when no recipients were set; toString then prints null.
     */
    private List<ToAccountsBean> toAccounts;

    @Override
    public String toString() {
        // Strings are wrapped in single quotes except attach, which prints bare. Numbers also
        // print bare, and the list uses List.toString with each ToAccountsBean's toString.
        return "PublicChatHallMessage{" +
                "eventType='" + eventType + '\'' +
                ", attach=" + attach +
                ", ext='" + ext + '\'' +
                ", fromAccount=" + fromAccount +
                ", fromAvator='" + fromAvator + '\'' +
                ", fromClientType='" + fromClientType + '\'' +
                ", fromExt='" + fromExt + '\'' +
                ", fromNick='" + fromNick + '\'' +
                ", msgTimestamp=" + msgTimestamp +
                ", msgType='" + msgType + '\'' +
                ", msgidClient='" + msgidClient + '\'' +
                ", resendFlag=" + resendFlag +
                ", roleInfoTimetag=" + roleInfoTimetag +
                ", roomId=" + roomId +
                ", customMsgType=" + customMsgType +
                ", toAccounts=" + toAccounts +
                '}';
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public long getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(long fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getFromAvator() {
        return fromAvator;
    }

    public void setFromAvator(String fromAvator) {
        this.fromAvator = fromAvator;
    }

    public String getFromClientType() {
        return fromClientType;
    }

    public void setFromClientType(String fromClientType) {
        this.fromClientType = fromClientType;
    }

    public String getFromExt() {
        return fromExt;
    }

    public void setFromExt(String fromExt) {
        this.fromExt = fromExt;
    }

    public String getFromNick() {
        return fromNick;
    }

    public void setFromNick(String fromNick) {
        this.fromNick = fromNick;
    }

    public long getMsgTimestamp() {
        return msgTimestamp;
    }

    public void setMsgTimestamp(long msgTimestamp) {
        this.msgTimestamp = msgTimestamp;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgidClient() {
        return msgidClient;
    }

    public void setMsgidClient(String msgidClient) {
        this.msgidClient = msgidClient;
    }

    public int getResendFlag() {
        return resendFlag;
    }

    public void setResendFlag(int resendFlag) {
        this.resendFlag = resendFlag;
    }

    public long getRoleInfoTimetag() {
        return roleInfoTimetag;
    }

    public void setRoleInfoTimetag(long roleInfoTimetag) {
        this.roleInfoTimetag = roleInfoTimetag;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getCustomMsgType() {
        return customMsgType;
    }

    public void setCustomMsgType(int customMsgType) {
        this.customMsgType = customMsgType;
    }

    /**
     * Returns the stored list itself, so changes made by the caller affect this message.
     */
    public List<ToAccountsBean> getToAccounts() {
        return toAccounts;
    }

    /**
     * Keeps the given list reference rather than a copy.
     */
    public void setToAccounts(List<ToAccountsBean> toAccounts) {
        this.toAccounts = toAccounts;
    }

    /**
     * One recipient entry of toAccounts, holding only a uid.
     */
    public static class ToAccountsBean {
        private int uid;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            // Prints as ToAccountsBean{uid=N}; for example, uid 42 gives ToAccountsBean{uid=42}.
            return "ToAccountsBean{" +
                    "uid=" + uid +
                    '}';
        }
    }

    /**
     * msgType values for custom and text messages, matching the TEXT note on the msgType field.
     */
    public static final String TYPE_MSG_CUSTOM = "CUSTOM"; // 自定义消息
    public static final String TYPE_MSG_TEXT = "TEXT"; // 文本消息


}
