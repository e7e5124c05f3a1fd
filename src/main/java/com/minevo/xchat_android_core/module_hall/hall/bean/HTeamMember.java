/*
 * Extends SimpleUserInfo with group member data: role type, avatar, chat id, mute flag and
 * erbanNo. Lombok adds only getters and setters here, so no equals or toString is generated for
 * these fields.
 */
package com.minevo.xchat_android_core.module_hall.hall.bean;

import com.minevo.xchat_android_core.user.bean.SimpleUserInfo;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class HTeamMember extends SimpleUserInfo implements Serializable {

    /**
     * 角色类型
     */
    private int roleType;

    /**
     * 用户头像
     */
    private String avatar;

    /**
     * 圈子ID
     */
    private long chatId;

    /**
     * 禁言状态（true：禁言 / false：未禁言）
     */
    private boolean bannedStatus;

    /**
     * 用户的erbanNo
     */
    private long erbanNo;

    /**
     * TYPE类型常量
     */
    public interface TYPE {
        /**
         * 群主
         */
        int TEAM_OWNER = 1;
        /**
         * 群管理员
         */
        int TEAM_ADMIN = 2;
        /**
         * 群普通成员
         */
        int TEAM_NORMAL = 3;
    }

    /**
     * Returns true for role types 1 (owner) and 2 (admin), so an owner also counts as an admin. A
     * value of 3, or any other value including the default 0, returns false.
     */
    public boolean isAdmin() {
        return roleType == TYPE.TEAM_OWNER || roleType == TYPE.TEAM_ADMIN;
    }
}
