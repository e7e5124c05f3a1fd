package com.minevo.xchat_android_core.module_hall.im;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.minevo.xchat_android_core.im.custom.bean.CustomAttachment;

/**
 * A hall (clan) message, type 32 (321-325): join requests and their answers. Registered with
 * AttachManager, which builds it through the no-argument constructor and sets the pair; the data
 * is the HallImMsgInfo.
 */
public class HallAttachment extends CustomAttachment {
    private HallImMsgInfo hallImMsgInfo;

    public HallAttachment() {
    }

    public HallImMsgInfo getHallImMsgInfo() {
        return hallImMsgInfo;
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(new Gson().toJson(hallImMsgInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        hallImMsgInfo = new Gson().fromJson(data.toJSONString(), HallImMsgInfo.class);
    }
}
