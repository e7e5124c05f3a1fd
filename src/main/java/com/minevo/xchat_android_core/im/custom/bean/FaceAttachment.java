/*
 * Carries the sender's uid and a list of face entries in data; packData writes both keys and
 * parseData reads them back, converting the list through Gson.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minevo.xchat_android_core.room.face.FaceReceiveInfo;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Face (emoji animation) sent in a room, 9/91 (and 25/25x): the sender and one entry per face
 * shown on a mic.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class FaceAttachment extends CustomAttachment {
    private long uid;
    private List<FaceReceiveInfo> faceReceiveInfos;

    public FaceAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("uid", uid);
        // Gson gives the entries' JSON text, which fastjson parses into an array that sits beside
        // uid.
        object.put("faceReceiveInfos", JSON.parseArray(new Gson().toJson(faceReceiveInfos)));
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing uid reads as 0.
        uid = data.getLongValue("uid");
        // Without the key the list stays as it was, null for a new attachment.
        if (data.containsKey("faceReceiveInfos")) {
            faceReceiveInfos = new Gson().fromJson(data.getJSONArray("faceReceiveInfos").toJSONString(),
                    new TypeToken<List<FaceReceiveInfo>>() {
                    }.getType());
        }
    }
}
