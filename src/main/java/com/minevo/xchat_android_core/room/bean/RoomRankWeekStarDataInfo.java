package com.minevo.xchat_android_core.room.bean;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

/**
 * Week star ranking of one gift with the current user row.
 */
@Data
public class RoomRankWeekStarDataInfo implements Serializable {
    private RoomRankWeekStarGiftInfo gift;
    private List<RoomRankItem> weekStarRankList;
    private RoomRankItem me;
}
