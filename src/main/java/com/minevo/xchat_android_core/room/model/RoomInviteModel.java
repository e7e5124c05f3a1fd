/*
 * Builds paged lists of chat-room members from the online and guest queries inherited from
 * RoomBaseModel. When refresh is true, only page 1 returns data (up to 500 online members) and
 * every later page is an empty list. When refresh is false, page 1 merges online members with the
 * first 50 guests, and later pages fetch 50 more guests starting from lastId.
 */
package com.minevo.xchat_android_core.room.model;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.minevo.xchat_android_core.room.model.inteface.IRoomInviteModel;
import com.minevo.xchat_android_library.utils.CollectionUtils;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

public class RoomInviteModel extends RoomBaseModel implements IRoomInviteModel {

    @Override
    public Single<List<ChatRoomMember>> getPageMembers(int page, long lastId, boolean refresh) {
        if (refresh) {
            if (page == 1) {
                return queryOnlineList(500);
            } else {
                return Single.just(new ArrayList<>());
            }
        } else {
            Single<List<ChatRoomMember>> onlineSingle = queryOnlineList(500);
            Single<List<ChatRoomMember>> guestSingle = queryGuestList(50, 0);
            if (page == 1) {
                // zip waits for both queries and fails if either fails. Online members come first,
                // then guests, and a null or empty side is simply skipped.
                return Single.zip(onlineSingle,
                        guestSingle,
                        (onlineList, guestList) -> {
                            List<ChatRoomMember> list = new ArrayList<>();
                            if (!CollectionUtils.isEmpty(onlineList)) {
                                list.addAll(onlineList);
                            }
                            if (!CollectionUtils.isEmpty(guestList)) {
                                list.addAll(guestList);
                            }
                            return list;
                        });
            } else {
                // lastId is passed as the ts cursor of queryGuestList, where page 1 used 0.
                return queryGuestList(50, lastId);
            }
        }
    }
}
