/*
 * Confirm listener used by SendBroadcastDialog.checkBindPhone for type 1. OK calls
 * openBindPhoneTypeOne on the dialog that created it.
 */
package com.minevo.doudou.radiodating.widget;

import com.minevo.doudou.common.widget.dialog.ConfirmDialog;

public final class BindPhoneTypeOneCallback implements ConfirmDialog.ConfirmDialogListener2  {
    public final SendBroadcastDialog dialog;

    public BindPhoneTypeOneCallback(SendBroadcastDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onOk() {
        dialog.openBindPhoneTypeOne();
    }
}
