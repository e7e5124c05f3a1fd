/*
 * Serializable record of one gift send: sender uid, nick and avatar, gift id and count,
 * recipients, total coin and the gift details. Lombok generates the no-argument constructor,
 * accessors, equals, hashCode and toString.
 */
package com.minevo.xchat_android_core.gift.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * <p> 礼物信息 </p>
 */
@NoArgsConstructor
@Data
@ToString
public class GiftReceiveInfo implements Serializable {
    private long uid;
    private int giftId;
    private int giftNum;
    private String nick;
    private String avatar;
    private List<Long> targetUids;
    private String targetNick;
    private String targetAvatar;
    private int totalCoin;
    private GiftInfo gift;
    private int luckGiftId;
    private long targetUid;

    /**
     * Shallow copy: the targetUids list and the GiftInfo object are shared, so a change made
     * through either instance shows in both.
     */
    public GiftReceiveInfo(GiftReceiveInfo info) {
        this.uid = info.uid;
        this.giftId = info.giftId;
        this.giftNum = info.giftNum;
        this.nick = info.nick;
        this.avatar = info.avatar;
        this.targetUids = info.targetUids;
        this.targetNick = info.targetNick;
        this.targetAvatar = info.targetAvatar;
        this.totalCoin = info.totalCoin;
        this.gift = info.gift;
        this.luckGiftId = info.luckGiftId;
        this.targetUid = info.targetUid;
    }
}
