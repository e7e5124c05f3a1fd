package com.minevo.xchat_android_core.room.bean;

import com.minevo.xchat_android_core.bean.response.ServiceResult;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Answer of the room info request: the envelope with the room as data (code 200 is success), and
 * the server's error text.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RoomResult extends ServiceResult<RoomInfo> {
    private String error;
}
