// Stand-in for NIM UIKit (com.netease.nim.uikit.api.model.user.IUserInfoProvider): where the UIKit
// gets profiles from.
package com.netease.nim.uikit.api.model.user;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface IUserInfoProvider<T extends UserInfo> {
    T getUserInfo(String account);
}
