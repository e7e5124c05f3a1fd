package com.minevo.doudou;

import com.minevo.doudou.common.widget.dialog.ConfirmDialog;

/**
 * The room owner's answer to "leave the room?" from the floating room avatar: OK leaves the room.
 */
final class MainDialogListener implements ConfirmDialog.ConfirmDialogListener2 {

    private final MainActivity activity;

    MainDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk() {
        activity.getMvpPresenter().exitRoom();
    }
}
