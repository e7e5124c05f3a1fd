/*
 * One clan's PK team: display data, team score and which side it plays.
 */
package com.minevo.xchat_android_core.room.bean;

public class ClanPkTeamInfo {
    public String clanAvatar;
    public String clanName;
    /**
     * 部落pk等级图片
     */
    public String clanPkRankLevelImg;
    public int teamScore;
    /**
     * 部落队: 1-红队, 2-蓝队
     */
    public int teamType;
}
