/*
 * Deserialised attack report; blood, impact and remaining times are longs, while monsterId,
 * magicId and sequence are ints.
 */
package com.minevo.xchat_android_core.monsterhunting.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * An attack on the room monster and what is left of it.
 */
@Data
public class MonsterAttackInfo implements Serializable {
    private long uid;
    private String nick;
    private String avatar;
    private int monsterId;
    private String monsterName;
    private int monsterStatus;
    private long monsterTotalBlood;
    /**
     * Remaining blood, read next to monsterTotalBlood; nothing here keeps it between 0 and the
     * total.
     */
    private long monsterRemainBlood;
    private int magicId;
    private String magicIcon;
    private long impactValue;
    private int playEffect;
    private long beforeDisappearSeconds;
    private long remainMills;
    private int sequence;
}
