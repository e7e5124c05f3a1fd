package com.minevo.xchat_android_core.user.bean;

import com.minevo.xchat_android_core.room.bean.RoomInfo;
import java.io.Serializable;
import java.util.List;
import lombok.Data;

/**
 * A user the current user follows, and the room that user is in.
 */
@Data
public class AttentionInfo implements Serializable {
    private long uid;
    private String nick;
    private String avatar;
    private int gender;
    private long birth;
    private String userDesc;
    private int defUser;
    private boolean newUser;
    private List<String> userTagList;
    private RoomInfo userInRoom;
}
