package com.minevo.doudou.room.view;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.minevo.xchat_android_core.room.bean.OnlineChatMember;
import com.minevo.xchat_android_library.base.MvpView;

import java.util.List;

/**
 * The invite-to-mic member list. RoomInvitePresenter reports pages through the
 * onLoadInviteMembers* names, which pass on to the screen's own callbacks.
 */
public interface RoomInviteView extends MvpView {

    void onMembersLoaded(List<ChatRoomMember> members, int page);

    void onLoadError(String errorMessage, int page);

    void onOnlineMembersLoaded(List<OnlineChatMember> onlineList, int page);

    default void onLoadInviteMembersSuccess(List<ChatRoomMember> members, int page) {
        onMembersLoaded(members, page);
    }

    default void onLoadInviteMembersFail(String errorMessage, int page) {
        onLoadError(errorMessage, page);
    }
}
