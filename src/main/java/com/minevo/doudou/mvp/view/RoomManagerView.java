package com.minevo.doudou.mvp.view;

import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_library.base.MvpView;

import java.util.List;

/**
 * The room's manager list: the list, and a manager taken off it (the screen only removes).
 */
public interface RoomManagerView extends MvpView {

    void onManagersLoaded(List<UserInfo> list);

    void onManagerRemoved(String account);

    void onLoadError();

    default void onLoadManagerListSuccess(List<UserInfo> list) {
        onManagersLoaded(list);
    }

    default void onLoadManagerListFail() {
        onLoadError();
    }

    /** The manager state of {@code uid} changed; on this screen that is a removal. */
    default void onAddManagerSuccess(String uid) {
        onManagerRemoved(uid);
    }
}
