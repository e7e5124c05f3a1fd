package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Base of the app's custom IM attachments: a first/second type pair and a data object. What
 * travels is {"first", "second", "data"} (CustomAttachParser.packData); subclasses fill data in
 * packData and read it back in parseData.
 */
public class CustomAttachment implements MsgAttachment {
    protected int first;
    protected int second;
    protected JSONObject data;

    public CustomAttachment() {
    }

    public CustomAttachment(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    /**
     * Called by the parser with the received data object; a message without data leaves the
     * attachment as constructed.
     */
    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(first, second, packData());
    }

    /**
     * Keeps the data object as received.
     */
    protected void parseData(JSONObject data) {
        this.data = data;
    }

    protected JSONObject packData() {
        return data;
    }
}
