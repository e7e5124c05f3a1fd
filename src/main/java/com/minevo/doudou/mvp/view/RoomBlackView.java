/*
 * Maps the presenter's blacklist callbacks onto the screen's own methods. Each default method
 * forwards its arguments unchanged to one abstract method, so an implementation writes only the
 * four abstract ones.
 */
package com.minevo.doudou.mvp.view;

import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_library.base.MvpView;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

/**
 * The room's blacklist screen: the list, and the result of adding / removing a member.
 */
public interface RoomBlackView extends MvpView {

    void onBlackListLoaded(List<UserInfo> list);

    void onLoadError();

    void onMemberRemoved(ChatRoomMember member, boolean black);

    void onOperationResult(int code, String errorMessage, boolean black);

    default void onLoadBlackListSuccess(List<UserInfo> list) {
        onBlackListLoaded(list);
    }

    default void onLoadBlackListFail() {
        onLoadError();
    }

    /**
     * A successful mark in either direction arrives here; the black flag passes through untouched,
     * so the screen tells adding from removing by it.
     */
    default void onMarkBlackListSuccess(ChatRoomMember member, boolean black) {
        onMemberRemoved(member, black);
    }

    default void onMarkBlackListFail(int code, String error, boolean black) {
        onOperationResult(code, error, black);
    }
}
