/*
 * Ships the whole room info in a settings-change notice, with the (first, second) pair chosen by
 * the caller for each kind of change. The RoomInfo is passed between Gson and fastjson as a JSON
 * string.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.minevo.xchat_android_core.room.bean.RoomInfo;

/**
 * Room settings changed (20/201 gift effects, 202 audio quality, 203 screen): carries the room info
 * as it now is.
 */
public class RoomInfoAttachment extends CustomAttachment {
    public RoomInfo roomInfo;

    public RoomInfoAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("roomInfo", JSON.parseObject(new Gson().toJson(roomInfo)));
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        JSONObject info = data.getJSONObject("roomInfo");
        // A payload without roomInfo leaves the field as it was, which is null on a fresh
        // instance.
        if (info != null) {
            roomInfo = new Gson().fromJson(info.toJSONString(), RoomInfo.class);
        }
    }
}
