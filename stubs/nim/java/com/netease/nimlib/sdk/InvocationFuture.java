// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.InvocationFuture): the pending result of a
// request; the callback is called on the main looper.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
