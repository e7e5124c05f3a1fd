// Part of the NIM IM SDK stand-in: FriendService, FriendServiceObserve and UserService for the
// logged-in account.
package com.netease.nimlib;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Answers friend, blacklist and user-profile calls from NimServer maps keyed by the logged-in
 * account, reading them under s.lock; adding to or removing from the blacklist then notifies the
 * blackListChanged observers.
 */
class FriendServiceImpl implements FriendService, FriendServiceObserve, UserService, UserServiceObserve {
    private final NimServer s;

    FriendServiceImpl(NimServer server) {
        this.s = server;
    }

    private Set<String> friendsOf() {
        return s.account == null ? Collections.emptySet() : s.friends.computeIfAbsent(s.account, k -> new LinkedHashSet<>());
    }

    private Set<String> blackOf() {
        return s.account == null ? new LinkedHashSet<>() : s.blackLists.computeIfAbsent(s.account, k -> new LinkedHashSet<>());
    }

    @Override
    public List<String> getFriendAccounts() {
        synchronized (s.lock) {
            return new ArrayList<>(friendsOf());
        }
    }

    @Override
    public boolean isMyFriend(String account) {
        synchronized (s.lock) {
            return friendsOf().contains(account);
        }
    }

    @Override
    public InvocationFuture<Void> addToBlackList(String account) {
        synchronized (s.lock) {
            if (!s.loggedIn()) return NimFuture.failed(ResponseCode.RES_EXCEPTION);
            if (account == null || account.isEmpty()) return NimFuture.failed(ResponseCode.RES_EPARAM);
            blackOf().add(account);
        }
        s.blackListChanged.notify(new BlackListChangedNotify(Collections.singletonList(account), Collections.emptyList()));
        return NimFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> removeFromBlackList(String account) {
        synchronized (s.lock) {
            if (!s.loggedIn()) return NimFuture.failed(ResponseCode.RES_EXCEPTION);
            if (!blackOf().remove(account)) return NimFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        s.blackListChanged.notify(new BlackListChangedNotify(Collections.emptyList(), Collections.singletonList(account)));
        return NimFuture.success(null);
    }

    @Override
    public List<String> getBlackList() {
        synchronized (s.lock) {
            return new ArrayList<>(blackOf());
        }
    }

    @Override
    public boolean isInBlackList(String account) {
        synchronized (s.lock) {
            return blackOf().contains(account);
        }
    }

    @Override
    public void observeFriendChangedNotify(Observer<FriendChangedNotify> observer, boolean register) {
        s.friendChanged.register(observer, register);
    }

    @Override
    public void observeBlackListChangedNotify(Observer<BlackListChangedNotify> observer, boolean register) {
        s.blackListChanged.register(observer, register);
    }

    @Override
    public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
        s.userInfoUpdate.register(observer, register);
    }

    @Override
    public NimUserInfo getUserInfo(String account) {
        synchronized (s.lock) {
            return s.users.get(account);
        }
    }

    @Override
    public List<NimUserInfo> getUserInfoList(List<String> accounts) {
        List<NimUserInfo> list = new ArrayList<>();
        synchronized (s.lock) {
            if (accounts == null) return list;
            for (String a : accounts) {
                NimUserInfo u = s.users.get(a);
                if (u != null) list.add(u);
            }
        }
        return list;
    }

    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        synchronized (s.lock) {
            if (!s.loggedIn()) return NimFuture.failed(ResponseCode.RES_EXCEPTION);
        }
        return NimFuture.success(getUserInfoList(accounts));
    }
}
