/*
 * Holds the caster's uid as a string and the received-magic bean, which sits as an object nested
 * under its own key in data.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.minevo.xchat_android_core.magic.bean.MultiMagicReceivedInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Magic cast in a room, all-mic (16/162): the sender's uid and what was received.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MagicAllMicAttachment extends CustomAttachment {
    private String uid;
    private MultiMagicReceivedInfo multiMagicReceivedInfo;

    /**
     * Fixed type pair; no constructor takes another.
     */
    public MagicAllMicAttachment() {
        super(16, 162);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("uid", uid);
        // Gson writes the bean, and fastjson parses that text into an object nested under its key.
        object.put("multiMagicReceivedInfo", JSON.parseObject(new Gson().toJson(multiMagicReceivedInfo)));
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        uid = data.getString("uid");
        JSONObject info = data.getJSONObject("multiMagicReceivedInfo");
        // A message without the object leaves the bean as it was, null for a new attachment.
        if (info != null) {
            multiMagicReceivedInfo = new Gson().fromJson(info.toJSONString(), MultiMagicReceivedInfo.class);
        }
    }
}
