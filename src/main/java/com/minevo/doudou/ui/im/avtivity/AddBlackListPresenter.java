/*
 * Passes blacklist add and remove requests for an account to FriendModel and reports each outcome
 * to the view as a flag that is true when no error arrived, adds through showEmptyState and
 * removals through showLoading.
 */
package com.minevo.doudou.ui.im.avtivity;

import com.minevo.xchat_android_library.base.MvpPresenter;

public class AddBlackListPresenter extends MvpPresenter<BlackListView> {

    private FriendModel relationService = FriendModel.getInstance();

    void addBlackList(String account) {
        relationService.addToBlackList(account)
                .subscribe((aVoid, throwable) -> getMvpView().showEmptyState(throwable == null));
    }

    void removeBlackList(String account) {
        relationService.removeFromBlackList(account)
                .subscribe((aVoid, throwable) -> getMvpView().showLoading(throwable == null));
    }
}
