/*
 * Holds a clan's display data, elder details, main hall references and ranking season state. The
 * class carries both id and clanId, and both elderUid and clanElderUid, as separate fields;
 * nothing here keeps either pair in step.
 */
package com.minevo.xchat_android_core.module_hall.hall.bean;

import lombok.Data;

/**
 * Lombok strips the is prefix from the boolean fields isHighestLevel and isInSeason, so their
 * accessors are isHighestLevel() and setHighestLevel(), and isInSeason() and setInSeason();
 * userIsElder keeps its full name, as isUserIsElder().
 */
@Data
public class ClanInfo {
    /**
     * 氏族头像
     */
    private String avatar;

    /**
     * 氏族大厅号
     */
    private String clanHallNum;
    /**
     * 氏族人数
     */
    private int clanMemberNum;
    /**
     * 氏族ID号
     */
    private int id;
    /**
     * 氏族名称
     */
    private String name;
    /**
     * 族长UID
     */
    private long elderUid;
    /**
     * 族长昵称
     */
    private String elderName;

    /**
     * 族长Erban号
     */
    private long elderErbanNo;

    /**
     * 氏族状态（0：正常；1：禁用）
     */
    private int status;

    /**
     * 主大厅用户ID
     */
    private long ownerId;

    /**
     * 是否为族长（true：是 / false：否）
     */
    private boolean userIsElder;

    /**
     * 主大厅ID
     */
    private long hallId;
    /**
     * 氏族等级图标
     */
    private String levelIcon;
    /**
     * 氏族背景
     */
    private String levelBackGround;
    /**
     * 氏族边框等级图标
     */
    private String levelRankBox;

    /**
     * 氏族名称颜色
     */
    private String levelColor;

    /**
     * 氏族id
     */
    private long clanId;

    /**
     * 氏族长Id
     */
    private long clanElderUid;

    private String pkRankLevelImg;

    /**
     * 排位赛积分
     */
    private long pkRankScore;

    /**
     * 当前限级线
     */
    private long currLevelUpperLimit;

    /**
     * 是否最高等级
     */
    private boolean isHighestLevel;

    /**
     * 是否在赛季期间
     */
    private boolean isInSeason;
}
