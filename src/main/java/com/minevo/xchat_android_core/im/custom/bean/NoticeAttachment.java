package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Notice message (type 10). The title is its recent-contact digest; the whole data object is kept
 * (getData) for the chat item.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class NoticeAttachment extends CustomAttachment {
    private String title;

    public NoticeAttachment(int first, int second) {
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
