// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.mixpush.MixPushService): the third-party
// push switch (no push service here; the switch is only kept).
package com.netease.nimlib.sdk.mixpush;

import com.netease.nimlib.sdk.InvocationFuture;

public interface MixPushService {
    InvocationFuture<Void> enable(boolean enable);

    boolean isEnable();
}
