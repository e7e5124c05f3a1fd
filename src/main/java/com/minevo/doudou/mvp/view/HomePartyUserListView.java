package com.minevo.doudou.mvp.view;

import com.minevo.xchat_android_core.room.bean.OnlineChatMember;
import com.minevo.xchat_android_library.base.MvpView;

import java.util.List;

/**
 * The room's online user list. The presenter's results reach {@link #showOnlineUsers} and
 * {@link #onLoadError}; {@code page} tells which page was loaded.
 */
public interface HomePartyUserListView extends MvpView {

    void showOnlineUsers(List<OnlineChatMember> members, int page);

    void onLoadError(String message, int page);

    default void onLoadPageMembersSuccess(List<OnlineChatMember> members, int page) {
        showOnlineUsers(members, page);
    }

    default void onLoadPageMembersFail(String message, int page) {
        onLoadError(message, page);
    }
}
