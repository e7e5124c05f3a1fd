/*
 * Carries one lottery activity to the event's receivers; setLotteryInfo returns the event itself,
 * so creating and filling it chain in one expression.
 */
package com.minevo.xchat_android_core.activity.event;

import com.minevo.xchat_android_core.activity.bean.LotteryInfo;

/**
 * Carries a lottery activity that arrived by message.
 */
public class ActivityEvent {

    private LotteryInfo lotteryInfo;

    public LotteryInfo getLotteryInfo() {
        return lotteryInfo;
    }

    public ActivityEvent setLotteryInfo(LotteryInfo lotteryInfo) {
        this.lotteryInfo = lotteryInfo;
        return this;
    }
}
