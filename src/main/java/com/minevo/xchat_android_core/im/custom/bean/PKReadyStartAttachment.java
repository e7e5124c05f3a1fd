/*
 * Signals the fixed code pair 56 and 564 with no payload: packData returns null and parseData
 * ignores whatever data arrives.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 战队pk信息
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PKReadyStartAttachment extends CustomAttachment {

    public PKReadyStartAttachment() {
        super(56, 564);
    }

    @Override
    protected JSONObject packData() {
        return null;
    }

    @Override
    protected void parseData(JSONObject data) {
    }
}
