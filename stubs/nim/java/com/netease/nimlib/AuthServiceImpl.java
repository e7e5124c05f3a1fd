// Part of the NIM IM SDK stand-in: AuthService and AuthServiceObserver. A sign-in stand-in: any
// non-empty account and token log in, unless the server refuses the account (NimServer.refuseLogin).
package com.netease.nimlib;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;

class AuthServiceImpl implements AuthService, AuthServiceObserver {
    private final NimServer s;

    AuthServiceImpl(NimServer server) {
        this.s = server;
    }

    @Override
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return NimFuture.failed(ResponseCode.RES_EUIDPASS);
        }
        synchronized (s.lock) {
            Integer refused = s.loginErrorCodes.get(info.getAccount());
            if (refused != null) return NimFuture.failed(refused);
        }
        if (!info.getAccount().equals(s.currentAccount())) logout();
        synchronized (s.lock) {
            s.account = info.getAccount();
            s.status = StatusCode.LOGINED;
            s.kickedClientType = 0;
            if (!s.users.containsKey(info.getAccount())) {
                s.users.put(info.getAccount(), new NimUserInfoImpl(info.getAccount(), null, null, null));
            }
        }
        s.onlineStatus.notify(StatusCode.LOGINING);
        s.onlineStatus.notify(StatusCode.LOGINED);
        return NimFuture.success(info);
    }

    @Override
    public void logout() {
        synchronized (s.lock) {
            if (s.account == null) return;
            for (String roomId : s.enteredRooms) {
                NimServer.Room room = s.rooms.get(roomId);
                if (room != null && room.members.containsKey(s.account)) {
                    NimServer.leave(room, room.members.get(s.account));
                }
            }
            s.enteredRooms.clear();
            s.account = null;
            Deliver.newSession();
            s.status = StatusCode.UNLOGIN;
            s.chattingAccount = null;
        }
    }

    @Override
    public int getKickedClientType() {
        synchronized (s.lock) {
            return s.kickedClientType;
        }
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        s.onlineStatus.register(observer, register);
    }
}
