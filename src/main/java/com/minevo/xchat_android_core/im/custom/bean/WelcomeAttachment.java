/*
 * Wraps a WelcomeMessage in a custom attachment built with fixed type values. It converts between
 * the bean and the message JSON through Gson and fastjson in both directions.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.minevo.xchat_android_core.room.welcomwe.WelcomeMessage;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Lombok supplies the accessors and toString, and also equals and hashCode that include the
 * parent's state.
 */
@ToString
@Data
@EqualsAndHashCode(callSuper = true)
public class WelcomeAttachment extends CustomAttachment {
    private WelcomeMessage welcomeMessage;

    public WelcomeAttachment() {
        super(51, 511);
    }

    @Override
    protected JSONObject packData() {
        Gson gson = new Gson();
        String json = gson.toJson(welcomeMessage);
        return JSON.parseObject(json);
    }

    @Override
    protected void parseData(JSONObject data) {
        Gson gson = new Gson();
        String json = data.toJSONString();
        welcomeMessage = gson.fromJson(json, WelcomeMessage.class);
    }

}
