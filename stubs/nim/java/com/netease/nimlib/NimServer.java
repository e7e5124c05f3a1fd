// Part of the NIM IM SDK stand-in: the in-process IM server and the SDK's local state. The
// services (NIMClient.getService, NIMChatRoomSDK) work on it; tests and the backend stand-in use
// its public methods to act as the server or as other accounts (send to the logged-in account,
// kick it out, let other members enter a room, change the room queue), and reset() clears it.
package com.netease.nimlib;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.util.Entry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NimServer {
    private static final NimServer INSTANCE = new NimServer();

    public static NimServer get() {
        return INSTANCE;
    }

    final Object lock = new Object();

    // ---- observers (the SDK side) ----
    final Deliver.Observers<StatusCode> onlineStatus = new Deliver.Observers<>();
    final Deliver.Observers<List<IMMessage>> receiveMessage = new Deliver.Observers<>();
    final Deliver.Observers<IMMessage> msgStatus = new Deliver.Observers<>();
    final Deliver.Observers<List<RecentContact>> recentContact = new Deliver.Observers<>();
    final Deliver.Observers<RecentContact> recentContactDeleted = new Deliver.Observers<>();
    final Deliver.Observers<CustomNotification> customNotification = new Deliver.Observers<>();
    final Deliver.Observers<BroadcastMessage> broadcastMessage = new Deliver.Observers<>();
    final Deliver.Observers<Integer> systemUnread = new Deliver.Observers<>();
    final Deliver.Observers<FriendChangedNotify> friendChanged = new Deliver.Observers<>();
    final Deliver.Observers<com.netease.nimlib.sdk.friend.model.BlackListChangedNotify> blackListChanged = new Deliver.Observers<>();
    final Deliver.Observers<List<com.netease.nimlib.sdk.uinfo.model.NimUserInfo>> userInfoUpdate = new Deliver.Observers<>();
    final Deliver.Observers<List<ChatRoomMessage>> roomMessage = new Deliver.Observers<>();
    final Deliver.Observers<ChatRoomStatusChangeData> roomStatus = new Deliver.Observers<>();
    final Deliver.Observers<ChatRoomKickOutEvent> roomKickOut = new Deliver.Observers<>();

    // ---- the logged-in client ----
    String account;
    StatusCode status = StatusCode.UNLOGIN;
    int kickedClientType;
    MsgAttachmentParser parser;
    String chattingAccount;
    SessionTypeEnum chattingType;
    boolean mixPushEnabled;
    boolean notificationEnabled;
    final Set<String> enteredRooms = new LinkedHashSet<>();
    final Map<String, Integer> enterErrorCodes = new HashMap<>();

    // ---- the server side, per account ----
    final Map<String, NimUserInfoImpl> users = new HashMap<>();
    final Map<String, Set<String>> friends = new HashMap<>();
    final Map<String, Set<String>> blackLists = new HashMap<>();
    /** owner account -> session key -> messages in time order. */
    final Map<String, Map<String, List<IMMessageImpl>>> histories = new HashMap<>();
    /** owner account -> session key -> recent contact. */
    final Map<String, Map<String, RecentContactImpl>> recents = new HashMap<>();
    final Map<String, Integer> systemUnreadCounts = new HashMap<>();
    final Map<String, Room> rooms = new HashMap<>();
    final Set<String> antiSpamWords = new LinkedHashSet<>();
    /** account -> code its logins are refused with. */
    final Map<String, Integer> loginErrorCodes = new HashMap<>();
    private long broadcastIds;

    static final class Room {
        final ChatRoomInfo info = new ChatRoomInfo();
        final LinkedHashMap<String, ChatRoomMember> members = new LinkedHashMap<>();
        final Map<String, Long> tempMuteUntil = new HashMap<>();
        final LinkedHashMap<String, String> queue = new LinkedHashMap<>();
        final List<ChatRoomMessageImpl> history = new ArrayList<>();
    }

    private final Map<Class<?>, Object> services = new HashMap<>();

    private NimServer() {
        AuthServiceImpl auth = new AuthServiceImpl(this);
        MsgServiceImpl msg = new MsgServiceImpl(this);
        FriendServiceImpl friend = new FriendServiceImpl(this);
        ChatRoomServiceImpl room = new ChatRoomServiceImpl(this);
        services.put(com.netease.nimlib.sdk.auth.AuthService.class, auth);
        services.put(com.netease.nimlib.sdk.auth.AuthServiceObserver.class, auth);
        services.put(com.netease.nimlib.sdk.msg.MsgService.class, msg);
        services.put(com.netease.nimlib.sdk.msg.MsgServiceObserve.class, msg);
        services.put(com.netease.nimlib.sdk.msg.SystemMessageService.class, msg);
        services.put(com.netease.nimlib.sdk.msg.SystemMessageObserver.class, msg);
        services.put(com.netease.nimlib.sdk.friend.FriendService.class, friend);
        services.put(com.netease.nimlib.sdk.friend.FriendServiceObserve.class, friend);
        services.put(com.netease.nimlib.sdk.uinfo.UserService.class, friend);
        services.put(com.netease.nimlib.sdk.uinfo.UserServiceObserve.class, friend);
        services.put(com.netease.nimlib.sdk.chatroom.ChatRoomService.class, room);
        services.put(com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver.class, room);
        services.put(com.netease.nimlib.sdk.mixpush.MixPushService.class, new MixPushServiceImpl(this));
    }

    /** The SDK's implementation of a service interface (what NIMClient.getService hands out). */
    public <T> T service(Class<T> clazz) {
        Object impl = services.get(clazz);
        if (impl == null) throw new IllegalArgumentException("no such NIM service: " + clazz.getName());
        return clazz.cast(impl);
    }

    /** Whether NIMClient.toggleNotification switched the notification bar messages on. */
    public boolean notificationEnabled() {
        synchronized (lock) {
            return notificationEnabled;
        }
    }

    public void toggleNotification(boolean on) {
        synchronized (lock) {
            notificationEnabled = on;
        }
    }

    // =====================================================================================
    // Test-facing / server-side methods
    // =====================================================================================

    /** Clears all state: the logged-in client, the server's data and all observers. */
    public void reset() {
        synchronized (lock) {
            account = null;
            Deliver.newSession();
            status = StatusCode.UNLOGIN;
            kickedClientType = 0;
            parser = null;
            chattingAccount = null;
            chattingType = null;
            mixPushEnabled = false;
            notificationEnabled = false;
            enteredRooms.clear();
            enterErrorCodes.clear();
            users.clear();
            friends.clear();
            blackLists.clear();
            histories.clear();
            recents.clear();
            systemUnreadCounts.clear();
            rooms.clear();
            antiSpamWords.clear();
            loginErrorCodes.clear();
            broadcastIds = 0;
        }
        for (Deliver.Observers<?> o : new Deliver.Observers<?>[]{onlineStatus, receiveMessage, msgStatus,
                recentContact, recentContactDeleted, customNotification, broadcastMessage, systemUnread,
                friendChanged, blackListChanged, userInfoUpdate, roomMessage, roomStatus, roomKickOut}) {
            o.clear();
        }
    }

    /** Refuses the account's logins with the code (a wrong token: 302); 0 lets them in again. */
    public void refuseLogin(String account, int code) {
        synchronized (lock) {
            if (code == 0) loginErrorCodes.remove(account);
            else loginErrorCodes.put(account, code);
        }
    }

    /** Adds a word to the client anti-spam lexicon (texts holding it are blocked on the client). */
    public void addAntiSpamWord(String word) {
        synchronized (lock) {
            antiSpamWords.add(word);
        }
    }

    /** The logged-in account, or null. */
    public String currentAccount() {
        synchronized (lock) {
            return account;
        }
    }

    public StatusCode status() {
        synchronized (lock) {
            return status;
        }
    }

    /** Sets the profile the server keeps for an account. */
    public void putUserInfo(String account, String name, String avatar) {
        NimUserInfoImpl info = new NimUserInfoImpl(account, name, avatar, null);
        boolean online;
        synchronized (lock) {
            users.put(account, info);
            online = this.account != null;
        }
        if (online) userInfoUpdate.notify(Collections.singletonList(info));
    }

    /** Makes two accounts friends (the logged-in one is told). */
    public void addFriend(String a, String b) {
        boolean tell;
        synchronized (lock) {
            friends.computeIfAbsent(a, k -> new LinkedHashSet<>()).add(b);
            friends.computeIfAbsent(b, k -> new LinkedHashSet<>()).add(a);
            tell = a.equals(account) || b.equals(account);
        }
        if (tell) {
            String other = a.equals(account) ? b : a;
            friendChanged.notify(new FriendChangedNotify(Collections.singletonList(other), Collections.emptyList()));
        }
    }

    /** Ends the friendship of two accounts (the logged-in one is told). */
    public void deleteFriend(String a, String b) {
        boolean tell;
        synchronized (lock) {
            friends.computeIfAbsent(a, k -> new LinkedHashSet<>()).remove(b);
            friends.computeIfAbsent(b, k -> new LinkedHashSet<>()).remove(a);
            tell = a.equals(account) || b.equals(account);
        }
        if (tell) {
            String other = a.equals(account) ? b : a;
            friendChanged.notify(new FriendChangedNotify(Collections.emptyList(), Collections.singletonList(other)));
        }
    }

    /** The server puts the logged-in client out (KICKOUT, KICK_BY_OTHER_CLIENT or FORBIDDEN). */
    public void kickOut(StatusCode reason, int clientType) {
        synchronized (lock) {
            if (account == null) return;
            kickedClientType = clientType;
            account = null;
            Deliver.newSession();
            status = reason;
            enteredRooms.clear();
        }
        onlineStatus.notify(reason);
    }

    /** Another account sends a text to the account `to`. */
    public IMMessage sendP2PText(String from, String to, String text) {
        IMMessageImpl m = new IMMessageImpl(to, SessionTypeEnum.P2P, MsgTypeEnum.text);
        m.fromAccount = from;
        m.content = text;
        return deliverP2P(m);
    }

    /** Another account sends a custom attachment to the account `to`; it travels as toJson(false). */
    public IMMessage sendP2PCustom(String from, String to, MsgAttachment attachment) {
        IMMessageImpl m = new IMMessageImpl(to, SessionTypeEnum.P2P, MsgTypeEnum.custom);
        m.fromAccount = from;
        m.attachment = attachment;
        return deliverP2P(m);
    }

    /** A custom notification to the logged-in account (when `to` is it). */
    public void sendCustomNotification(String from, String to, String content) {
        synchronized (lock) {
            if (!to.equals(account)) return;
        }
        CustomNotification n = new CustomNotification();
        n.setFromAccount(from);
        n.setSessionId(from);
        n.setSessionType(SessionTypeEnum.P2P);
        n.setTime(System.currentTimeMillis());
        n.setContent(content);
        customNotification.notify(n);
    }

    /** A broadcast to everyone online. */
    public void broadcast(String from, String content) {
        long id;
        synchronized (lock) {
            if (account == null) return;
            id = ++broadcastIds;
        }
        broadcastMessage.notify(new BroadcastMessage(id, from, System.currentTimeMillis(), content));
    }

    /** A system message (friend request and the like) for an account: its unread count grows. */
    public void addSystemMessage(String to) {
        int count;
        boolean tell;
        synchronized (lock) {
            count = systemUnreadCounts.merge(to, 1, Integer::sum);
            tell = to.equals(account);
        }
        if (tell) systemUnread.notify(count);
    }

    /** Creates a chat room (or names its creator) as the app server does when a room opens. */
    public void createChatRoom(String roomId, String creator, String name) {
        synchronized (lock) {
            Room room = roomOf(roomId, true);
            room.info.setName(name);
            room.info.setValid(true);
            if (creator != null) {
                room.info.setCreator(creator);
                ChatRoomMember m = room.members.get(creator);
                if (m == null) {
                    m = newMember(roomId, creator);
                    room.members.put(creator, m);
                }
                m.setMemberType(MemberType.CREATOR);
            }
        }
    }

    /** Closes a chat room: whoever is in it is put out with CHAT_ROOM_INVALID. */
    /** A manager (operator) kicks the account out of the room; the logged-in account gets the kick-out event. */
    public void kickMember(String roomId, String operator, String account, Map<String, Object> notifyExtension) {
        boolean self;
        ChatRoomMessageImpl note = null;
        synchronized (lock) {
            Room room = rooms.get(roomId);
            ChatRoomMember m = room == null ? null : room.members.get(account);
            if (m == null) return;
            leave(room, m);
            self = account.equals(this.account);
            if (self) {
                enteredRooms.remove(roomId);
            } else {
                note = notification(room, operator, new ChatRoomNotificationAttachment(NotificationType.ChatRoomMemberKicked,
                        operator, null, Collections.singletonList(account), Collections.singletonList(m.getNick()), notifyExtension));
            }
        }
        if (self) {
            roomKickOut.notify(new ChatRoomKickOutEvent(roomId, ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER, notifyExtension));
        } else {
            deliverToRoom(note);
        }
    }

    public void closeChatRoom(String roomId) {
        boolean self;
        synchronized (lock) {
            Room room = rooms.get(roomId);
            if (room == null) return;
            room.info.setValid(false);
            for (ChatRoomMember m : room.members.values()) m.setOnline(false);
            self = enteredRooms.remove(roomId);
        }
        if (self) {
            roomKickOut.notify(new ChatRoomKickOutEvent(roomId, ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID, null));
        }
    }

    /** Another account enters a chat room; the room is told (ChatRoomMemberIn). */
    public void memberEnter(String roomId, String account, String nick, String avatar, Map<String, Object> extension) {
        ChatRoomMessageImpl note;
        synchronized (lock) {
            Room room = roomOf(roomId, true);
            ChatRoomMember m = room.members.get(account);
            if (m == null) {
                m = newMember(roomId, account);
                room.members.put(account, m);
            }
            m.setNick(nick);
            m.setAvatar(avatar);
            m.setExtension(extension);
            m.setOnline(true);
            m.setEnterTime(System.currentTimeMillis());
            note = notification(room, account, new ChatRoomNotificationAttachment(NotificationType.ChatRoomMemberIn,
                    account, nick, Collections.singletonList(account), Collections.singletonList(nick), null));
        }
        deliverToRoom(note);
    }

    /** Another account leaves a chat room; the room is told (ChatRoomMemberExit). */
    public void memberExit(String roomId, String account) {
        ChatRoomMessageImpl note;
        synchronized (lock) {
            Room room = rooms.get(roomId);
            if (room == null) return;
            ChatRoomMember m = room.members.get(account);
            if (m == null || !m.isOnline()) return;
            leave(room, m);
            note = notification(room, account, new ChatRoomNotificationAttachment(NotificationType.ChatRoomMemberExit,
                    account, m.getNick(), Collections.singletonList(account), Collections.singletonList(m.getNick()), null));
        }
        deliverToRoom(note);
    }

    /** A member of the room (or the server, with from null) sends a text to the room. */
    public ChatRoomMessage sendRoomText(String roomId, String from, String text, Map<String, Object> remoteExtension) {
        ChatRoomMessageImpl m = new ChatRoomMessageImpl(roomId, MsgTypeEnum.text);
        m.fromAccount = from;
        m.content = text;
        m.remoteExtension = remoteExtension;
        return sendRoomFrom(m);
    }

    /** A member of the room (or the server) sends a custom attachment to the room (as toJson(false)). */
    public ChatRoomMessage sendRoomCustom(String roomId, String from, MsgAttachment attachment, Map<String, Object> remoteExtension) {
        ChatRoomMessageImpl m = new ChatRoomMessageImpl(roomId, MsgTypeEnum.custom);
        m.fromAccount = from;
        m.attachment = attachment;
        m.remoteExtension = remoteExtension;
        return sendRoomFrom(m);
    }

    /** The server (or a member, operator) changes the room queue: OFFER notification. */
    public void offerQueue(String roomId, String operator, String key, String value) {
        ChatRoomMessageImpl note;
        synchronized (lock) {
            Room room = roomOf(roomId, true);
            room.queue.put(key, value);
            note = notification(room, operator, new ChatRoomQueueChangeAttachment(NotificationType.ChatRoomQueueChange,
                    operator, ChatRoomQueueChangeType.OFFER, key, value, null));
        }
        deliverToRoom(note);
    }

    /** The server takes an element out of the room queue: POLL notification. */
    public boolean pollQueue(String roomId, String operator, String key) {
        ChatRoomMessageImpl note;
        synchronized (lock) {
            Room room = rooms.get(roomId);
            if (room == null || !room.queue.containsKey(key)) return false;
            String value = room.queue.remove(key);
            note = notification(room, operator, new ChatRoomQueueChangeAttachment(NotificationType.ChatRoomQueueChange,
                    operator, ChatRoomQueueChangeType.POLL, key, value, null));
        }
        deliverToRoom(note);
        return true;
    }

    /** The server changes the room's extension: ChatRoomInfoUpdated notification. */
    public void updateRoomInfo(String roomId, Map<String, Object> extension) {
        updateRoomInfo(roomId, extension, extension);
    }

    /** The server changes the room's extension (null keeps it) and tells the room with notifyExtension: ChatRoomInfoUpdated. */
    public void updateRoomInfo(String roomId, Map<String, Object> extension, Map<String, Object> notifyExtension) {
        ChatRoomMessageImpl note;
        synchronized (lock) {
            Room room = roomOf(roomId, true);
            if (extension != null) room.info.setExtension(new HashMap<>(extension));
            note = notification(room, null, new ChatRoomNotificationAttachment(NotificationType.ChatRoomInfoUpdated,
                    null, null, null, null, notifyExtension));
        }
        deliverToRoom(note);
    }

    /** The server makes the account a manager of the room, or a plain member again: ChatRoomManagerAdd/Remove notification. */
    public void markManager(String roomId, String operator, String account, boolean add) {
        ChatRoomMessageImpl note;
        synchronized (lock) {
            Room room = rooms.get(roomId);
            if (room == null) return;
            ChatRoomMember m = room.members.get(account);
            if (m == null) {
                m = newMember(roomId, account);
                room.members.put(account, m);
            }
            if (m.getMemberType() == MemberType.CREATOR) return;
            m.setMemberType(add ? MemberType.ADMIN : MemberType.NORMAL);
            note = notification(room, operator, new ChatRoomNotificationAttachment(add ? NotificationType.ChatRoomManagerAdd
                    : NotificationType.ChatRoomManagerRemove, operator, null, Collections.singletonList(account),
                    Collections.singletonList(m.getNick()), null));
        }
        deliverToRoom(note);
    }

    /** The room's queue as the server keeps it. */
    public List<Entry<String, String>> queueOf(String roomId) {
        synchronized (lock) {
            List<Entry<String, String>> list = new ArrayList<>();
            Room room = rooms.get(roomId);
            if (room != null) {
                for (Map.Entry<String, String> e : room.queue.entrySet()) list.add(new Entry<>(e.getKey(), e.getValue()));
            }
            return list;
        }
    }

    // =====================================================================================
    // Internals used by the services
    // =====================================================================================

    Room roomOf(String roomId, boolean create) {
        Room room = rooms.get(roomId);
        if (room == null && create) {
            room = new Room();
            room.info.setRoomId(roomId);
            rooms.put(roomId, room);
        }
        return room;
    }

    static ChatRoomMember newMember(String roomId, String account) {
        ChatRoomMember m = new ChatRoomMember();
        m.setRoomId(roomId);
        m.setAccount(account);
        m.setMemberType(MemberType.GUEST);
        return m;
    }

    /** A member goes offline; a guest is no longer a member then. */
    static void leave(Room room, ChatRoomMember m) {
        m.setOnline(false);
        if (m.getMemberType() == MemberType.GUEST && !m.isInBlackList() && !m.isMuted()) {
            room.members.remove(m.getAccount());
        }
    }

    ChatRoomMember copyOf(Room room, ChatRoomMember m) {
        ChatRoomMember c = m.copy();
        Long until = room.tempMuteUntil.get(m.getAccount());
        long left = until == null ? 0 : (until - System.currentTimeMillis()) / 1000;
        c.setTempMuteDuration(Math.max(0, left));
        return c;
    }

    /** A notification message of the room sent by operator (its sender extension is the operator's member). */
    ChatRoomMessageImpl notification(Room room, String operator, ChatRoomNotificationAttachment attachment) {
        ChatRoomMessageImpl m = new ChatRoomMessageImpl(room.info.getRoomId(), MsgTypeEnum.notification);
        m.fromAccount = operator;
        m.attachment = attachment;
        m.direct = MsgDirectionEnum.In;
        m.status = MsgStatusEnum.success;
        m.chatRoomMessageExtension = senderExtension(room, operator);
        return m;
    }

    ChatRoomMessageExtension senderExtension(Room room, String account) {
        ChatRoomMessageExtension ext = new ChatRoomMessageExtension();
        ChatRoomMember m = account == null ? null : room.members.get(account);
        if (m != null) {
            ext.setSenderNick(m.getNick());
            ext.setSenderAvatar(m.getAvatar());
            ext.setSenderExtension(m.getExtension());
        }
        return ext;
    }

    /** The attachment as a receiver gets it: through toJson(false) and the registered parser. */
    MsgAttachment transfer(MsgTypeEnum type, MsgAttachment attachment) {
        if (attachment == null || type != MsgTypeEnum.custom) return attachment;
        MsgAttachmentParser p;
        synchronized (lock) {
            p = parser;
        }
        return p == null ? attachment : p.parse(attachment.toJson(false));
    }

    private ChatRoomMessage sendRoomFrom(ChatRoomMessageImpl m) {
        ChatRoomMessageImpl received;
        synchronized (lock) {
            Room room = roomOf(m.sessionId, true);
            m.status = MsgStatusEnum.success;
            m.chatRoomMessageExtension = senderExtension(room, m.fromAccount);
            received = roomCopy(m);
            room.history.add(received);
        }
        deliverToRoom(received);
        return received;
    }

    /** The copy of a room message that the room's members receive. */
    ChatRoomMessageImpl roomCopy(ChatRoomMessageImpl m) {
        ChatRoomMessageImpl r = new ChatRoomMessageImpl(m.sessionId, m.msgType);
        m.copyTo(r);
        r.direct = MsgDirectionEnum.In;
        r.chatRoomMessageExtension = m.chatRoomMessageExtension;
        r.attachment = transfer(m.msgType, m.attachment);
        return r;
    }

    /** Room observers get the message when the logged-in account is in that room. */
    void deliverToRoom(ChatRoomMessageImpl m) {
        synchronized (lock) {
            if (!enteredRooms.contains(m.sessionId)) return;
        }
        roomMessage.notify(Collections.singletonList(m));
    }

    List<IMMessageImpl> historyOf(String owner, String sessionId, SessionTypeEnum type) {
        return histories.computeIfAbsent(owner, k -> new HashMap<>())
                .computeIfAbsent(type + "/" + sessionId, k -> new ArrayList<>());
    }

    RecentContactImpl recentOf(String owner, String sessionId, SessionTypeEnum type) {
        return recents.computeIfAbsent(owner, k -> new HashMap<>())
                .computeIfAbsent(type + "/" + sessionId, k -> new RecentContactImpl(sessionId, type));
    }

    /**
     * Puts a P2P message from m.fromAccount into the receiver's (m.sessionId) history and recent
     * contacts; when the receiver is logged in here, its observers get it.
     */
    IMMessage deliverP2P(IMMessageImpl sent) {
        String to = sent.sessionId;
        IMMessageImpl in = new IMMessageImpl(sent.fromAccount, SessionTypeEnum.P2P, sent.msgType);
        sent.copyTo(in);
        in.direct = MsgDirectionEnum.In;
        in.status = MsgStatusEnum.success;
        in.attachment = transfer(sent.msgType, sent.attachment);
        RecentContactImpl recent;
        boolean online;
        synchronized (lock) {
            online = to.equals(account);
            boolean selfSession = to.equals(sent.fromAccount);
            if (!selfSession) historyOf(to, in.sessionId, SessionTypeEnum.P2P).add(in);
            recent = recentOf(to, in.sessionId, SessionTypeEnum.P2P);
            if (!selfSession) recent.last = in;
            boolean chatting = online && in.sessionId.equals(chattingAccount) && chattingType == SessionTypeEnum.P2P;
            boolean counts = in.config == null || in.config.enableUnreadCount;
            if (!chatting && counts && !selfSession) recent.unreadCount++;
        }
        if (online) {
            receiveMessage.notify(Collections.singletonList(in));
            recentContact.notify(Collections.singletonList(recent));
        }
        return in;
    }

    /** Tells the recent-contact observers about the logged-in account's recent contacts that changed. */
    void tellRecent(RecentContactImpl recent) {
        recentContact.notify(Collections.singletonList(recent));
    }

    boolean loggedIn() {
        return account != null && status == StatusCode.LOGINED;
    }

    static int ok() {
        return ResponseCode.RES_SUCCESS;
    }

    static <T> void register(Deliver.Observers<T> set, Observer<T> observer, boolean register) {
        set.register(observer, register);
    }
}
