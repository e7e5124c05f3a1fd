/*
 * View callbacks for an auth screen: a list of AuthInfo, an empty state, an error message and a
 * tip message.
 */
package com.minevo.doudou.hall.contract;

import com.minevo.xchat_android_core.module_hall.hall.bean.AuthInfo;
import com.minevo.xchat_android_library.base.MvpView;

import java.util.List;

public interface AuthView extends MvpView {
    void showEmpty();
    void showAuthList(List<AuthInfo> list);
    void showAuthError(String message);
    void showAuthTip(String message);
}
