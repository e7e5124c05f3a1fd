// Part of the NIM IM SDK stand-in: MixPushService (no push vendor here; the switch is kept).
package com.netease.nimlib;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.mixpush.MixPushService;

class MixPushServiceImpl implements MixPushService {
    private final NimServer s;

    MixPushServiceImpl(NimServer server) {
        this.s = server;
    }

    @Override
    public InvocationFuture<Void> enable(boolean enable) {
        synchronized (s.lock) {
            s.mixPushEnabled = enable;
        }
        return NimFuture.success(null);
    }

    @Override
    public boolean isEnable() {
        synchronized (s.lock) {
            return s.mixPushEnabled;
        }
    }
}
