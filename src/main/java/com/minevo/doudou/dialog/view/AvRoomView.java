package com.minevo.doudou.dialog.view;

import com.minevo.xchat_android_core.redPacket.bean.ActionDialogInfo;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_library.base.MvpView;

import java.util.List;

/**
 * The room screen as its presenter sees it: room info loaded / missing / failed, entering the
 * room, leaving it, the activity banners and the online count. The presenter's calls pass on to
 * the screen's own methods.
 */
public interface AvRoomView extends MvpView {

    /** Room info arrived: enter (after a password when the room has one). */
    void onRoomInfo(RoomInfo roomInfo);

    void reloadRoom();

    void showActionDialogs(List<ActionDialogInfo> dialogs);

    /** The room is not open: show its card (roomInfo may be null). */
    void showRoomInfo(RoomInfo roomInfo);

    void onEnterFailed(String message);

    void onNotified(String message);

    void onRoomClosed(RoomInfo roomInfo);

    void onSeatUpdate(int seat);

    void onBlacklisted();

    void onRoomError(int errorCode, String errorMessage);

    default void requestRoomInfoSuccessView(RoomInfo roomInfo) {
        onRoomInfo(roomInfo);
    }

    default void showNoRoomView(RoomInfo roomInfo) {
        showRoomInfo(roomInfo);
    }

    default void requestRoomInfoFailView(String message) {
        onEnterFailed(message);
    }

    /** Entered: the screen loads the room (nothing else builds the room fragment on a first entry). */
    default void enterRoomSuccess() {
        reloadRoom();
    }

    default void enterRoomFail(int code, String message) {
        onRoomError(code, message);
    }

    /** Refused entry (blacklisted in the room). */
    default void enterRoomRejected() {
        onBlacklisted();
    }

    default void onExitRoom(RoomInfo roomInfo) {
        onRoomClosed(roomInfo);
    }

    default void showActionDialog(List<ActionDialogInfo> dialogs) {
        showActionDialogs(dialogs);
    }

    default void onGetActionDialogError(String message) {
        onNotified(message);
    }

    /** The online count (already stored in the current room info) changed: the header shows it. */
    void updateOnlineNumber(int onlineNumber);
}
