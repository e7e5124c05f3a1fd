package com.minevo.xchat_android_core.room.bean;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import java.io.Serializable;
import lombok.Data;

/**
 * A user online in the room and the role shown for it.
 */
@Data
public class OnlineChatMember implements Serializable {
    public ChatRoomMember chatRoomMember;
    public boolean isOnMic;
    public boolean isAdmin;
    public boolean isRoomOwer;
}
