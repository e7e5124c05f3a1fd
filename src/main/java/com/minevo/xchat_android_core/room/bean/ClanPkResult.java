/*
 * Holds the blue-team and red-team info for a clan PK.
 */
package com.minevo.xchat_android_core.room.bean;

public class ClanPkResult {
    public ClanPkTeamInfo blueTeam;
    public ClanPkTeamInfo redTeam;
}
