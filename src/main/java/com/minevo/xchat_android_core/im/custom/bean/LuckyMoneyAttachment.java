/*
 * Wraps a LuckyMoneyInfo as a custom attachment with fixed superclass values 21 and 211. packData
 * copies eleven of its values into a flat JSON body, and parseData lets Gson rebuild
 * luckyMoneyInfo from such a body. The uid field takes no part in either. Lombok supplies
 * accessors, and equals and hashCode that include superclass state.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.minevo.xchat_android_core.luckymoney.LuckyMoneyInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class LuckyMoneyAttachment extends CustomAttachment {

    private String uid;

    private LuckyMoneyInfo luckyMoneyInfo;

    public LuckyMoneyAttachment() {
        super(21, 211);
    }


    @Override
    protected JSONObject packData() {
        // luckyMoneyInfo must be set before packing, because every value here is read from it. The
        // value from getTId goes under teamId.
        JSONObject dataObject = new JSONObject();
        dataObject.put("nick", luckyMoneyInfo.getNick());
        dataObject.put("avatar", luckyMoneyInfo.getAvatar());
        dataObject.put("claimStatus", luckyMoneyInfo.getClaimStatus());
        dataObject.put("id", luckyMoneyInfo.getId());
        dataObject.put("senderUid", luckyMoneyInfo.getSenderUid());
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
