/*
 * Receives the result of the verification-code request. On success the activity shows its
 * masked-phone hint, and on error it toasts the error message.
 */
package com.minevo.doudou.ui.withdraw;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

class BindAlipaySubscriber implements SingleObserver<String> {
    final BinderAlipayActivity activity;

    BindAlipaySubscriber(BinderAlipayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onSuccess(String value) {
        activity.showMaskedPhone();
    }

    @Override
    public void onError(Throwable e) {
        activity.toast(e.getMessage());
    }
}
