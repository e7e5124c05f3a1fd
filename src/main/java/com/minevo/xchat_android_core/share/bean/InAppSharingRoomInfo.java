package com.minevo.xchat_android_core.share.bean;

import com.minevo.xchat_android_core.room.bean.RoomInfo;
import java.io.Serializable;
import lombok.Data;

/**
 * A room shared inside the app.
 */
@Data
public class InAppSharingRoomInfo implements Serializable {
    private RoomInfo info;
    private String title;
    private String avatar;
    private String actionName;
    private int routerType;
    private String routerValue;
}
