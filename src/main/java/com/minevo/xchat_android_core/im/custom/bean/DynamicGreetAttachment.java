package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.minevo.xchat_android_core.community.DynamicInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Greeting sent from a community dynamic (47/471); carries the dynamic it refers to.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DynamicGreetAttachment extends CustomAttachment {
    private DynamicInfo dynamicInfo;

    public DynamicGreetAttachment(int second) {
        super(47, second);
    }

    /**
     * The dynamicInfo's fields, via Gson, are the top level of data; parseData reads them back the same way.
     */
    @Override
    protected JSONObject packData() {
        return JSON.parseObject(new Gson().toJson(dynamicInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        dynamicInfo = new Gson().fromJson(data.toJSONString(), DynamicInfo.class);
    }
}
