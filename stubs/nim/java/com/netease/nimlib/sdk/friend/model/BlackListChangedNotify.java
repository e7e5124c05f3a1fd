// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.friend.model.BlackListChangedNotify): accounts
// added to and removed from the black list.
package com.netease.nimlib.sdk.friend.model;

import java.util.ArrayList;
import java.util.List;

public class BlackListChangedNotify {
    private final List<String> addedAccounts;
    private final List<String> removedAccounts;

    public BlackListChangedNotify(List<String> addedAccounts, List<String> removedAccounts) {
        this.addedAccounts = new ArrayList<>(addedAccounts);
        this.removedAccounts = new ArrayList<>(removedAccounts);
    }

    public List<String> getAddedAccounts() {
        return addedAccounts;
    }

    public List<String> getRemovedAccounts() {
        return removedAccounts;
    }
}
