/*
 * Abstract Single observer that reduces any error to its message string for onErrorMsg, passing an
 * empty string when the throwable carries no message; subclasses supply onSuccess.
 */
package com.minevo.xchat_android_core.utils.net;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 将错误转换为错误信息回调的观察者
 */

public abstract class BeanObserver<T> implements SingleObserver<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public abstract void onSuccess(T result);

    @Override
    public void onError(Throwable e) {
        if (e.getMessage() == null)
            onErrorMsg("");
        else
            onErrorMsg(e.getMessage());
    }

    public abstract void onErrorMsg(String e);
}
