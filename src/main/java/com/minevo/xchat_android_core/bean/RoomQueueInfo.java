/*
 * Holds a room mic info, a mic member info and gift value data as public mutable fields; the
 * constructor stores both references as passed, with no null check.
 */
package com.minevo.xchat_android_core.bean;

import com.minevo.xchat_android_core.room.giftvalue.bean.GiftValueData;
import com.minevo.xchat_android_core.room.queue.bean.MicMemberInfo;

/**
 * 房间麦序相关信息
 */
public class RoomQueueInfo {

    public RoomMicInfo mRoomMicInfo;
    public MicMemberInfo mChatRoomMember;
    /**
     * Created with the object, so it is non-null unless reassigned.
     */
    public GiftValueData giftValueData = new GiftValueData();

    public RoomQueueInfo(RoomMicInfo roomMicInfo, MicMemberInfo chatRoomMember) {
        mRoomMicInfo = roomMicInfo;
        mChatRoomMember = chatRoomMember;
    }

}
