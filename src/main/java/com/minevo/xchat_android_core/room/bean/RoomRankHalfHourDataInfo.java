package com.minevo.xchat_android_core.room.bean;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

/**
 * Half-hour ranking with the current user row.
 */
@Data
public class RoomRankHalfHourDataInfo implements Serializable {
    private List<RoomRankItem> rankVoList;
    private RoomRankItem me;
}
