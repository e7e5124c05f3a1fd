/*
 * Carries a GiftReceiveInfo in a custom attachment built with first code 3 and a caller-chosen sub
 * code; packData and parseData move it to and from a fastjson JSONObject via Gson text.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.minevo.xchat_android_core.gift.bean.GiftReceiveInfo;

/**
 * 赠送普通礼物消息
 */
public class NormalGiftAttachment extends CustomAttachment {

    private GiftReceiveInfo giftReceiveInfo;

    public NormalGiftAttachment(int subType) {
        super(3, subType);
    }


    public GiftReceiveInfo getGiftReceiveInfo() {
        return giftReceiveInfo;
    }

    @Override
    protected JSONObject packData() {
        Gson gson = new Gson();
        // Gson leaves out null fields by default, so unset values are absent from the packed
        // object.
        String jsonStr = gson.toJson(giftReceiveInfo);
        return JSON.parseObject(jsonStr);

    }

    @Override
    protected void parseData(JSONObject data) {
        Gson gson = new Gson();
        giftReceiveInfo = gson.fromJson(data.toJSONString(), GiftReceiveInfo.class);
    }

    public void setGiftReceiveInfo(GiftReceiveInfo giftReceiveInfo) {
        this.giftReceiveInfo = giftReceiveInfo;
    }
}
