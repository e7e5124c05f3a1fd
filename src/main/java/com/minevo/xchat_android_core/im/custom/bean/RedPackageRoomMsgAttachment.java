/*
 * Carries a RedEnvelopeRoomMsg under the same first code 46 as RedPackageAttachment, with a
 * caller-chosen sub code; packData and parseData convert it through Gson text to and from a
 * fastjson JSONObject.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.minevo.xchat_android_core.redpackage.RedEnvelopeRoomMsg;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 红包
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RedPackageRoomMsgAttachment extends CustomAttachment {

    private RedEnvelopeRoomMsg redEnvelopeRoomMsg;

    public RedPackageRoomMsgAttachment(int subType) {
        super(46, subType);
    }

    @Override
    protected JSONObject packData() {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(redEnvelopeRoomMsg);
        // Gson omits null fields by default, so unset members of the message are absent from the
        // packed object.
        return JSON.parseObject(jsonStr);

    }

    @Override
    protected void parseData(JSONObject data) {
        Gson gson = new Gson();
        redEnvelopeRoomMsg = gson.fromJson(data.toJSONString(), RedEnvelopeRoomMsg.class);
    }
}
