/*
 * Loads blacklisted users' info from FriendModel and sends the one result to the view: showError
 * when the call failed, showBlackList with the list otherwise.
 */
package com.minevo.doudou.ui.im.avtivity;

import com.minevo.xchat_android_library.base.MvpPresenter;

import java.util.List;

/**
 * 黑名单mvp
 */
public class BlackListManagePresenter extends MvpPresenter<BlackListDataView> {

    private FriendModel relationService = FriendModel.getInstance();

    void loadBlackList() {
        relationService.loadBlackUserInfos().subscribe((userInfoList, throwable) -> {
            if (throwable != null) {
                getMvpView().showError(throwable);
            } else {
                getMvpView().showBlackList(userInfoList);
            }
        });
    }
}
