// Part of the NIM IM SDK stand-in: MsgService, MsgServiceObserve, SystemMessageService and
// SystemMessageObserver for the logged-in account (P2P sessions; other session types are kept
// locally the same way).
package com.netease.nimlib;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

class MsgServiceImpl implements MsgService, MsgServiceObserve, SystemMessageService, SystemMessageObserver {
    /** The code of a message the receiver refuses (the sender is in its black list). */
    static final int RES_IN_BLACK_LIST = 7101;
    static final int RES_TIMEOUT = 408;

    private final NimServer s;

    MsgServiceImpl(NimServer server) {
        this.s = server;
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (!(message instanceof IMMessageImpl)) return NimFuture.failed(ResponseCode.RES_EPARAM);
        IMMessageImpl m = (IMMessageImpl) message;
        RecentContactImpl recent;
        boolean refused;
        synchronized (s.lock) {
            if (!s.loggedIn()) {
                m.status = MsgStatusEnum.fail;
                return NimFuture.failed(RES_TIMEOUT);
            }
            m.fromAccount = s.account;
            m.direct = MsgDirectionEnum.Out;
            m.time = System.currentTimeMillis();
            List<IMMessageImpl> history = s.historyOf(s.account, m.sessionId, m.sessionType);
            if (!resend || !history.contains(m)) history.add(m);
            Set<String> black = s.blackLists.get(m.sessionId);
            refused = m.sessionType == SessionTypeEnum.P2P && black != null && black.contains(s.account);
            m.status = refused ? MsgStatusEnum.fail : MsgStatusEnum.success;
            recent = s.recentOf(s.account, m.sessionId, m.sessionType);
            recent.last = m;
        }
        s.msgStatus.notify(m);
        s.tellRecent(recent);
        if (refused) return NimFuture.failed(RES_IN_BLACK_LIST);
        if (m.sessionType == SessionTypeEnum.P2P) s.deliverP2P(m);
        return NimFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        if (!(message instanceof IMMessageImpl)) return NimFuture.failed(ResponseCode.RES_EPARAM);
        IMMessageImpl m = (IMMessageImpl) message;
        RecentContactImpl recent;
        synchronized (s.lock) {
            if (s.account == null) return NimFuture.failed(ResponseCode.RES_EXCEPTION);
            m.time = time;
            if (m.status == MsgStatusEnum.sending) m.status = MsgStatusEnum.success;
            List<IMMessageImpl> history = s.historyOf(s.account, m.sessionId, m.sessionType);
            history.remove(m);
            int i = history.size();
            while (i > 0 && history.get(i - 1).time > time) i--;
            history.add(i, m);
            recent = s.recentOf(s.account, m.sessionId, m.sessionType);
            if (recent.last == null || recent.last.getTime() <= time) recent.last = m;
        }
        if (notify) s.tellRecent(recent);
        return NimFuture.success(null);
    }

    /** The stored message with the uuid of the logged-in account, or null. */
    private IMMessageImpl find(String uuid) {
        Map<String, List<IMMessageImpl>> all = s.account == null ? null : s.histories.get(s.account);
        if (all == null || uuid == null) return null;
        for (List<IMMessageImpl> list : all.values()) {
            for (IMMessageImpl m : list) {
                if (uuid.equals(m.uuid)) return m;
            }
        }
        return null;
    }

    @Override
    public void updateIMMessage(IMMessage message) {
        if (message == null) return;
        synchronized (s.lock) {
            IMMessageImpl stored = find(message.getUuid());
            if (stored != null && stored != message) {
                stored.localExtension = message.getLocalExtension();
                stored.status = message.getStatus();
                stored.content = message.getContent();
                stored.attachment = message.getAttachment();
            }
        }
    }

    @Override
    public void deleteChattingHistory(IMMessage message) {
        if (message == null) return;
        synchronized (s.lock) {
            IMMessageImpl stored = find(message.getUuid());
            if (stored == null) return;
            List<IMMessageImpl> history = s.historyOf(s.account, stored.sessionId, stored.sessionType);
            history.remove(stored);
            RecentContactImpl recent = s.recentOf(s.account, stored.sessionId, stored.sessionType);
            if (recent.last == stored) recent.last = history.isEmpty() ? null : history.get(history.size() - 1);
        }
    }

