package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * Car (mount) message, 15/159 when a member drives into the room: who, and the car's effect
 * animation. msg is the text shown as the recent-contact digest.
 */
public class CarAttachment extends CustomAttachment {
    public long uid;
    public String nick;
    public String effect;
    public String msg;

    public CarAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("uid", uid);
        object.put("nick", nick);
        object.put("effect", effect);
        object.put("msg", msg);
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        uid = data.getLongValue("uid");
        nick = data.getString("nick");
        effect = data.getString("effect");
        msg = data.getString("msg");
    }
}
