package com.minevo.doudou.home.view;

import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_library.base.MvpView;

/**
 * View callbacks: the recommended room to enter, and a loaded room's info.
 */
public interface HomeView extends MvpView {
    void enterRoom(long roomUid);
    void onRoomInfoLoaded(RoomInfo roomInfo);
}
