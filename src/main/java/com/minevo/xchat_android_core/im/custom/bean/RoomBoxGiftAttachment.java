/*
 * Carries only a user id in a box gift notice: packData writes it under "uid" and parseData reads
 * it back.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Box gift notice (26/265) for the user whose uid it carries.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RoomBoxGiftAttachment extends CustomAttachment {
    private long uid;

    public RoomBoxGiftAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("uid", uid);
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        // getLongValue gives 0 when the key is absent, so a missing uid reads as 0.
        uid = data.getLongValue("uid");
    }
}
