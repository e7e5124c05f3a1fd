/*
 * Custom IM attachment of type 28, subtype 284, wrapping one AitMeInfo. Outgoing data is
 * serialized with fastjson in packData. Incoming data is turned back into AitMeInfo with Gson in
 * parseData, so both libraries must read the same fields.
 */
package com.minevo.xchat_android_core.public_chat_hall.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.minevo.xchat_android_core.im.custom.bean.CustomAttachment;
import com.minevo.xchat_android_core.public_chat_hall.bean.AitMeInfo;

public class AitMeAttachment extends CustomAttachment {

    private AitMeInfo aitMeInfo;

    public AitMeAttachment() {
        super(28, 284);
    }

    public AitMeInfo getAitMeInfo() {
        return aitMeInfo;
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(aitMeInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        aitMeInfo = new Gson().fromJson(data.toJSONString(), AitMeInfo.class);
    }

    public void setAitMeInfo(AitMeInfo aitMeInfo) {
        this.aitMeInfo = aitMeInfo;
    }
}
