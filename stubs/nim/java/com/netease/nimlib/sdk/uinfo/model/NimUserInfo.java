// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.uinfo.model.NimUserInfo): the profile the IM
// server keeps for an account.
package com.netease.nimlib.sdk.uinfo.model;

public interface NimUserInfo extends UserInfo {
    String getExtension();
}
