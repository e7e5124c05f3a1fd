/*
 * Converts a single-target magic cast to and from its IM payload: packData writes the sender uid
 * and the received info, and parseData reads them back. The info object is moved between Gson and
 * fastjson by serialising it to a JSON string and parsing that string again.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.minevo.xchat_android_core.magic.bean.MagicReceivedInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Magic cast in a room, single-target (16/161): the sender's uid and what was received.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MagicAttachment extends CustomAttachment {
    private String uid;
    private MagicReceivedInfo magicReceivedInfo;

    public MagicAttachment() {
        super(16, 161);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("uid", uid);
        object.put("magicReceivedInfo", JSON.parseObject(new Gson().toJson(magicReceivedInfo)));
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        uid = data.getString("uid");
        JSONObject info = data.getJSONObject("magicReceivedInfo");
        // Without a magicReceivedInfo key the field keeps the value it already had.
        if (info != null) {
            magicReceivedInfo = new Gson().fromJson(info.toJSONString(), MagicReceivedInfo.class);
        }
    }
}