    @Override
    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> list = new ArrayList<>();
        synchronized (s.lock) {
            if (uuids == null) return list;
            for (String uuid : uuids) {
                IMMessageImpl m = find(uuid);
                if (m != null) list.add(m);
            }
        }
        return list;
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        if (anchor == null) return NimFuture.failed(ResponseCode.RES_EPARAM);
        List<IMMessage> result = new ArrayList<>();
        synchronized (s.lock) {
            if (s.account == null) return NimFuture.failed(ResponseCode.RES_EXCEPTION);
            List<IMMessageImpl> history = s.historyOf(s.account, anchor.getSessionId(), anchor.getSessionType());
            long t = anchor.getTime();
            if (direction == QueryDirectionEnum.QUERY_OLD) {
                for (int i = history.size() - 1; i >= 0 && result.size() < limit; i--) {
                    IMMessageImpl m = history.get(i);
                    if ((t == 0 || m.time <= t) && !m.isTheSame(anchor)) result.add(m);
                }
                if (asc) Collections.reverse(result);
            } else {
                for (IMMessageImpl m : history) {
                    if (result.size() >= limit) break;
                    if (m.time >= t && !m.isTheSame(anchor)) result.add(m);
                }
                if (!asc) Collections.reverse(result);
            }
        }
        return NimFuture.success(result);
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> list = new ArrayList<>();
        synchronized (s.lock) {
            if (s.account == null) return NimFuture.failed(ResponseCode.RES_EXCEPTION);
            Map<String, RecentContactImpl> mine = s.recents.get(s.account);
            if (mine != null) {
                for (RecentContactImpl r : mine.values()) {
                    if (r.last != null) list.add(r);
                }
            }
        }
        list.sort(Comparator.comparingLong(RecentContact::getTime).reversed());
        return NimFuture.success(list);
    }

    private RecentContactImpl removeRecent(String account, SessionTypeEnum type) {
        synchronized (s.lock) {
            Map<String, RecentContactImpl> mine = s.account == null ? null : s.recents.get(s.account);
            return mine == null ? null : mine.remove(type + "/" + account);
        }
    }

    @Override
    public void deleteRecentContact(RecentContact recent) {
        if (recent == null) return;
        deleteRecentContact2(recent.getContactId(), recent.getSessionType());
    }

    @Override
    public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        RecentContactImpl removed = removeRecent(account, sessionType);
        if (removed != null) s.recentContactDeleted.notify(removed);
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        RecentContactImpl recent;
        synchronized (s.lock) {
            Map<String, RecentContactImpl> mine = s.account == null ? null : s.recents.get(s.account);
            recent = mine == null ? null : mine.get(sessionType + "/" + account);
            if (recent == null || recent.unreadCount == 0) return;
            recent.unreadCount = 0;
        }
        s.tellRecent(recent);
    }

    @Override
    public void clearAllUnreadCount() {
        List<RecentContact> changed = new ArrayList<>();
        synchronized (s.lock) {
            Map<String, RecentContactImpl> mine = s.account == null ? null : s.recents.get(s.account);
            if (mine == null) return;
            for (RecentContactImpl r : mine.values()) {
                if (r.unreadCount > 0) {
                    r.unreadCount = 0;
                    changed.add(r);
                }
            }
        }
        if (!changed.isEmpty()) s.recentContact.notify(changed);
    }

    @Override
    public int getTotalUnreadCount() {
        int total = 0;
        synchronized (s.lock) {
            Map<String, RecentContactImpl> mine = s.account == null ? null : s.recents.get(s.account);
            if (mine == null) return 0;
            for (RecentContactImpl r : mine.values()) total += r.unreadCount;
        }
        return total;
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        synchronized (s.lock) {
            s.chattingAccount = account;
            s.chattingType = sessionType;
        }
        if (account != null && !MSG_CHATTING_ACCOUNT_ALL.equals(account)) clearUnreadCount(account, sessionType);
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        synchronized (s.lock) {
            s.parser = parser;
        }
    }

    /**
     * In this stub every lexicon hit gives operator 2 with the content unchanged, and the
     * replacement argument is never used, so a caller never gets a replaced text back, unlike the
     * SDK, whose lexicon can also ask for hits to be replaced with that string.
     */
    @Override
    public com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult checkLocalAntiSpam(String content, String replacement) {
        synchronized (s.lock) {
            if (content != null) {
                for (String word : s.antiSpamWords) {
                    if (content.contains(word)) {
                        return new com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult(2, content);
                    }
                }
            }
        }
        return new com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult(0, content);
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        s.receiveMessage.register(observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        s.msgStatus.register(observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        s.recentContact.register(observer, register);
    }

    @Override
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        s.recentContactDeleted.register(observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        s.customNotification.register(observer, register);
    }

    @Override
    public void observeBroadcastMessage(Observer<BroadcastMessage> observer, boolean register) {
        s.broadcastMessage.register(observer, register);
    }

    @Override
    public int querySystemMessageUnreadCountBlock() {
        synchronized (s.lock) {
            return s.account == null ? 0 : s.systemUnreadCounts.getOrDefault(s.account, 0);
        }
    }

    @Override
    public void resetSystemMessageUnreadCount() {
        synchronized (s.lock) {
            if (s.account == null) return;
            s.systemUnreadCounts.put(s.account, 0);
        }
        s.systemUnread.notify(0);
    }

    @Override
    public void observeUnreadCountChange(Observer<Integer> observer, boolean register) {
        s.systemUnread.register(observer, register);
    }
}
