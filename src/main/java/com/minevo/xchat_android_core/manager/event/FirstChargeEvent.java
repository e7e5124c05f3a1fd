/*
 * Carries a first-charge result type code together with its reward info, delivered as one event
 * object.
 */
package com.minevo.xchat_android_core.manager.event;

import com.minevo.xchat_android_core.pay.bean.FirstChargeRewardInfo;

/**
 * 首充结果返回事件
 * */
public class FirstChargeEvent {

    public int type;
    public FirstChargeRewardInfo info;// 首充奖励信息


    public FirstChargeEvent(int type, FirstChargeRewardInfo info) {
        this.type = type;
        this.info = info;
    }

}
