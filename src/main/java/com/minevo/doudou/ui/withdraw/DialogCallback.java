/*
 * Listener for the withdraw confirmation dialog. OK dismisses the dialog and opens the password
 * dialog when an item is selected, or toasts a message otherwise. Cancel only dismisses.
 */
package com.minevo.doudou.ui.withdraw;

import com.minevo.doudou.R;
import com.minevo.doudou.common.widget.dialog.ConfirmDialog;
import com.minevo.doudou.ui.widget.password.PasswordDialogFragment;
import com.minevo.xchat_android_library.utils.ResourceUtils;

class DialogCallback implements ConfirmDialog.ConfirmDialogListener2 {
    final WithdrawActivity activity;

    DialogCallback(WithdrawActivity withdrawActivity) {
        this.activity = withdrawActivity;
    }

    @Override
    public void onOk() {
        activity.getDialogManager().dismissDialog();
        if (activity.selectedItem != null) {
            PasswordDialogFragment.newInstance(0L).show(activity.getSupportFragmentManager(), "PassWordFragment");
        } else {
            activity.toast(ResourceUtils.getString(R.string.ui_withdraw_withdrawactivity_02));
        }
    }

    @Override
    public void onCancel() {
        activity.getDialogManager().dismissDialog();
    }
}
