// Stand-in for NIM UIKit (com.netease.nim.uikit.api.model.main.OnlineStateChangeObservable): the
// registered OnlineStateChangeObservers.
package com.netease.nim.uikit.api.model.main;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class OnlineStateChangeObservable {
    private final List<OnlineStateChangeObserver> observers = new ArrayList<>();

    public synchronized void registerOnlineStateChangeListeners(OnlineStateChangeObserver observer, boolean register) {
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
    public void notifyOnlineStateChange(Set<String> accounts) {
        List<OnlineStateChangeObserver> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        for (OnlineStateChangeObserver o : copy) o.onlineStateChange(accounts);
    }
}
