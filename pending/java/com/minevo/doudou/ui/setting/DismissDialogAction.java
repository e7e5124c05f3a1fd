package com.minevo.doudou.ui.setting;

import d.a.a.b.a_2;

class DismissDialogAction implements a_2 {

    final VerifyPhoneActivity activity;

    DismissDialogAction(VerifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() throws Exception {
        // Closes the progress dialog shown before the code was sent.
        activity.getDialogManager().dismissDialog();
    }
}
