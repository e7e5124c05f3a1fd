// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.friend.FriendService): friends and the black
// list of the logged-in account.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;

import java.util.List;

public interface FriendService {
    List<String> getFriendAccounts();

    boolean isMyFriend(String account);

    InvocationFuture<Void> addToBlackList(String account);

    InvocationFuture<Void> removeFromBlackList(String account);

    List<String> getBlackList();

    boolean isInBlackList(String account);
}
