package com.minevo.xchat_android_core.room.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * The gift of a week star ranking.
 */
@Data
public class RoomRankWeekStarGiftInfo implements Serializable {
    private String giftName;
    private String giftUrl;
}
