package com.minevo.xchat_android_library.net.rxnet.callback;

/**
 * Result of an asynchronous request: the data, or an error code and message.
 */
public interface ResultCallback<T> {
    void onSuccess(T data);

    void onFail(int code, String error);
}
