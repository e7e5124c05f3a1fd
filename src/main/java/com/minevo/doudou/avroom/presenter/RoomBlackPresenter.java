/*
 * Handles a room's blacklist. It marks or unmarks a user through RoomBaseModel's callback API, and
 * loads the blacklist by turning the returned chat-room members into full user records. Every
 * result is delivered to the view only while one is attached.
 */
package com.minevo.doudou.avroom.presenter;

import android.annotation.SuppressLint;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.minevo.doudou.base.BaseMvpPresenter;
import com.minevo.doudou.mvp.view.RoomBlackView;
import com.minevo.xchat_android_core.room.model.RoomBaseModel;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_library.net.rxnet.callback.ResultCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class RoomBlackPresenter extends BaseMvpPresenter<RoomBlackView> {
    private final RoomBaseModel roomBaseModel;

    public RoomBlackPresenter() {
        roomBaseModel = new RoomBaseModel();
    }

    /**
     * isBlack chooses between adding and removing, and it is passed back to both callbacks so the
     * view knows which action finished.
     */
    public void addToBlackList(long roomId, String uid, boolean isBlack) {
        roomBaseModel.markBlackList(roomId, String.valueOf(uid), isBlack, new ResultCallback<ChatRoomMember>() {
            @Override
            public void onSuccess(ChatRoomMember param) {
                if (getMvpView() != null) {
                    getMvpView().onMarkBlackListSuccess(param, isBlack);
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (getMvpView() != null) {
                    getMvpView().onMarkBlackListFail(code, error, isBlack);
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    public void loadBlackList(int roomUid) {
        // Two requests run in sequence: the blacklist query, then one user-info lookup for all the
        // accounts it returned. A failure in either step reaches the same onLoadBlackListFail.
        roomBaseModel.queryBlackList(roomUid)
                .flatMap(blackList -> {
                    List<String> accountList = new ArrayList<>();
                    for (ChatRoomMember member : blackList) {
                        // The member account strings are used directly as the uid keys for the
                        // user lookup.
                        accountList.add(member.getAccount());
                    }
                    return UserModel.get().loadUserInfoByUids(accountList);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userList -> {
                    if (getMvpView() != null)
                        getMvpView().onLoadBlackListSuccess(userList);
                }, throwable -> {
                    if (getMvpView() != null)
                        getMvpView().onLoadBlackListFail();
                });
    }
}
