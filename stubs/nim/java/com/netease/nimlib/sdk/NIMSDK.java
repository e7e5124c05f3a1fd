// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.NIMSDK): shortcuts to the services.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

public final class NIMSDK {
    private NIMSDK() {
    }

    public static MsgService getMsgService() {
        return NIMClient.getService(MsgService.class);
    }

    public static MsgServiceObserve getMsgServiceObserve() {
        return NIMClient.getService(MsgServiceObserve.class);
    }
}
