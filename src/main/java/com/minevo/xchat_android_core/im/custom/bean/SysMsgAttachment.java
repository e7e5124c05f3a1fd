/*
 * Wraps an ErbanSysMsgInfo in a custom attachment whose type is fixed at 23. It converts the bean
 * to message JSON with Gson and then fastjson, and converts back the same way on receipt.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.minevo.xchat_android_core.msg.sys.ErbanSysMsgInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Lombok generates the accessors and toString, and also equals and hashCode that compare the
 * parent's state as well.
 */
@ToString
@Data
@EqualsAndHashCode(callSuper = true)
public class SysMsgAttachment extends CustomAttachment {
    private ErbanSysMsgInfo erbanSysMsgInfo;

    public SysMsgAttachment(int second) {
        super(23, second);
    }

    @Override
    protected JSONObject packData() {
        Gson gson = new Gson();
        String json = gson.toJson(erbanSysMsgInfo);
        return JSON.parseObject(json);
    }


    @Override
    protected void parseData(JSONObject data) {
        Gson gson = new Gson();
        String json = data.toJSONString();
        erbanSysMsgInfo = gson.fromJson(json, ErbanSysMsgInfo.class);
    }
}
