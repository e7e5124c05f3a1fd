/*
 * Clan PK snapshot: phase, time window, result and the current time.
 */
package com.minevo.xchat_android_core.room.bean;

public class ClanPkInfo {
    /**
     * 0 准备开始  1 开始加载页  2 比赛中 3 结果
     */
    public int status;
    public long beginTime;
    public long endTime;
    public ClanPkResult result;
    public long currentTime;
}
