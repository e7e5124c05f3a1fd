/*
 * Carries a ClanPkStartInfo in an attachment with the fixed code pair 56 and 561, converting it to
 * and from a fastjson JSONObject through Gson text.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.minevo.xchat_android_core.room.bean.ClanPkStartInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 战队pk信息
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PKStartAttachment extends CustomAttachment {

    private ClanPkStartInfo clanPkStartInfo;


    public PKStartAttachment() {
        super(56, 561);
    }

    @Override
    protected JSONObject packData() {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(clanPkStartInfo);
        return JSON.parseObject(jsonStr);
    }

    @Override
    protected void parseData(JSONObject data) {
        Gson gson = new Gson();
        // Replaces any previous clanPkStartInfo, and an incoming object with none of its keys
        // yields an instance whose fields are left unset.
        clanPkStartInfo = gson.fromJson(data.toJSONString(), ClanPkStartInfo.class);
    }
}
