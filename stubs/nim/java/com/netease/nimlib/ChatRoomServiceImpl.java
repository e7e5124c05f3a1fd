// Part of the NIM IM SDK stand-in: ChatRoomService and ChatRoomServiceObserver for the logged-in
// account. A room unknown to the server is created on first entry (NimServer.createChatRoom names
// its creator). Managing members needs the creator or an admin (anyone while no creator is named).
package com.netease.nimlib;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.util.Entry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Serves chat-room calls for the logged-in account against the shared NimServer state. Each call
 * checks and changes rooms, members and queues under s.lock, and builds any notification message
 * there. It then delivers that message, and any status or kick-out event, after leaving the lock.
 * Entering a room adds it to enteredRooms, which sending, exiting and changing the queue require.
 * Member management checks canManage, and the manager, blacklist and mute-list calls create a
 * member record for an account the room does not know yet.
 */
class ChatRoomServiceImpl implements ChatRoomService, ChatRoomServiceObserver {
    private final NimServer s;

    ChatRoomServiceImpl(NimServer server) {
        this.s = server;
    }

    @Override
    public InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        // retryCount is ignored here, so entry is tried only once, whereas the SDK retries a
        // failed entry up to that many times.
        if (data == null || data.getRoomId() == null) return NimFuture.failed(ResponseCode.RES_EPARAM);
        String roomId = data.getRoomId();
        EnterChatRoomResultData result;
        ChatRoomMessageImpl note;
        synchronized (s.lock) {
            int code = 0;
            NimServer.Room room = s.roomOf(roomId, true);
            ChatRoomMember me = s.account == null ? null : room.members.get(s.account);
            if (!s.loggedIn()) code = ResponseCode.RES_EXCEPTION;
            else if (!room.info.isValid()) code = ResponseCode.RES_ENONEXIST;
            else if (me != null && me.isInBlackList()) code = ResponseCode.RES_CHATROOM_BLACKLIST;
            if (code != 0) {
                s.enterErrorCodes.put(roomId, code);
                return NimFuture.failed(code);
            }
            s.enterErrorCodes.remove(roomId);
            if (me == null) {
                me = NimServer.newMember(roomId, s.account);
                room.members.put(s.account, me);
            }
            // Without a nick or avatar of its own, the member takes the account's profile.
            NimUserInfoImpl profile = s.users.get(s.account);
            me.setNick(data.getNick() != null || profile == null ? data.getNick() : profile.getName());
            me.setAvatar(data.getAvatar() != null || profile == null ? data.getAvatar() : profile.getAvatar());
            me.setExtension(data.getExtension());
            me.setOnline(true);
            me.setEnterTime(System.currentTimeMillis());
            s.enteredRooms.add(roomId);
            result = new EnterChatRoomResultData(roomId, infoOf(room), s.copyOf(room, me));
            note = s.notification(room, s.account, new ChatRoomNotificationAttachment(NotificationType.ChatRoomMemberIn,
                    s.account, me.getNick(), Collections.singletonList(s.account),
                    Collections.singletonList(me.getNick()), data.getNotifyExtension()));
        }
        s.roomStatus.notify(new ChatRoomStatusChangeData(roomId, StatusCode.LOGINED));
        s.deliverToRoom(note);
        return NimFuture.success(result);
    }

    private ChatRoomInfo infoOf(NimServer.Room room) {
        ChatRoomInfo info = room.info.copy();
        int online = 0;
        for (ChatRoomMember m : room.members.values()) if (m.isOnline()) online++;
        info.setOnlineUserCount(online);
        return info;
    }

    @Override
    public void exitChatRoom(String roomId) {
        synchronized (s.lock) {
            if (!s.enteredRooms.remove(roomId)) return;
            NimServer.Room room = s.rooms.get(roomId);
            ChatRoomMember me = room == null ? null : room.members.get(s.account);
            if (me != null) NimServer.leave(room, me);
        }
    }

    @Override
    public int getEnterErrorCode(String roomId) {
        synchronized (s.lock) {
            return s.enterErrorCodes.getOrDefault(roomId, 0);
        }
    }

    @Override
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        if (!(message instanceof ChatRoomMessageImpl)) return NimFuture.failed(ResponseCode.RES_EPARAM);
        ChatRoomMessageImpl m = (ChatRoomMessageImpl) message;
        synchronized (s.lock) {
            NimServer.Room room = s.rooms.get(m.sessionId);
            if (room == null || !s.enteredRooms.contains(m.sessionId) || s.account == null) {
                m.status = MsgStatusEnum.fail;
                return NimFuture.failed(ResponseCode.RES_CHATROOM_NOT_IN);
            }
            ChatRoomMember me = room.members.get(s.account);
            if (me.isMuted() || s.copyOf(room, me).isTempMuted()) {
                m.status = MsgStatusEnum.fail;
                return NimFuture.failed(ResponseCode.RES_CHATROOM_MUTED);
            }
            m.fromAccount = s.account;
            m.fromNick = me.getNick();
            m.direct = MsgDirectionEnum.Out;
            m.time = System.currentTimeMillis();
            m.status = MsgStatusEnum.success;
            m.chatRoomMessageExtension = s.senderExtension(room, s.account);
            room.history.add(s.roomCopy(m));
        }
        return NimFuture.success(null);
    }

    @Override
    public InvocationFuture<List<ChatRoomMessage>> pullMessageHistoryEx(String roomId, long startTime, int limit, QueryDirectionEnum direction) {
        List<ChatRoomMessage> list = new ArrayList<>();
        synchronized (s.lock) {
            NimServer.Room room = s.rooms.get(roomId);
            if (room == null) return NimFuture.failed(ResponseCode.RES_ENONEXIST);
            long t = startTime <= 0 ? Long.MAX_VALUE : startTime;
            if (direction == QueryDirectionEnum.QUERY_NEW) {
                for (ChatRoomMessageImpl m : room.history) {
                    if (list.size() >= limit) break;
                    if (m.time > startTime) list.add(m);
                }
            } else {
                for (int i = room.history.size() - 1; i >= 0 && list.size() < limit; i--) {
                    ChatRoomMessageImpl m = room.history.get(i);
                    if (m.time < t) list.add(m);
                }
            }
        }
        return NimFuture.success(list);
    }

    @Override
    public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        synchronized (s.lock) {
            NimServer.Room room = s.rooms.get(roomId);
            if (room == null || !room.info.isValid()) return NimFuture.failed(ResponseCode.RES_ENONEXIST);
            return NimFuture.success(infoOf(room));
        }
    }

    @Override
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType memberQueryType, long time, int limit) {
        List<ChatRoomMember> list = new ArrayList<>();
        synchronized (s.lock) {
            NimServer.Room room = s.rooms.get(roomId);
            if (room == null) return NimFuture.failed(ResponseCode.RES_ENONEXIST);
            List<ChatRoomMember> matching = new ArrayList<>();
            for (ChatRoomMember m : room.members.values()) {
                // a guest put on the black or mute list is a fixed (limited) member
                boolean guest = m.getMemberType() == MemberType.GUEST && !m.isInBlackList() && !m.isMuted();
                boolean fits;
                switch (memberQueryType) {
                    case GUEST:
                        fits = guest && m.isOnline();
                        break;
                    case ONLINE_NORMAL:
                        fits = !guest && m.isOnline();
                        break;
                    default:
                        fits = !guest;
                        break;
                }
                if (fits && (time <= 0 || m.getEnterTime() < time)) matching.add(m);
            }
            matching.sort(Comparator.comparingLong(ChatRoomMember::getEnterTime).reversed());
            for (ChatRoomMember m : matching) {
                if (list.size() >= limit) break;
                list.add(s.copyOf(room, m));
            }
        }
        return NimFuture.success(list);
    }

    @Override
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        List<ChatRoomMember> list = new ArrayList<>();
        synchronized (s.lock) {
            NimServer.Room room = s.rooms.get(roomId);
            if (room == null) return NimFuture.failed(ResponseCode.RES_ENONEXIST);
            if (accounts != null) {
                for (String a : accounts) {
                    ChatRoomMember m = room.members.get(a);
                    if (m != null) list.add(s.copyOf(room, m));
                }
            }
        }
        return NimFuture.success(list);
    }

    /** The logged-in account may manage members of the room. */
    private boolean canManage(NimServer.Room room, boolean creatorOnly) {
        if (room.info.getCreator() == null) return true;
        ChatRoomMember me = s.account == null ? null : room.members.get(s.account);
        if (me == null) return false;
        return me.getMemberType() == MemberType.CREATOR || (!creatorOnly && me.getMemberType() == MemberType.ADMIN);
    }

    /** The member a role operation targets (a fixed-member record is made for one not yet known). */
    private ChatRoomMember target(NimServer.Room room, String roomId, String account) {
        ChatRoomMember m = room.members.get(account);
        if (m == null) {
            m = NimServer.newMember(roomId, account);
            room.members.put(account, m);
        }
        return m;
    }

    @Override
    public InvocationFuture<Void> kickMember(String roomId, String account, Map<String, Object> notifyExtension) {
        boolean self;
        ChatRoomMessageImpl note = null;
        synchronized (s.lock) {
            NimServer.Room room = s.rooms.get(roomId);
            if (room == null) return NimFuture.failed(ResponseCode.RES_ENONEXIST);
            ChatRoomMember m = room.members.get(account);
            if (m == null || !m.isOnline()) return NimFuture.failed(ResponseCode.RES_ENONEXIST);
            if (!canManage(room, false) || m.getMemberType() == MemberType.CREATOR) {
                return NimFuture.failed(ResponseCode.RES_FORBIDDEN);
            }
            NimServer.leave(room, m);
            self = account.equals(s.account);
            if (self) {
                s.enteredRooms.remove(roomId);
            } else {
                note = s.notification(room, s.account, new ChatRoomNotificationAttachment(NotificationType.ChatRoomMemberKicked,
                        s.account, null, Collections.singletonList(account), Collections.singletonList(m.getNick()), notifyExtension));
            }
        }
        if (self) {
            s.roomKickOut.notify(new ChatRoomKickOutEvent(roomId, ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER, notifyExtension));
        } else {
            s.deliverToRoom(note);
        }
        return NimFuture.success(null);
    }

    @Override
    public InvocationFuture<ChatRoomMember> markChatRoomManager(boolean isAdd, MemberOption option) {
        ChatRoomMember copy;
        ChatRoomMessageImpl note;
        synchronized (s.lock) {
            NimServer.Room room = s.rooms.get(option.getRoomId());
            if (room == null) return NimFuture.failed(ResponseCode.RES_ENONEXIST);
            if (!canManage(room, true)) return NimFuture.failed(ResponseCode.RES_FORBIDDEN);
            ChatRoomMember m = target(room, option.getRoomId(), option.getAccount());
            if (m.getMemberType() == MemberType.CREATOR) return NimFuture.failed(ResponseCode.RES_FORBIDDEN);
            m.setMemberType(isAdd ? MemberType.ADMIN : MemberType.NORMAL);
            copy = s.copyOf(room, m);
            note = s.notification(room, s.account, new ChatRoomNotificationAttachment(
                    isAdd ? NotificationType.ChatRoomManagerAdd : NotificationType.ChatRoomManagerRemove, s.account, null,
                    Collections.singletonList(m.getAccount()), Collections.singletonList(m.getNick()), option.getNotifyExtension()));
        }
        s.deliverToRoom(note);
        return NimFuture.success(copy);
    }

    @Override
    public InvocationFuture<ChatRoomMember> markChatRoomBlackList(boolean isAdd, MemberOption option) {
        ChatRoomMember copy;
        ChatRoomMessageImpl note;
        boolean selfOut = false;
        synchronized (s.lock) {
            NimServer.Room room = s.rooms.get(option.getRoomId());
            if (room == null) return NimFuture.failed(ResponseCode.RES_ENONEXIST);
            if (!canManage(room, false)) return NimFuture.failed(ResponseCode.RES_FORBIDDEN);
            ChatRoomMember m = target(room, option.getRoomId(), option.getAccount());
            if (m.getMemberType() == MemberType.CREATOR) return NimFuture.failed(ResponseCode.RES_FORBIDDEN);
            m.setInBlackList(isAdd);
            if (isAdd && m.isOnline()) {
                m.setOnline(false);
                if (m.getAccount().equals(s.account)) selfOut = s.enteredRooms.remove(option.getRoomId());
            }
            if (!isAdd && !m.isOnline()) NimServer.leave(room, m);
            copy = s.copyOf(room, m);
            note = s.notification(room, s.account, new ChatRoomNotificationAttachment(
                    isAdd ? NotificationType.ChatRoomMemberBlackAdd : NotificationType.ChatRoomMemberBlackRemove, s.account, null,
                    Collections.singletonList(m.getAccount()), Collections.singletonList(m.getNick()), option.getNotifyExtension()));
        }
        if (selfOut) {
            s.roomKickOut.notify(new ChatRoomKickOutEvent(option.getRoomId(),
                    ChatRoomKickOutEvent.ChatRoomKickOutReason.BE_BLACKLISTED, option.getNotifyExtension()));
        }
        s.deliverToRoom(note);
        return NimFuture.success(copy);
    }

    @Override
    public InvocationFuture<ChatRoomMember> markChatRoomMutedList(boolean isAdd, MemberOption option) {
        ChatRoomMember copy;
        ChatRoomMessageImpl note;
        synchronized (s.lock) {
            NimServer.Room room = s.rooms.get(option.getRoomId());
            if (room == null) return NimFuture.failed(ResponseCode.RES_ENONEXIST);
            if (!canManage(room, false)) return NimFuture.failed(ResponseCode.RES_FORBIDDEN);
            ChatRoomMember m = target(room, option.getRoomId(), option.getAccount());
            m.setMuted(isAdd);
            if (!isAdd && !m.isOnline()) NimServer.leave(room, m);
            copy = s.copyOf(room, m);
            note = s.notification(room, s.account, new ChatRoomNotificationAttachment(
                    isAdd ? NotificationType.ChatRoomMemberMuteAdd : NotificationType.ChatRoomMemberMuteRemove, s.account, null,
                    Collections.singletonList(m.getAccount()), Collections.singletonList(m.getNick()), option.getNotifyExtension()));
        }
        s.deliverToRoom(note);
        return NimFuture.success(copy);
    }

    @Override
    public InvocationFuture<Void> markChatRoomTempMute(boolean needNotify, long duration, MemberOption option) {
        ChatRoomMessageImpl note = null;
        synchronized (s.lock) {
            NimServer.Room room = s.rooms.get(option.getRoomId());
            if (room == null) return NimFuture.failed(ResponseCode.RES_ENONEXIST);
            if (!canManage(room, false)) return NimFuture.failed(ResponseCode.RES_FORBIDDEN);
            ChatRoomMember m = room.members.get(option.getAccount());
            if (m == null) return NimFuture.failed(ResponseCode.RES_ENONEXIST);
            if (duration > 0) {
                room.tempMuteUntil.put(m.getAccount(), System.currentTimeMillis() + duration * 1000);
            } else {
                room.tempMuteUntil.remove(m.getAccount());
            }
            if (needNotify) {
                note = s.notification(room, s.account, new ChatRoomNotificationAttachment(
                        duration > 0 ? NotificationType.ChatRoomMemberTempMuteAdd : NotificationType.ChatRoomMemberTempMuteRemove,
                        s.account, null, Collections.singletonList(m.getAccount()), Collections.singletonList(m.getNick()),
                        option.getNotifyExtension()));
            }
        }
        if (note != null) s.deliverToRoom(note);
        return NimFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> updateQueue(String roomId, String key, String value) {
        ChatRoomMessageImpl note;
        synchronized (s.lock) {
            NimServer.Room room = s.rooms.get(roomId);
            if (room == null || !s.enteredRooms.contains(roomId)) return NimFuture.failed(ResponseCode.RES_CHATROOM_NOT_IN);
            if (key == null || key.isEmpty()) return NimFuture.failed(ResponseCode.RES_EPARAM);
            room.queue.put(key, value);
            note = s.notification(room, s.account, new ChatRoomQueueChangeAttachment(NotificationType.ChatRoomQueueChange,
                    s.account, ChatRoomQueueChangeType.OFFER, key, value, null));
        }
        s.deliverToRoom(note);
        return NimFuture.success(null);
    }

    @Override
    public InvocationFuture<Entry<String, String>> pollQueue(String roomId, String key) {
        Entry<String, String> entry;
        ChatRoomMessageImpl note;
        synchronized (s.lock) {
            NimServer.Room room = s.rooms.get(roomId);
            if (room == null || !s.enteredRooms.contains(roomId)) return NimFuture.failed(ResponseCode.RES_CHATROOM_NOT_IN);
            String k = key;
            if (k == null || k.isEmpty()) {
                if (room.queue.isEmpty()) return NimFuture.failed(ResponseCode.RES_ENONEXIST);
                k = room.queue.keySet().iterator().next();
            }
            if (!room.queue.containsKey(k)) return NimFuture.failed(ResponseCode.RES_ENONEXIST);
            entry = new Entry<>(k, room.queue.remove(k));
            note = s.notification(room, s.account, new ChatRoomQueueChangeAttachment(NotificationType.ChatRoomQueueChange,
                    s.account, ChatRoomQueueChangeType.POLL, k, entry.value, null));
        }
        s.deliverToRoom(note);
        return NimFuture.success(entry);
    }

    @Override
    public InvocationFuture<List<Entry<String, String>>> fetchQueue(String roomId) {
        synchronized (s.lock) {
            if (!s.rooms.containsKey(roomId)) return NimFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        return NimFuture.success(s.queueOf(roomId));
    }

    @Override
    public InvocationFuture<Void> dropQueue(String roomId) {
        ChatRoomMessageImpl note;
        synchronized (s.lock) {
            NimServer.Room room = s.rooms.get(roomId);
            if (room == null || !s.enteredRooms.contains(roomId)) return NimFuture.failed(ResponseCode.RES_CHATROOM_NOT_IN);
            room.queue.clear();
            note = s.notification(room, s.account, new ChatRoomQueueChangeAttachment(NotificationType.ChatRoomQueueChange,
                    s.account, ChatRoomQueueChangeType.DROP, null, null, null));
        }
        s.deliverToRoom(note);
        return NimFuture.success(null);
    }

    @Override
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        s.roomMessage.register(observer, register);
    }

    @Override
    public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
        s.roomStatus.register(observer, register);
    }

    @Override
    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        s.roomKickOut.register(observer, register);
    }
}
