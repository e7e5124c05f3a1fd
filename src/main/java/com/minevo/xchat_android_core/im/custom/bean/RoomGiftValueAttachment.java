/*
 * Wraps a RoomGiftValue in a custom attachment built with fixed type values. It converts between
 * the bean and the message JSON by serializing with Gson and reparsing the text with fastjson, and
 * does the reverse on receipt.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.minevo.xchat_android_core.room.giftvalue.bean.RoomGiftValue;

public class RoomGiftValueAttachment extends CustomAttachment {


    private RoomGiftValue roomGiftValue;

    public RoomGiftValueAttachment() {
        super(42, 421);
    }

    @Override
    protected JSONObject packData() {
        // When roomGiftValue is null or the conversion throws, the stack trace is printed and the
        // parent's packData result is returned instead.
        try {
            if (null != roomGiftValue) {
                Gson gson = new Gson();
                String json = gson.toJson(roomGiftValue);
                return JSON.parseObject(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.packData();
    }

    @Override
    protected void parseData(JSONObject data) {
        // Any failure is printed and swallowed, which leaves roomGiftValue as it was.
        try {
            Gson gson = new Gson();
            String json = data.toJSONString();
            roomGiftValue = gson.fromJson(json, RoomGiftValue.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RoomGiftValue getRoomGiftValue() {
        return roomGiftValue;
    }

    public void setRoomGiftValue(RoomGiftValue roomGiftValue) {
        this.roomGiftValue = roomGiftValue;
    }

}
