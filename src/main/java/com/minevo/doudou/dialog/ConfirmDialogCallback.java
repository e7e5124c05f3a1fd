/*
 * Forwards a confirm dialog's OK press to the held RoomEntryHelper, which opens real-name
 * verification; no other callback is overridden here.
 */
package com.minevo.doudou.dialog;

import com.minevo.doudou.common.widget.dialog.ConfirmDialog;

public final class ConfirmDialogCallback implements ConfirmDialog.OkCancelListener {

    public final RoomEntryHelper dialog;

    public ConfirmDialogCallback(RoomEntryHelper dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onOk() {
        dialog.openRealNameVerification();
    }
}
