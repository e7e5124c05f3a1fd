package com.minevo.doudou.dialog;

import com.minevo.doudou.common.widget.dialog.ConfirmDialog;

/**
 * Answer to the real-name tip shown before entering a room: OK opens the verification page,
 * cancel stays where the user is.
 */
final class CertificationDialogListener implements ConfirmDialog.OkCancelListener {

    private final RoomEntryHelper helper;

    CertificationDialogListener(RoomEntryHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onOk() {
        helper.openRealNameVerification();
    }
}
