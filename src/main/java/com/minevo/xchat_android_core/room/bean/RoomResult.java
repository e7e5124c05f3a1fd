package com.minevo.xchat_android_core.room.bean;

import lombok.Data;

/**
 * Answer of the room info request; code 200 is success.
 */
@Data
public class RoomResult {
    private int code;
    private String error;
    private RoomInfo data;

    public boolean isSuccess() {
        return code == 200;
    }
}
