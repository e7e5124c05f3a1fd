/*
 * A confirm-dialog callback that hands its room to the UserInfoDialog on confirm. On cancel it
 * passes itself to ActionSheetUtils.onCancel.
 */
package com.minevo.doudou.ui.widget;

import com.minevo.doudou.common.widget.dialog.ActionSheetUtils;
import com.minevo.doudou.common.widget.dialog.ConfirmDialog;
import com.minevo.xchat_android_core.room.bean.RoomInfo;

public final class RoomInfoOkListener implements ConfirmDialog.ConfirmDialogListener2 {

    public final UserInfoDialog presenter;

    public final RoomInfo roomInfo;

    public RoomInfoOkListener(UserInfoDialog presenter, RoomInfo roomInfo) {
        this.presenter = presenter;
        this.roomInfo = roomInfo;
    }

    @Override
    public final void onOk() {
        // The room captured at construction is the one the dialog receives, so one instance serves
        // one room.
        presenter.onDatingUserSelected(roomInfo);
    }

    @Override
    public void onCancel() {
        ActionSheetUtils.onCancel(this);
    }
}
