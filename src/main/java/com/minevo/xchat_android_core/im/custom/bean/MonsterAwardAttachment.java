package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * Monster-hunting award notice (19/191). routerType tells where the award leads (7 and 8 are
 * decorations); title is the recent-contact digest.
 */
public class MonsterAwardAttachment extends CustomAttachment {
    public String title;
    public int routerType;

    public MonsterAwardAttachment() {
        super(19, 191);
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        title = data.getString("title");
        routerType = data.getIntValue("routerType");
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = data != null ? data : new JSONObject();
        object.put("title", title);
        object.put("routerType", routerType);
        return object;
    }
}
