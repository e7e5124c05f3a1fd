// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.auth.AuthService): log in and out.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    /** Any non-empty account and token log in; the callback gets the LoginInfo back. */
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();

    /** The client type that kicked this one out last (0 when none). */
    int getKickedClientType();
}
