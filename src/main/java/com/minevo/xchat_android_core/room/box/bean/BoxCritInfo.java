/*
 * Holds one blind box's crit round state as plain public fields, and is serializable so it can be
 * passed whole.
 */
package com.minevo.xchat_android_core.room.box.bean;

import java.io.Serializable;

public class BoxCritInfo implements Serializable {

    /**
     * This is the only primitive field, so it reads 0 when never set. Every other field is a boxed
     * type and stays null when absent, so callers must null-check before unboxing.
     */
    public long serverTime;        // 服务器时间
    public Long critRoundId;      // 轮次ID
    public Long critStatStartTime; // 本轮开始时间
    public Long critStatEndTime;   // 本轮结算时间
    public String critGiftName;    // 当前轮次礼物名称
    public String critGiftImg;     // 当前轮次礼物图片
    public Long critGiftRatio;     // 当前轮次爆率
    public String critGiftWinner;  // 中奖用户
    public Boolean isEnabled;           // 是否开启暴击
    public Long critGiftPlatformValue; // 当前轮次平台总价值
    public Boolean isGlobalEnable; // 暴击功能全局开关标识
    public String drawCritGiftName; // 爆率奖品名称
}
