package com.minevo.xchat_android_core.module_hall.im;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.minevo.xchat_android_core.im.custom.bean.CustomAttachment;

/**
 * A hall message (first type 32, registered by HallManager; second 321-325): its data is a
 * HallImMsgInfo.
 */
public class HallAttachment extends CustomAttachment {

    private HallImMsgInfo hallImMsgInfo;

    /** AttachManager creates it with no arguments and sets first and second. */
    public HallAttachment() {
    }

    public HallImMsgInfo getHallImMsgInfo() {
        return hallImMsgInfo;
    }

    public void setHallImMsgInfo(HallImMsgInfo hallImMsgInfo) {
        this.hallImMsgInfo = hallImMsgInfo;
    }

    @Override
    protected void parseData(JSONObject data) {
        hallImMsgInfo = data.toJavaObject(HallImMsgInfo.class);
    }

    @Override
    protected JSONObject packData() {
        return hallImMsgInfo == null ? null : (JSONObject) JSON.toJSON(hallImMsgInfo);
    }
}
