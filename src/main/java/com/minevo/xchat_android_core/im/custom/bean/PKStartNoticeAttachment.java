/*
 * Uses the same ClanPkResultNotice payload type as the 566 notice, but under the fixed code pair
 * 56 and 565; the object is converted to and from a fastjson JSONObject through Gson text.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.minevo.xchat_android_core.room.bean.ClanPkResultNotice;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 战队pk信息
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PKStartNoticeAttachment extends CustomAttachment {

    public ClanPkResultNotice result;


    public PKStartNoticeAttachment() {
        super(56, 565);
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
        result = gson.fromJson(data.toJSONString(), ClanPkResultNotice.class);
    }
}
