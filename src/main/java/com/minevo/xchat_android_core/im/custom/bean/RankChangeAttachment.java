/*
 * Carries a single text message under first code 55 and a caller-chosen sub code, written and read
 * as the "message" key.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class RankChangeAttachment extends CustomAttachment {

    private String message;


    public RankChangeAttachment(int subType) {
        super(55, subType);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("message", message);
        return data;

    }

    @Override
    protected void parseData(JSONObject data) {
        // The base class handling runs before message is read from the same object.
        super.parseData(data);
        message = data.getString("message");

    }
}
