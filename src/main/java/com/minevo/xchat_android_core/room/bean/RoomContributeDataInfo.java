/*
 * Holds the rows of a room's contribution ranking as RoomRankItem objects, with accessors
 * generated by Lombok.
 */
package com.minevo.xchat_android_core.room.bean;

import java.io.Serializable;
import java.util.ArrayList;
import lombok.Data;

/**
 * Contribution ranking of a room.
 */
@Data
public class RoomContributeDataInfo implements Serializable {
    private ArrayList<RoomRankItem> rankings;
}
