/*
 * Confirm listener for certification type 2 in checkCertification, which does not block sending.
 * OK calls openRealNameTypeTwo on the owning dialog.
 */
package com.minevo.doudou.radiodating.widget;

import com.minevo.doudou.common.widget.dialog.ConfirmDialog;

public final class CertTypeTwoCallback implements ConfirmDialog.ConfirmDialogListener2  {
    public final SendBroadcastDialog dialog;

    public CertTypeTwoCallback(SendBroadcastDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onOk() {
        dialog.openRealNameTypeTwo();
    }
}
