// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.msg.MsgService): sending and storing P2P/team
// messages, history, recent contacts and unread counts.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    String MSG_CHATTING_ACCOUNT_ALL = "all";
    String MSG_CHATTING_ACCOUNT_NONE = null;

    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time);

    void updateIMMessage(IMMessage message);

    void deleteChattingHistory(IMMessage message);

    List<IMMessage> queryMessageListByUuidBlock(List<String> uuids);

    /** The messages of the anchor's session older (or newer) than the anchor, up to limit. */
    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    InvocationFuture<List<RecentContact>> queryRecentContacts();

    void deleteRecentContact(RecentContact recent);

    void deleteRecentContact2(String account, SessionTypeEnum sessionType);

    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    void clearAllUnreadCount();

    int getTotalUnreadCount();

    /** The session whose incoming messages count as read at once (MSG_CHATTING_ACCOUNT_NONE for none). */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    /** Checks text against the anti-spam words the server handed out (operator 2: blocked on the client). */
    com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult checkLocalAntiSpam(String content, String replacement);
}
