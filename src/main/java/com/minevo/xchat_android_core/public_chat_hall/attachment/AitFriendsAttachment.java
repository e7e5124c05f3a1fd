/*
 * Custom IM attachment of type 28, subtype 282, carrying one AitFriendsInfo. packData turns the
 * info into a fastjson JSONObject for sending. parseData rebuilds it from received JSON with Gson,
 * so the payload passes through two different JSON libraries on its round trip.
 */
package com.minevo.xchat_android_core.public_chat_hall.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.minevo.xchat_android_core.im.custom.bean.CustomAttachment;
import com.minevo.xchat_android_core.public_chat_hall.bean.AitFriendsInfo;

public class AitFriendsAttachment extends CustomAttachment {

    private AitFriendsInfo aitFriendsInfo;

    public AitFriendsAttachment() {
        super(28, 282);
    }

    public AitFriendsInfo getAitFriendsInfo() {
        return aitFriendsInfo;
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(aitFriendsInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        // The JSONObject is first printed back to text so that Gson can map it onto
        // AitFriendsInfo.
        aitFriendsInfo = new Gson().fromJson(data.toJSONString(), AitFriendsInfo.class);
    }

    public void setAitFriendsInfo(AitFriendsInfo aitFriendsInfo) {
        this.aitFriendsInfo = aitFriendsInfo;
    }
}
