/*
 * Contract for a view that receives the loaded blacklist users, or the error from loading them.
 */
package com.minevo.doudou.ui.im.avtivity;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.minevo.xchat_android_library.base.MvpView;

import java.util.List;

public interface BlackListDataView extends MvpView {

    void showBlackList(List<NimUserInfo> data);

    void showError(Throwable throwable);
}
