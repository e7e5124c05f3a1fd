package com.minevo.doudou.home.view;

import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_library.base.MvpView;

/**
 * View callbacks delivering a hall id and a loaded room's info.
 */
public interface HomeView extends MvpView {
    void onHallIdReceived(long hallId);
    void onRoomInfoLoaded(RoomInfo roomInfo);
}
