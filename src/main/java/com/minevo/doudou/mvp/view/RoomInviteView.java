/*
 * Maps the presenter's invite-list callbacks onto the screen's methods. A loaded page reaches
 * onMembersLoaded and a failure reaches onLoadError, each with the same page number.
 */
package com.minevo.doudou.mvp.view;

import com.minevo.xchat_android_core.room.bean.OnlineChatMember;
import com.minevo.xchat_android_library.base.MvpView;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

/**
 * The "invite to mic" member list; {@code page} tells which page was loaded.
 */
public interface RoomInviteView extends MvpView {

    void onMembersLoaded(List<ChatRoomMember> members, int page);

    /**
     * No default method leads here, so only a direct call reaches it.
     */
    void onOnlineMembersLoaded(List<OnlineChatMember> members, int page);

    void onLoadError(String message, int page);

    default void onLoadInviteMembersSuccess(List<ChatRoomMember> members, int page) {
        onMembersLoaded(members, page);
    }

    default void onLoadInviteMembersFail(String message, int page) {
        onLoadError(message, page);
    }
}
