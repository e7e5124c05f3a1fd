// Part of the NIM IM SDK stand-in: the profile the in-process server keeps for an account.
package com.netease.nimlib;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

class NimUserInfoImpl implements NimUserInfo {
    private final String account;
    private final String name;
    private final String avatar;
    private final String extension;

    NimUserInfoImpl(String account, String name, String avatar, String extension) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
        this.extension = extension;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getExtension() {
        return extension;
    }
}
