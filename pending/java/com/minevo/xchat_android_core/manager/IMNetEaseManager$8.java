/*
 * Turns a NetEase request callback that carries no result into an RxJava Single of Boolean.
 */
package com.minevo.xchat_android_core.manager;

import com.netease.nimlib.sdk.RequestCallback;

import io.reactivex.rxjava3.core.SingleEmitter;

class IMNetEaseManager$8 implements RequestCallback<Void> {

    @Override
    public void onException(Throwable exception) {
        this.emitter.onError(exception);
    }

    @Override
    public void onFailed(int code) {
        this.emitter.onError(new Exception("\u9519\u8bef\u7801: " + code));
    }

    @Override
    public void onSuccess(Void param) {
        // Success is always reported as TRUE, so this Single never emits false; every failure
        // arrives as an error instead.
        this.emitter.onSuccess(Boolean.TRUE);
    }

    IMNetEaseManager$8(IMNetEaseManager manager, SingleEmitter<Boolean> emitter) {
        this.manager = manager;
        this.emitter = emitter;
    }

    final IMNetEaseManager manager;
    final SingleEmitter<Boolean> emitter;
}
