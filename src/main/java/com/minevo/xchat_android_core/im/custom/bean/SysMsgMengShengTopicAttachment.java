package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * System message of the Topic kind (38/38x). Its title is the recent-contact digest; the whole data
 * object is kept (getData) for the chat item.
 */
public class SysMsgMengShengTopicAttachment extends CustomAttachment {
    public String title;

    public SysMsgMengShengTopicAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        title = data.getString("title");
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = data != null ? data : new JSONObject();
        object.put("title", title);
        return object;
    }
}
