package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.minevo.xchat_android_core.room.dating.DatingNotifyInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Dating-game notice in a room: 50/501 a choice, 50/503 a reveal without a heart, 50/504 one with a heart.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DatingAttachment extends CustomAttachment {
    private DatingNotifyInfo datingNotifyInfo;

    public DatingAttachment(int second) {
        super(50, second);
    }

    /**
     * The datingNotifyInfo's fields, via Gson, are the top level of data; parseData reads them back the same way.
     */
    @Override
    protected JSONObject packData() {
        return JSON.parseObject(new Gson().toJson(datingNotifyInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        datingNotifyInfo = new Gson().fromJson(data.toJSONString(), DatingNotifyInfo.class);
    }
}
