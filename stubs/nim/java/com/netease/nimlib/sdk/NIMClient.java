// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.NIMClient): the entry to the IM services.
// Everything works in process on com.netease.nimlib.NimServer.
package com.netease.nimlib.sdk;

import com.netease.nimlib.NimFuture;
import com.netease.nimlib.NimServer;
import com.netease.nimlib.sdk.util.api.RequestResult;

public final class NIMClient {
    private NIMClient() {
    }

    public static <T> T getService(Class<T> clazz) {
        return NimServer.get().service(clazz);
    }

    public static StatusCode getStatus() {
        return NimServer.get().status();
    }

    /** Waits for the request's result (requests settle when made, so it is there at once). */
    public static <T> RequestResult<T> syncRequest(InvocationFuture<T> future) {
        if (future instanceof NimFuture) {
            return ((NimFuture<T>) future).toResult();
        }
        return new RequestResult<>(ResponseCode.RES_EXCEPTION, null, new IllegalArgumentException("unknown future"));
    }

    /** Switches the notification bar messages for incoming messages on or off. */
    public static void toggleNotification(boolean on) {
        NimServer.get().toggleNotification(on);
    }
}
