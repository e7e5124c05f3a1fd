package com.minevo.xchat_android_core.room.model;

import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.room.bean.OnlineChatMember;
import com.minevo.xchat_android_core.room.model.inteface.IHomePartyUserListModel;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.rxjava3.core.Single;

/**
 * The online user list of the room: page 1 holds the online members and the first guests, later
 * pages the guests who entered before ts. Each member carries its role (owner, admin, on a mic).
 */
public class HomePartyUserListModel extends RoomBaseModel implements IHomePartyUserListModel {

    private static final int ONLINE_LIMIT = 500;
    private static final int GUEST_PAGE_SIZE = 50;

    @Override
    public Single<List<OnlineChatMember>> getPageMembers(int pageNum, long ts, List<OnlineChatMember> membersContainer,
                                                         boolean isMergeAdditional) {
        Single<List<ChatRoomMember>> page = pageNum == 1
                ? Single.zip(queryOnlineList(ONLINE_LIMIT), queryGuestList(GUEST_PAGE_SIZE, 0), (online, guests) -> {
                    List<ChatRoomMember> all = new ArrayList<>(online);
                    all.addAll(guests);
                    return all;
                })
                : queryGuestList(GUEST_PAGE_SIZE, ts);
        return page.map(members -> {
            // With merging, a later page is added after the members already shown (each account
            // once), so the caller gets the whole list.
            List<OnlineChatMember> result = new ArrayList<>();
            Set<String> accounts = new HashSet<>();
            if (isMergeAdditional && pageNum != 1 && membersContainer != null) {
                for (OnlineChatMember shown : membersContainer) {
                    if (shown.chatRoomMember != null && accounts.add(shown.chatRoomMember.getAccount())) {
                        result.add(shown);
                    }
                }
            }
            for (ChatRoomMember member : members) {
                if (accounts.add(member.getAccount())) {
                    result.add(toOnlineMember(member));
                }
            }
            return result;
        });
    }

    private static OnlineChatMember toOnlineMember(ChatRoomMember member) {
        OnlineChatMember online = new OnlineChatMember();
        online.chatRoomMember = member;
        online.isRoomOwer = AvRoomDataManager.get().isOwner(member.getAccount());
        online.isAdmin = AvRoomDataManager.get().isRoomAdmin(member.getAccount());
        online.isOnMic = AvRoomDataManager.get().isOnMic(member.getAccount());
        return online;
    }
}
