// Stand-in for NIM UIKit (com.netease.nim.uikit.business.session.module.ModuleProxy): the chat
// screen's way to send a message (so that it shows in its list).
package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ModuleProxy {
    boolean sendMessage(IMMessage msg);
}
