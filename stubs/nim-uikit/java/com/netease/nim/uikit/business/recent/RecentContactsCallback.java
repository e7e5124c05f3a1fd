// Stand-in for NIM UIKit (com.netease.nim.uikit.business.recent.RecentContactsCallback): what the
// app decides in the recent-contact list.
package com.netease.nim.uikit.business.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public interface RecentContactsCallback {
    void onRecentContactsLoaded();

    void onUnreadCountChange(int unreadCount);

    void onItemClick(RecentContact recent);

    /** The line shown for a last message with an attachment (null for none). */
    String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment);

    /** The line shown for a last message that is a tip (null for its text). */
    String getDigestOfTipMsg(RecentContact recent);
}
