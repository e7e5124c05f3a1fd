package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.minevo.xchat_android_core.room.auction.bean.AuctionInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Room auction message (type 1).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AuctionAttachment extends CustomAttachment {
    private AuctionInfo auctionInfo;

    public AuctionAttachment(int first, int second) {
        super(first, second);
    }

    /**
     * The auctionInfo's fields, via Gson, are the top level of data; parseData reads them back the same way.
     */
    @Override
    protected JSONObject packData() {
        return JSON.parseObject(new Gson().toJson(auctionInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        auctionInfo = new Gson().fromJson(data.toJSONString(), AuctionInfo.class);
    }
}
