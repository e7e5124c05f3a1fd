package com.minevo.doudou.mvp.view;

import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.bean.RoomSettingTabInfo;
import com.minevo.xchat_android_library.base.MvpView;

import java.util.List;

/**
 * Room settings results (room info, tag tabs, saving). The presenter, the settings screen and the
 * room page name each result differently: every call passes on to the next name of the same
 * result until one is implemented.
 */
public interface RoomSettingView extends MvpView {

    // room info loaded
    default void onLoadRoomInfoSuccess(RoomInfo roomInfo) {
        showRoomInfo(roomInfo);
    }

    default void showRoomInfo(RoomInfo roomInfo) {
        onRoomInfoLoaded(roomInfo);
    }

    default void onRoomInfoLoaded(RoomInfo roomInfo) {
    }

    // room info saved
    default void onUpdateRoomInfoSuccess(RoomInfo roomInfo) {
        onSettingUpdated(roomInfo);
    }

    default void onSettingUpdated(RoomInfo roomInfo) {
        onRoomInfoUpdated(roomInfo);
    }

    default void onRoomInfoUpdated(RoomInfo roomInfo) {
    }

    // saving failed
    default void onUpdateRoomInfoFail(String error) {
        onSaveFailed(error);
    }

    default void onSaveFailed(String error) {
        onRoomInfoUpdateFail(error);
    }

    default void onRoomInfoUpdateFail(String error) {
    }

    // tag tabs loaded
    default void onLoadTagsSuccess(List<RoomSettingTabInfo> tabs) {
        showTabs(tabs);
    }

    default void showTabs(List<RoomSettingTabInfo> tabs) {
        onTabListLoaded(tabs);
    }

    default void onTabListLoaded(List<RoomSettingTabInfo> tabs) {
    }

    // tag tabs failed
    default void onLoadTagsFail(String message) {
        showMessage(message);
    }

    default void showMessage(String message) {
        onTabListLoadFail(message);
    }

    default void onTabListLoadFail(String message) {
    }
}
