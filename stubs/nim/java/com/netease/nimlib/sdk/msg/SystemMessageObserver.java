// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.msg.SystemMessageObserver): changes of the
// system-message unread count.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;

public interface SystemMessageObserver {
    void observeUnreadCountChange(Observer<Integer> observer, boolean register);
}
