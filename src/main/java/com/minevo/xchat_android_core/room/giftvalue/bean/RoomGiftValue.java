package com.minevo.xchat_android_core.room.giftvalue.bean;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

/**
 * Gift values of the microphones of a room: the room owner's uid and, per user uid, the value of
 * the gifts received on the mic.
 */
@Data
public class RoomGiftValue implements Serializable {
    private long roomUid;
    private Map<String, Long> giftValues;
}
