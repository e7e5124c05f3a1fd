/*
 * Confirm listener for certification type 1 in SendBroadcastDialog.checkCertification. OK calls
 * openRealNameTypeOne to open the real-name page.
 */
package com.minevo.doudou.radiodating.widget;

import com.minevo.doudou.common.widget.dialog.ConfirmDialog;

public final class CertTypeOneCallback implements ConfirmDialog.ConfirmDialogListener2  {
    public final SendBroadcastDialog dialog;

    public CertTypeOneCallback(SendBroadcastDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onOk() {
        dialog.openRealNameTypeOne();
    }
}
