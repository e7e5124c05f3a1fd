/*
 * RxJava action that closes the activity's current dialog once a send-code request ends, whether
 * it succeeded or failed.
 */
package com.minevo.doudou.ui.setting;

import io.reactivex.rxjava3.functions.Action;

class DismissDialogAction implements Action {

    final VerifyPhoneActivity activity;

    DismissDialogAction(VerifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() throws Exception {
        activity.getDialogManager().dismissDialog();
    }
}
