/*
 * Attachment of type 28 whose subtype comes from the caller. parseData reads the sender uid and
 * send time; no packData override is defined here.
 */
package com.minevo.xchat_android_core.public_chat_hall.attachment;

import com.alibaba.fastjson.JSONObject;
import com.minevo.xchat_android_core.im.custom.bean.CustomAttachment;

import lombok.Getter;

@Getter
public class DeleteMsgAttachment extends CustomAttachment {

    private String sendUid;
    private long sendTime;

    public DeleteMsgAttachment(int subType) {
        super(28, subType);
    }

    @Override
    protected void parseData(JSONObject data) {
        sendUid = data.getString("sendUid");
        // getLong returns a boxed Long, so sendTime must be present in the data.
        sendTime = data.getLong("sendTime");
    }

}
