/*
 * Wraps a BoxCritInfo as a custom attachment built with code 26. The bean is serialized with Gson,
 * and that string is reparsed by fastjson into the JSONObject that the overridden methods
 * exchange.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.minevo.xchat_android_core.room.box.bean.BoxCritInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class BoxCritAttachment extends CustomAttachment {
    private BoxCritInfo boxCritInfo;
    /**
     * The argument is passed as the second code. The parser builds this class for seconds 2616 to
     * 2621.
     */
    public BoxCritAttachment(int type) {
        super(26, type);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(new Gson().toJson(boxCritInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        // Calling toJSONString on a null data object throws NullPointerException.
        boxCritInfo = new Gson().fromJson(data.toJSONString(), BoxCritInfo.class);
    }


}
