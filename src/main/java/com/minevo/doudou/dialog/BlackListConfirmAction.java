/*
 * Blacklists a chat-room member once the user confirms the dialog opened by BlackListAction. It
 * reads the room id, the member and the room uid from that action.
 */
package com.minevo.doudou.dialog;

import android.annotation.SuppressLint;

import com.minevo.doudou.common.widget.dialog.ConfirmDialog;
import com.minevo.xchat_android_core.kick.KickModel;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.manager.IMNetEaseManager;

class BlackListConfirmAction implements ConfirmDialog.ConfirmDialogListener {

    final BlackListAction action;

    BlackListConfirmAction(BlackListAction action) {
        this.action = action;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onOk() {
        // Sends two separate requests. On success, the first takes the member off their mic at the
        // position they hold now. The second passes the room uid as well, and the message it
        // returns is forwarded through KickModel. A failure in either one is only printed.
        IMNetEaseManager.get().markBlackListBySdk(action.roomId, action.member.getAccount(), true)
                .subscribe(param -> {
                    int micPosition = AvRoomDataManager.get().getMicPosition(action.member.getAccount());
                    IMNetEaseManager.get().downMicroPhoneByService(micPosition, null);
                }, Throwable::printStackTrace);
        IMNetEaseManager.get().markBlackListBySdk(action.roomId, action.member.getAccount(), true, action.roomUid)
                .subscribe(msg -> {
                            KickModel.get().sendMessage(msg);
                        },
                        Throwable::printStackTrace);
    }
}
