/*
 * Custom IM attachment of type 28, subtype 283, holding one TopBroadInfo. packData serializes it
 * through fastjson, and parseData decodes the received JSON with Gson.
 */
package com.minevo.xchat_android_core.public_chat_hall.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.minevo.xchat_android_core.im.custom.bean.CustomAttachment;
import com.minevo.xchat_android_core.public_chat_hall.bean.TopBroadInfo;

public class TopBroadcastAttachment extends CustomAttachment {

    /**
     * Package-private, so classes in this package can read it directly as well as through the
     * getter.
     */
    TopBroadInfo topBroadInfo;

    public TopBroadcastAttachment() {
        super(28, 283);
    }

    public TopBroadInfo getTopBroadInfo() {
        return topBroadInfo;
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(topBroadInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        // On a fastjson JSONObject, toString yields the same JSON text that toJSONString gives in
        // the other attachments.
        topBroadInfo = new Gson().fromJson(data.toString(), TopBroadInfo.class);
    }

    public void setTopBroadInfo(TopBroadInfo topBroadInfo) {
        this.topBroadInfo = topBroadInfo;
    }
}
