package com.minevo.xchat_android_core.room.giftvalue.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * Gift values of the microphones of a room.
 */
@Data
public class RoomGiftValue implements Serializable {

}
