package com.minevo.doudou.room.view;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_library.base.MvpView;

import java.util.List;

/**
 * The room black list screen. RoomBlackPresenter reports through the on*BlackList* names, which
 * pass on to the screen's own callbacks.
 */
public interface RoomBlackView extends MvpView {

    void onBlackListLoaded(List<UserInfo> list);

    void onLoadError();

    void onMemberRemoved(ChatRoomMember member, boolean success);

    void onOperationResult(int code, String errorMessage, boolean success);

    default void onLoadBlackListSuccess(List<UserInfo> userList) {
        onBlackListLoaded(userList);
    }

    default void onLoadBlackListFail() {
        onLoadError();
    }

    default void onMarkBlackListSuccess(ChatRoomMember member, boolean isBlack) {
        onMemberRemoved(member, isBlack);
    }

    default void onMarkBlackListFail(int code, String error, boolean isBlack) {
        onOperationResult(code, error, isBlack);
    }
}
