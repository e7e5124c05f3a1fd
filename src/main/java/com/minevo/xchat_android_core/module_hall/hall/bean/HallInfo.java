package com.minevo.xchat_android_core.module_hall.hall.bean;

import java.io.Serializable;
import lombok.Data;

/**
 * A hall (clan) and the role of the current user in it.
 */
@Data
public class HallInfo implements Serializable {
    private long hallId;
    private String hallName;
    private int memberCount;
    private String ownerAvatar;
    private long ownerUid;
    private int roleType;
}
