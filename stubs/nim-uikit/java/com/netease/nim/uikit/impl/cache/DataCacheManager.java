// Stand-in for NIM UIKit (com.netease.nim.uikit.impl.cache.DataCacheManager): builds the UIKit's
// caches after login and passes the SDK's friend, black list and profile changes on to the
// UIKit's observables.
package com.netease.nim.uikit.impl.cache;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

public class DataCacheManager {
    private static boolean observing;

    private static final Observer<FriendChangedNotify> friendChangedObserver = notify -> {
        if (!notify.getAddedOrUpdatedFriendAccounts().isEmpty()) {
            NimUIKit.getContactChangedObservable().notifyAddedOrUpdated(notify.getAddedOrUpdatedFriendAccounts());
        }
        if (!notify.getDeletedFriends().isEmpty()) {
            NimUIKit.getContactChangedObservable().notifyDelete(notify.getDeletedFriends());
        }
    };

    private static final Observer<BlackListChangedNotify> blackListChangedObserver = notify -> {
        if (!notify.getAddedAccounts().isEmpty()) {
            NimUIKit.getContactChangedObservable().notifyAddToBlackList(notify.getAddedAccounts());
        }
        if (!notify.getRemovedAccounts().isEmpty()) {
            NimUIKit.getContactChangedObservable().notifyRemoveFromBlackList(notify.getRemovedAccounts());
        }
    };

    /** Builds the caches on a worker thread and starts following the SDK's changes. */
    public static void buildDataCacheAsync() {
        observeSDKDataChanged(true);
        Thread t = new Thread(DataCacheManager::buildDataCache, "nim-uikit-cache");
        t.setDaemon(true);
        t.start();
    }

    public static void buildDataCache() {
        NimUserInfoCache.getInstance().buildCache();
    }

    public static void clearDataCache() {
        NimUserInfoCache.getInstance().clear();
    }

    public static synchronized void observeSDKDataChanged(boolean register) {
        if (observing == register) return;
        observing = register;
        NimUserInfoCache.getInstance().registerObservers(register);
        FriendServiceObserve friendObserve = NIMClient.getService(FriendServiceObserve.class);
        friendObserve.observeFriendChangedNotify(friendChangedObserver, register);
        friendObserve.observeBlackListChangedNotify(blackListChangedObserver, register);
    }
}
