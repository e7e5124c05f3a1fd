/*
 * Sends the new level's name and sequence as two strings in data, and reads them back under the
 * same keys.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * Level-up notice: 24/241 for the wealth level, 24/242 for the charm level.
 */
public class LevelUpAttachment extends CustomAttachment {
    public String levelName;
    public String levelSeq;

    public LevelUpAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("levelName", levelName);
        object.put("levelSeq", levelSeq);
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing key leaves the field null; levelSeq is read as text even if a number arrives.
        levelName = data.getString("levelName");
        levelSeq = data.getString("levelSeq");
    }
}
