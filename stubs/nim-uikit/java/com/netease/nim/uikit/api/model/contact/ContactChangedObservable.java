// Stand-in for NIM UIKit (com.netease.nim.uikit.api.model.contact.ContactChangedObservable): the
// registered ContactChangedObservers; DataCacheManager feeds it from the SDK.
package com.netease.nim.uikit.api.model.contact;

import java.util.ArrayList;
import java.util.List;

public class ContactChangedObservable {
    private final List<ContactChangedObserver> observers = new ArrayList<>();

    public synchronized void registerObserver(ContactChangedObserver observer, boolean register) {
        if (observer == null) return;
        if (register) {
            if (!observers.contains(observer)) observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    private synchronized List<ContactChangedObserver> snapshot() {
        return new ArrayList<>(observers);
    }

    /**
     * Calls each observer at once on the caller's thread, whereas NIM UIKit's version posts the
     * calls to the main thread.
     */
    public void notifyAddedOrUpdated(List<String> accounts) {
        for (ContactChangedObserver o : snapshot()) o.onAddedOrUpdatedFriends(accounts);
    }

    public void notifyDelete(List<String> accounts) {
        for (ContactChangedObserver o : snapshot()) o.onDeletedFriends(accounts);
    }

    public void notifyAddToBlackList(List<String> accounts) {
        for (ContactChangedObserver o : snapshot()) o.onAddUserToBlackList(accounts);
    }

    public void notifyRemoveFromBlackList(List<String> accounts) {
        for (ContactChangedObserver o : snapshot()) o.onRemoveUserFromBlackList(accounts);
    }
}
