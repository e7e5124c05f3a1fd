/*
 * Packs the list of dating notify infos under one key of data and reads it back on receipt, with
 * Gson converting the beans and fastjson holding the JSON.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minevo.xchat_android_core.room.dating.DatingNotifyInfo;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Dating-game results published in a room (50/502), one notify info per revealed pair.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DatingPublishAttachment extends CustomAttachment {
    private List<DatingNotifyInfo> datingNotifyInfos;

    public DatingPublishAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        // Gson serializes the beans and fastjson parses that text back into an array, so the field
        // names in the message are Gson's.
        object.put("datingNotifyInfos", JSON.parseArray(new Gson().toJson(datingNotifyInfos)));
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Without the key the field keeps its previous value, null for a new attachment.
        if (data.containsKey("datingNotifyInfos")) {
            datingNotifyInfos = new Gson().fromJson(data.getJSONArray("datingNotifyInfos").toJSONString(),
                    new TypeToken<List<DatingNotifyInfo>>() {
                    }.getType());
        }
    }
}
