/*
 * Single observer with two optional hooks, both called on every outcome. accept gets the value or
 * a readable message, and acceptThrowable gets the value or the raw throwable. On success the
 * message and the throwable are null, and on error the value is null. Both hooks do nothing by
 * default, so subclasses override only the ones they need.
 */
package com.minevo.xchat_android_core.utils.net;

import android.text.TextUtils;

import com.minevo.xchat_android_core.DefaultValues;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.net.UnknownHostException;

public abstract class DontWarnObserver<T> implements SingleObserver<T> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onSuccess(T t) {
        // accept always runs before acceptThrowable, on success and on error alike.
        accept(t, null);
        acceptThrowable(t, null);
    }

    @Override
    public void onError(Throwable e) {
        // A null throwable yields a null message here, so the fallback below still applies.
        String message = e != null ? e.getMessage() : null;
        if (e instanceof UnknownHostException)
            message = DefaultValues.NETWORK_ERROR_TEXT;
        // Unknown-host errors and missing or empty messages all fall back to DefaultValues.NETWORK_ERROR_TEXT, so accept
        // never receives an empty message.
        accept(null, TextUtils.isEmpty(message) ? DefaultValues.NETWORK_ERROR_TEXT : message);
        acceptThrowable(null, e);
    }


    public void accept(T t, String message) {

    }

    public void acceptThrowable(T t, Throwable e) {

    }
}
