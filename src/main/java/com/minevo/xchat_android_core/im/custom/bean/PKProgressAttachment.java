/*
 * Carries a ClanPkTeamInfo in an attachment with the fixed code pair 56 and 563, converting it to
 * and from a fastjson JSONObject through Gson text.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.minevo.xchat_android_core.room.bean.ClanPkTeamInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 战队pk信息
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PKProgressAttachment extends CustomAttachment {

    private ClanPkTeamInfo clanPkTeamInfo;


    public PKProgressAttachment() {
        super(56, 563);
    }

    @Override
    protected JSONObject packData() {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(clanPkTeamInfo);
        return JSON.parseObject(jsonStr);
    }

    @Override
    protected void parseData(JSONObject data) {
        Gson gson = new Gson();
        clanPkTeamInfo = gson.fromJson(data.toJSONString(), ClanPkTeamInfo.class);
    }
}
