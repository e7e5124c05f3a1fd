/*
 * Contract for paging room members. RoomInviteModel treats the boolean as a refresh flag that
 * limits results to online members on page 1.
 */
package com.minevo.xchat_android_core.room.model.inteface;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.minevo.xchat_android_core.base.IModel;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface IRoomInviteModel extends IModel {
    Single<List<ChatRoomMember>> getPageMembers(int pageNum, long ts, boolean isAtMeDialog);
}
