package com.minevo.xchat_android_core.room.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * @功能描述：房间历史列表
 */
@Data
public class RoomHistoryInfo implements Serializable {
    //roomUid	Long	房主ID
    private long roomUid;
    //roomId	Long	房间号ID
    private long roomId;
    //title	String	房间标题
    private String title;
    //avatar	String	房间房主头像
    private String avatar;
    //valid	boolean	是否开播
    private boolean valid;

}
