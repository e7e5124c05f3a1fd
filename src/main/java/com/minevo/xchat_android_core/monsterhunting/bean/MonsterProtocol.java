/*
 * Wraps the monster broadcast payload in BaseProtocol, with DataBean as its data type. The nested
 * bean holds the monster's identity, state, blood and timing, plus the images and animations shown
 * in room and hall notices.
 */
package com.minevo.xchat_android_core.monsterhunting.bean;

import com.minevo.xchat_android_core.bean.BaseProtocol;
import java.io.Serializable;
import lombok.Data;

/**
 * A room monster broadcast.
 */
@Data
public class MonsterProtocol extends BaseProtocol<MonsterProtocol.DataBean> implements Serializable {
    /**
     * The monster, its state (1 is about to appear), blood and times, and its effects.
     */
    @Data
    public static class DataBean implements Serializable {
        /**
         * A long here, whereas MonsterAttackInfo stores monsterId as an int.
         */
        private long monsterId;
        private String monsterName;
        private String monsterImg;
        private int monsterStatus;
        private long totalBlood;
        private long remainBlood;
        private long appearRoomUid;
        private long appearTime;
        private long disappearTime;
        private long appearDuration;
        private long beforeAppearSeconds;
        private long beforeDisappearSeconds;
        /**
         * The server clock at send time, kept next to appearTime and disappearTime.
         */
        private long serverTime;
        private String notifyMessage;
        private String appearSvg;
        private String normalSvg;
        private String attackSvg;
        private String defeatSvg;
        private String escapeSvg;
        private String roomNotifyBg;
        private String roomNotifyClockImg;
        private String hallNotifyBg;
        private String hallNotifyClockImg;
    }
}
