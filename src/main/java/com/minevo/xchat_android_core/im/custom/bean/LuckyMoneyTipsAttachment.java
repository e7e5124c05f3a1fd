/*
 * Carries a LuckyMoneyInfo together with its receiver, using superclass values 21 and 212.
 * packData writes thirteen values into a flat JSON body: the same set as LuckyMoneyAttachment plus
 * receiveUid and receiveNick. parseData rebuilds luckyMoneyInfo from such a body with Gson. Lombok
 * supplies accessors, and equals and hashCode that include superclass state.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.minevo.xchat_android_core.luckymoney.LuckyMoneyInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class LuckyMoneyTipsAttachment extends CustomAttachment {

    private String uid;

    private LuckyMoneyInfo luckyMoneyInfo;

    public LuckyMoneyTipsAttachment() {
        super(21, 212);
    }

    @Override
    protected JSONObject packData() {
        JSONObject dataObject = new JSONObject();
        dataObject.put("nick", luckyMoneyInfo.getNick());
        dataObject.put("avatar", luckyMoneyInfo.getAvatar());
        dataObject.put("claimStatus", luckyMoneyInfo.getClaimStatus());
        dataObject.put("id", luckyMoneyInfo.getId());
        dataObject.put("senderUid", luckyMoneyInfo.getSenderUid());
        // The receiver's uid and nick set this body apart. luckyMoneyInfo must already be set,
        // since every value is read from it.
        dataObject.put("receiveUid", luckyMoneyInfo.getReceiveUid());
        dataObject.put("receiveNick", luckyMoneyInfo.getReceiveNick());
        dataObject.put("familyId", luckyMoneyInfo.getFamilyId());
        dataObject.put("amount", luckyMoneyInfo.getAmount());
        dataObject.put("num", luckyMoneyInfo.getNum());
        dataObject.put("coinName", luckyMoneyInfo.getCoinName());
        dataObject.put("message", luckyMoneyInfo.getMessage());
        dataObject.put("teamId", luckyMoneyInfo.getTId());
        return dataObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        luckyMoneyInfo = new Gson().fromJson(data.toJSONString(), LuckyMoneyInfo.class);
    }
}
