/*
 * Plain Serializable holder for a reward entry: an id, an amount kept as a String, a duration and
 * a target user id, each exposed only through a getter and setter.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import java.io.Serializable;

public class RewardBean implements Serializable {

    private String rewardId;
    /**
     * Stored as text, so any arithmetic on the amount requires parsing it first.
     */
    private String rewardMoney;

    /**
     * 时长
     */
    private int servDura;

    /**
     * 打赏目标
     */
    private long uid;

    public String getRewardId() {
        return rewardId;
    }

    public String getRewardMoney() {
        return rewardMoney;
    }

    public int getServDura() {
        return servDura;
    }

    public long getUid() {
        return uid;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    public void setRewardMoney(String rewardMoney) {
        this.rewardMoney = rewardMoney;
    }

    public void setServDura(int servDura) {
        this.servDura = servDura;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
