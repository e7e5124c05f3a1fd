/*
 * RxJava error consumer that shows a throwable's message as a toast on the given activity, used
 * when sending a code fails.
 */
package com.minevo.doudou.ui.setting;

import io.reactivex.rxjava3.functions.Consumer;

class ShowErrorConsumer implements Consumer<Throwable> {

    final VerifyPhoneActivity activity;

    ShowErrorConsumer(VerifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.toast(throwable.getMessage());
    }
}
