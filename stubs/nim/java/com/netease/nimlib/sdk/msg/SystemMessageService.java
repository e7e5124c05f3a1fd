// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.msg.SystemMessageService): the unread count
// of system messages (friend requests etc.).
package com.netease.nimlib.sdk.msg;

public interface SystemMessageService {
    int querySystemMessageUnreadCountBlock();

    void resetSystemMessageUnreadCount();
}
