/*
 * Manages room administrators: it grants or revokes manager status and loads the manager list. The
 * raw manager list is also cached in AvRoomDataManager for other room code, then each manager's
 * account is resolved into a user record for the view.
 */
package com.minevo.doudou.avroom.presenter;

import android.annotation.SuppressLint;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.minevo.doudou.base.BaseMvpPresenter;
import com.minevo.doudou.mvp.view.RoomManagerView;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.room.model.RoomBaseModel;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_library.base.PresenterEvent;
import com.minevo.xchat_android_library.utils.ParseUtil;
import com.minevo.xchat_android_library.utils.ToastUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class RoomManagerPresenter extends BaseMvpPresenter<RoomManagerView> {
    private final RoomBaseModel roomBaseModel;

    public RoomManagerPresenter() {
        roomBaseModel = new RoomBaseModel();
    }

    @SuppressLint("CheckResult")
    public void addManager(long ticket, String uid, boolean isManager) {
        // The String uid is parsed to a long for the request, and the original string is reported
        // back on success.
        roomBaseModel.addManager(isManager, ticket, ParseUtil.toLong(uid))
                .subscribe(aVoid -> {
                    if (getMvpView() != null)
                        getMvpView().onAddManagerSuccess(uid);
                }, throwable -> {
                    // Failure only shows a toast; the view receives no failure callback here.
                    ToastUtils.show(throwable.getMessage());
                });
    }

    @SuppressLint("CheckResult")
    public void loadManagerList(int uid) {
        roomBaseModel.queryManagerList(uid)
                .flatMap(managerList -> {
                    // The shared cache is replaced before the user lookup, so it is updated even
                    // if that lookup later fails.
                    AvRoomDataManager.get().mRoomManagerList = managerList;
                    List<String> accountList = new ArrayList<>();
                    for (ChatRoomMember member : managerList) {
                        accountList.add(member.getAccount());
                    }
                    return UserModel.get().loadUserInfoByUids(accountList);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(userList -> {
                    if (getMvpView() != null)
                        getMvpView().onLoadManagerListSuccess(userList);
                }, throwable -> {
                    if (getMvpView() != null)
                        getMvpView().onLoadManagerListFail();
                });
    }
}
