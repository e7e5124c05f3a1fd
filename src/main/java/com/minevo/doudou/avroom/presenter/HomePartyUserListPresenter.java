/*
 * Loads one page of online room members through HomePartyUserListModel and hands the page or the
 * error message to the attached view. The position argument comes back unchanged in both
 * callbacks. No scheduler is set here, so the view callbacks run on whatever thread the model's
 * stream emits on.
 */
package com.minevo.doudou.avroom.presenter;

import android.annotation.SuppressLint;

import com.minevo.doudou.base.BaseMvpPresenter;
import com.minevo.doudou.mvp.view.HomePartyUserListView;
import com.minevo.xchat_android_core.room.bean.OnlineChatMember;
import com.minevo.xchat_android_core.room.model.HomePartyUserListModel;

import java.util.List;

public class HomePartyUserListPresenter extends BaseMvpPresenter<HomePartyUserListView> {
    private final HomePartyUserListModel homePartyUserListModel;

    public HomePartyUserListPresenter() {
        homePartyUserListModel = new HomePartyUserListModel();
    }

    @SuppressLint("CheckResult")
    public void loadPageMembers(int position, long nextStart, List<OnlineChatMember> onlineChatMembers) {
        // The trailing true is a fixed flag to the model. The returned Disposable is dropped, so
        // the request is not tied to the presenter lifecycle, and each callback checks for a
        // detached view.
        homePartyUserListModel.getPageMembers(position, nextStart, onlineChatMembers,true)
                .subscribe(pageMembers -> {
                            if (getMvpView() != null) {
                                getMvpView().onLoadPageMembersSuccess(pageMembers, position);
                            }
                        }
                        , error -> {
                            // The stack trace is printed before the view check, so failures are
                            // logged even with no view attached.
                            error.printStackTrace();
                            if (getMvpView() != null) {
                                getMvpView().onLoadPageMembersFail(error.getMessage(), position);
                            }
                        });
    }
}
