// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.friend.model.FriendChangedNotify): friends
// added (or updated) and deleted.
package com.netease.nimlib.sdk.friend.model;

import java.util.ArrayList;
import java.util.List;

public class FriendChangedNotify {
    private final List<String> addedOrUpdatedFriends;
    private final List<String> deletedFriends;

    public FriendChangedNotify(List<String> addedOrUpdatedFriends, List<String> deletedFriends) {
        this.addedOrUpdatedFriends = new ArrayList<>(addedOrUpdatedFriends);
        this.deletedFriends = new ArrayList<>(deletedFriends);
    }

    public List<String> getAddedOrUpdatedFriendAccounts() {
        return addedOrUpdatedFriends;
    }

    public List<String> getDeletedFriends() {
        return deletedFriends;
    }
}
