// Stand-in for NIM UIKit (com.netease.nim.uikit.api.model.user.UserInfoObservable): the registered
// UserInfoObservers; NimUserInfoCache feeds it.
package com.netease.nim.uikit.api.model.user;

import java.util.ArrayList;
import java.util.List;

public class UserInfoObservable {
    private final List<UserInfoObserver> observers = new ArrayList<>();

    public synchronized void registerObserver(UserInfoObserver observer, boolean register) {
        if (observer == null) return;
        if (register) {
            if (!observers.contains(observer)) observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    /**
     * Calls each observer at once on the caller's thread, whereas NIM UIKit's version posts the
     * calls to the main thread.
     */
    public void notifyUserInfoChanged(List<String> accounts) {
        List<UserInfoObserver> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        for (UserInfoObserver o : copy) o.onUserInfoChanged(accounts);
    }
}
