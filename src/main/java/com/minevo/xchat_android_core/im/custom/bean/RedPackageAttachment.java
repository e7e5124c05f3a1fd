/*
 * Carries a RedPackageNotifyInfo in an attachment built with first code 46 and a caller-chosen sub
 * code; packData and parseData move it to and from a fastjson JSONObject through Gson text.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.minevo.xchat_android_core.redpackage.RedPackageNotifyInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 红包
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RedPackageAttachment extends CustomAttachment {

    private RedPackageNotifyInfo redPackageNotifyInfo;

    public RedPackageAttachment(int subType) {
        super(46, subType);
    }

    @Override
    protected JSONObject packData() {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(redPackageNotifyInfo);
        return JSON.parseObject(jsonStr);

    }

    @Override
    protected void parseData(JSONObject data) {
        Gson gson = new Gson();
        redPackageNotifyInfo = gson.fromJson(data.toJSONString(), RedPackageNotifyInfo.class);

    }
}
