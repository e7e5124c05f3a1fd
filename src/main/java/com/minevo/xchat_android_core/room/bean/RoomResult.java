package com.minevo.xchat_android_core.room.bean;

import com.minevo.xchat_android_core.bean.response.ServiceResult;

/**
 * Answer of the room info requests: the envelope with the room as data (code 200 is success);
 * getError is the envelope's message.
 */
public class RoomResult extends ServiceResult<RoomInfo> {

    public String getError() {
        return getMessage();
    }
}
