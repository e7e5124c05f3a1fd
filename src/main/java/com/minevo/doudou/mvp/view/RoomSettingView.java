package com.minevo.doudou.mvp.view;

import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.bean.RoomSettingTabInfo;
import com.minevo.xchat_android_library.base.MvpView;

import java.util.List;

/**
 * Room settings results. The settings screen and the room screen each implement the calls under
 * their own names; each call passes on to the next name until one is implemented.
 */
public interface RoomSettingView extends MvpView {

    default void onLoadRoomInfoSuccess(RoomInfo roomInfo) {
        showRoomInfo(roomInfo);
    }

    default void showRoomInfo(RoomInfo roomInfo) {
        onRoomInfoLoaded(roomInfo);
    }

    default void onRoomInfoLoaded(RoomInfo roomInfo) {
    }

    default void onSettingUpdated(RoomInfo roomInfo) {
        onRoomInfoUpdated(roomInfo);
    }

    default void onRoomInfoUpdated(RoomInfo roomInfo) {
    }

    default void showTabs(List<RoomSettingTabInfo> tabs) {
        onTabListLoaded(tabs);
    }

    default void onTabListLoaded(List<RoomSettingTabInfo> tabs) {
    }

    default void onSaveFailed(String error) {
        onRoomInfoUpdateFail(error);
    }

    default void onRoomInfoUpdateFail(String error) {
    }

    default void showMessage(String message) {
    }

    default void onTabListLoadFail(String message) {
    }
}
