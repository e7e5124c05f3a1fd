package com.minevo.xchat_android_core.utils.net;

import io.reactivex.rxjava3.core.v;
import io.reactivex.rxjava3.disposables.c_2;

/**
 * 将错误转换为错误信息回调的观察者
 */

public abstract class BeanObserver<T> implements v<T> {

    @Override
    public void onSubscribe(c_2 d) {

    }

    @Override
    public abstract void onSuccess(T result);

    @Override
    public void onError(Throwable e) {
        // A null message becomes an empty string, so onErrorMsg never receives null.
        if (e.getMessage() == null)
            onErrorMsg("");
        else
            onErrorMsg(e.getMessage());
    }

    public abstract void onErrorMsg(String e);
}
