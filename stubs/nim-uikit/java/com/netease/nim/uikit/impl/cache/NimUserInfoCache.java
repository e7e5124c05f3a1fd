// Stand-in for NIM UIKit (com.netease.nim.uikit.impl.cache.NimUserInfoCache): the profiles the UIKit
// keeps (the logged-in account's friends and whoever was fetched), kept up to date from the SDK.
package com.netease.nim.uikit.impl.cache;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NimUserInfoCache {
    private static final NimUserInfoCache INSTANCE = new NimUserInfoCache();

    public static NimUserInfoCache getInstance() {
        return INSTANCE;
    }

    private final Map<String, NimUserInfo> account2UserMap = new ConcurrentHashMap<>();

    private final Observer<List<NimUserInfo>> userInfoUpdateObserver = users -> {
        if (users == null || users.isEmpty()) return;
        addOrUpdateUsers(users);
        List<String> accounts = new ArrayList<>();
        for (NimUserInfo u : users) accounts.add(u.getAccount());
        NimUIKit.getUserInfoObservable().notifyUserInfoChanged(accounts);
    };

    /** Loads the profiles of the friends and of the logged-in account. */
    public void buildCache() {
        List<String> accounts = new ArrayList<>(NIMClient.getService(FriendService.class).getFriendAccounts());
        if (!TextUtils.isEmpty(NimUIKit.getAccount())) accounts.add(NimUIKit.getAccount());
        addOrUpdateUsers(NIMClient.getService(UserService.class).getUserInfoList(accounts));
    }

    public void clear() {
        account2UserMap.clear();
    }

    public NimUserInfo getUserInfo(String account) {
        if (TextUtils.isEmpty(account)) return null;
        NimUserInfo info = account2UserMap.get(account);
        if (info == null) {
            info = NIMClient.getService(UserService.class).getUserInfo(account);
            if (info != null) account2UserMap.put(account, info);
        }
        return info;
    }

    public boolean hasUser(String account) {
        return !TextUtils.isEmpty(account) && account2UserMap.containsKey(account);
    }

    /** Fetches the profile from the server into the cache; the callback gets it (null when unknown). */
    public void getUserInfoFromRemote(String account, RequestCallback<NimUserInfo> callback) {
        NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account))
                .setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> users) {
                        NimUserInfo user = users == null || users.isEmpty() ? null : users.get(0);
                        if (user != null) addOrUpdateUsers(Collections.singletonList(user));
                        if (callback != null) callback.onSuccess(user);
                    }

                    @Override
                    public void onFailed(int code) {
                        if (callback != null) callback.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (callback != null) callback.onException(exception);
                    }
                });
    }

    /** The name to show for the account: its nick, or the account itself. */
    public String getUserDisplayName(String account) {
        NimUserInfo info = getUserInfo(account);
        return info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : account;
    }

    public List<NimUserInfo> getAllUsersOfMyFriend() {
        List<NimUserInfo> users = new ArrayList<>();
        for (String account : NIMClient.getService(FriendService.class).getFriendAccounts()) {
            NimUserInfo info = account2UserMap.get(account);
            if (info != null) users.add(info);
        }
        return users;
    }

    public void registerObservers(boolean register) {
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(userInfoUpdateObserver, register);
    }

    private void addOrUpdateUsers(List<NimUserInfo> users) {
        if (users == null) return;
        for (NimUserInfo u : users) account2UserMap.put(u.getAccount(), u);
    }
}
