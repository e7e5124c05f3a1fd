package com.minevo.xchat_android_core.share.bean;

import com.minevo.xchat_android_core.room.bean.RoomInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A room shared inside the app: the sharing card and the room it leads to.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class InAppSharingRoomInfo extends InAppSharingInfo {
    private RoomInfo info;
}
