// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.uinfo.UserService): profiles of accounts.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public interface UserService {
    /** The profiles already fetched into the local cache. */
    NimUserInfo getUserInfo(String account);

    /** The cached profiles among the accounts (accounts not cached are left out). */
    List<NimUserInfo> getUserInfoList(List<String> accounts);

    /** Fetches the profiles from the server into the cache; unknown accounts are left out. */
    InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts);
}
