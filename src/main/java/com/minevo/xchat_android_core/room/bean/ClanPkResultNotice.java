/*
 * Clan PK result notice, kept as a mutable Serializable bean with plain getters and setters and no
 * checks.
 */
package com.minevo.xchat_android_core.room.bean;

import java.io.Serializable;

/**
 * @功能描述：部落PK结果通知
 */
public class ClanPkResultNotice implements Serializable {
    //msgContent	String	信息
    private String msgContent;
    //pkRankLevelName	String	部落pk等级名称
    private String pkRankLevelName;
    //roomUid	Long	房间uid
    private long roomUid;
    //score	Long	获得的部落分
    private long score;
    //skipUrl	String	页面地址
    private String skipUrl;

    public String getMsgContent() {
        return msgContent;
    }

    public String getPkRankLevelName() {
        return pkRankLevelName;
    }

    /**
     * roomUid and score are primitive longs, so a missing value reads as 0 rather than null.
     */
    public long getRoomUid() {
        return roomUid;
    }

    public long getScore() {
        return score;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setPkRankLevelName(String pkRankLevelName) {
        this.pkRankLevelName = pkRankLevelName;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }
}
