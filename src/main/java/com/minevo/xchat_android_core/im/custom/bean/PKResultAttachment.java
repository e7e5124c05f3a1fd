/*
 * Carries a ClanPkResult in an attachment with the fixed code pair 56 and 562, converting it to
 * and from a fastjson JSONObject through Gson text.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.minevo.xchat_android_core.room.bean.ClanPkResult;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 战队pk信息
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PKResultAttachment extends CustomAttachment {

    public ClanPkResult result;


    public PKResultAttachment() {
        super(56, 562);
    }

    @Override
    protected JSONObject packData() {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(result);
        return JSON.parseObject(jsonStr);
    }

    @Override
    protected void parseData(JSONObject data) {
        Gson gson = new Gson();
        result = gson.fromJson(data.toJSONString(), ClanPkResult.class);
    }
}
