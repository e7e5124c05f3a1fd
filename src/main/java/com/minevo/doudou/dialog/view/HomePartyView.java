package com.minevo.doudou.dialog.view;

import android.util.SparseArray;

import com.minevo.doudou.dialog.UserCardItem;
import com.minevo.xchat_android_core.bean.RoomMicInfo;
import com.minevo.xchat_android_core.room.bean.ClanPkInfo;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_library.base.MvpView;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

/**
 * The room's main page (mics, input, PK) as its presenter sees it. The presenter's calls pass on
 * to the page's own methods.
 */
public interface HomePartyView extends MvpView {

    void showUserCardDialog(List<UserCardItem> buttons, String uid);

    SparseArray<UserCardItem> getUserCardButtons(int micPosition, ChatRoomMember member, RoomInfo roomInfo);

    void onMicManageClick(RoomMicInfo roomMicInfo, int position, long uid);

    void onMicMemberDown(int micPosition, String uid, boolean isClearPKPermission, RoomInfo roomInfo);

    void clearInputMsg();

    void checkPermission(UI.CheckPermListener listener, int rationale, String... permissions);

    void showTipDialog(String message);

    void refreshMicroView();

    void updateMicroView();

    void onClanPkInfo(ClanPkInfo clanPkInfo);

    default void showUserCardActions(List<UserCardItem> buttons, String uid) {
        showUserCardDialog(buttons, uid);
    }

    /** Going up on the mic was refused by the server (its message is shown). */
    default void onUpMicFail(String message) {
        showTipDialog(message);
    }

    default void showManageMicDialog(RoomMicInfo roomMicInfo, int position, long uid) {
        onMicManageClick(roomMicInfo, position, uid);
    }

    default void onMicMembersChanged() {
        refreshMicroView();
    }

    default void onMicQueueRefreshed() {
        updateMicroView();
    }

    default void onSendMessageSuccess() {
        clearInputMsg();
    }

    default SparseArray<UserCardItem> getUserCardItems(int micPosition, ChatRoomMember member, RoomInfo roomInfo) {
        return getUserCardButtons(micPosition, member, roomInfo);
    }

    default void onPkDetailLoaded(ClanPkInfo clanPkInfo) {
        onClanPkInfo(clanPkInfo);
    }

    default void onStartPkFailed(String message) {
        showTipDialog(message);
    }

    /** Asked before going up on a mic while gift values show: on OK the user goes up. */
    void showUpMicConfirm(int micPosition, String account, boolean isInvite, RoomInfo roomInfo);
}
