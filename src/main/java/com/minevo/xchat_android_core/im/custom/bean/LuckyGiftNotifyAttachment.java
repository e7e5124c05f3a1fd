/*
 * Announces a lucky-gift win as a flat JSON body of five keys: the winner's uid and nick, the gift
 * name, the prize tier name and the room uid. packData writes the fields one to one, and parseData
 * reads them back by the same keys. The first superclass value is fixed at 52 and the second is
 * the caller's.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LuckyGiftNotifyAttachment extends CustomAttachment {

    /**
     * 用户的ID
     */
    private long uid;
    /**
     * 中奖者
     */
    private String nick;
    /**
     * 礼物名称
     */
    private String giftName;
    /**
     * 中了多少等奖
     */
    private String luckyName;
    /**
     * 房间uid
     */
    private long roomUid;

    public LuckyGiftNotifyAttachment(int second) {
        super(52, second);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("roomUid", roomUid);
        data.put("nick", nick);
        data.put("giftName", giftName);
        data.put("luckyName", luckyName);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // fastjson's getLongValue yields 0 for a missing or null key, while getString yields null.
        // So absent ids read as 0 and absent text reads as null.
        uid = data.getLongValue("uid");
        roomUid = data.getLongValue("roomUid");
        nick = data.getString("nick");
        giftName = data.getString("giftName");
        luckyName = data.getString("luckyName");
    }

    @Override
    public String toString() {
        return "LuckyGiftNotifyAttachment{" +
                "uid=" + uid +
                ", nick='" + nick + '\'' +
                ", giftName='" + giftName + '\'' +
                ", luckyName='" + luckyName + '\'' +
                ", roomUid=" + roomUid +
                ", first=" + first +
                ", second=" + second +
                '}';
    }
}
