/*
 * Carries a MonsterHuntingResult as a custom attachment with fixed superclass values 17 and 173.
 * toString shows the result beside both values.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.minevo.xchat_android_core.monsterhunting.bean.MonsterHuntingResult;

public class MonsterHuntingResultAttachment extends CustomAttachment {

    private MonsterHuntingResult result;

    public MonsterHuntingResultAttachment() {
        super(17, 173);
    }

    @Override
    protected JSONObject packData() {
        // Rather than listing keys, the whole result is serialised to a JSON string and parsed
        // back, which gives a JSONObject with every property fastjson finds. parseData reverses
        // this with Gson.
        return JSON.parseObject(JSON.toJSONString(result));
    }

    @Override
    protected void parseData(JSONObject data) {
        result = new Gson().fromJson(data.toJSONString(), MonsterHuntingResult.class);
    }

    public MonsterHuntingResult getResult() {
        return result;
    }

    public void setResult(MonsterHuntingResult result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "MonsterHuntingResultAttachment{" +
                "result=" + result +
                ", first=" + first +
                ", second=" + second +
                '}';
    }
}
