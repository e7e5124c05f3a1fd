/*
 * Carries a UserVo in an attachment built with first code 30 and a caller-chosen sub code;
 * packData and parseData move it to and from a fastjson JSONObject through Gson text.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.minevo.xchat_android_core.community.UserVo;

/**
 * 房间队列消息
 */
public class QueueMicAttachment extends CustomAttachment {

    private UserVo userVo;

    public QueueMicAttachment(int subType) {
        super(30, subType);
    }


    public UserVo getUserVo() {
        return userVo;
    }


    @Override
    protected JSONObject packData() {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(userVo);
        return JSON.parseObject(jsonStr);
    }

    @Override
    protected void parseData(JSONObject data) {
        Gson gson = new Gson();
        // Gson ignores keys with no matching UserVo field, so extra data in the message is not
        // kept.
        userVo = gson.fromJson(data.toJSONString(), UserVo.class);
    }

    public void setUserVo(UserVo userVo) {
        this.userVo = userVo;
    }
}
