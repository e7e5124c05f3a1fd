package com.minevo.doudou.room.view;

import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_library.base.MvpView;

import java.util.List;

/**
 * The room manager list screen. RoomManagerPresenter reports through the on*Manager* names, which
 * pass on to the screen's own callbacks.
 */
public interface RoomManagerView extends MvpView {

    void onManagersLoaded(List<UserInfo> list);

    void onManagerRemoved(String account);

    void onLoadError();

    default void onLoadManagerListSuccess(List<UserInfo> userList) {
        onManagersLoaded(userList);
    }

    default void onLoadManagerListFail() {
        onLoadError();
    }

    /**
     * The presenter grants or revokes; the screen only ever revokes, so success removes the row.
     */
    default void onAddManagerSuccess(String uid) {
        onManagerRemoved(uid);
    }
}
