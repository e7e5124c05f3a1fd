/*
 * Start of a clan PK: its time window and the participating teams.
 */
package com.minevo.xchat_android_core.room.bean;

import java.util.List;

public class ClanPkStartInfo {
    public long beginTime;
    public long endTime;
    public List<ClanPkTeamInfo> teamList;
}
