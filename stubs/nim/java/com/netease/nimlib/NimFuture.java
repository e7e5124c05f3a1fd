// Part of the NIM IM SDK stand-in: a request whose outcome is settled when it is made; the
// callback gets it on the main looper, NIMClient.syncRequest reads it at once.
package com.netease.nimlib;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.util.api.RequestResult;

public class NimFuture<T> implements InvocationFuture<T> {
    final int code;
    final T result;
    final Throwable exception;

    private NimFuture(int code, T result, Throwable exception) {
        this.code = code;
        this.result = result;
        this.exception = exception;
    }

    public static <T> NimFuture<T> success(T result) {
        return new NimFuture<>(ResponseCode.RES_SUCCESS, result, null);
    }

    public static <T> NimFuture<T> failed(int code) {
        return new NimFuture<>(code, null, null);
    }

    public static <T> NimFuture<T> exception(Throwable exception) {
        return new NimFuture<>(ResponseCode.RES_EXCEPTION, null, exception);
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) return;
        Deliver.post(() -> {
            if (exception != null) {
                callback.onException(exception);
            } else if (code == ResponseCode.RES_SUCCESS) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        });
    }

    public RequestResult<T> toResult() {
        return new RequestResult<>(code, result, exception);
    }
}
