package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.minevo.xchat_android_core.activity.bean.LotteryInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lottery win notice (type 13).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class LotteryAttachment extends CustomAttachment {
    private LotteryInfo lotteryInfo;

    public LotteryAttachment(int first, int second) {
        super(first, second);
    }

    /**
     * The lotteryInfo's fields, via Gson, are the top level of data; parseData reads them back the same way.
     */
    @Override
    protected JSONObject packData() {
        return JSON.parseObject(new Gson().toJson(lotteryInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        lotteryInfo = new Gson().fromJson(data.toJSONString(), LotteryInfo.class);
    }
}
