/*
 * Describes a group chat as seen by the current user: its ids, name and icon, membership, role,
 * mute flag, avatar lists and notice. Because the class is Serializable, the List objects assigned
 * to the avatar fields must themselves be serializable.
 */
package com.minevo.xchat_android_core.module_hall.hall.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HTeamInfo implements Serializable {
    /**
     * 超级群ID
     */
    private String tid;

    /**
     * 超级群圈子id
     */
    private long chatId;

    /**
     * 群名称
     */
    private String name;

    /**
     * 群头像
     */
    private String icon;

    /**
     * 是否在群内
     */
    private boolean inChat;

    /**
     * 群类型
     */
    private int type;

    /**
     * 群角色类型
     */
    private int role;

    /**
     * 群聊消息免打扰设置（true：免打扰 / false：消息提醒）
     */
    private boolean promptStatus;

    /**
     * 群成员头像
     */
    private List<String> memberAvatars;

    /**
     * 群管理员头像
     */
    private List<String> managerAvatars;

    /**
     * 群公告
     */
    private String notice;

}
