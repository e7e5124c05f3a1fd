/*
 * Loads a page of members who can be invited to the room. FilterMembersFunction then removes
 * anyone already on a mic and, when unlimited is true, anyone who is not an admin or the creator.
 * Results reach the view on the main thread, tagged with the requested position.
 */
package com.minevo.doudou.avroom.presenter;

import android.annotation.SuppressLint;

import com.minevo.doudou.base.BaseMvpPresenter;
import com.minevo.doudou.mvp.view.RoomInviteView;
import com.minevo.xchat_android_core.room.model.RoomInviteModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class RoomInvitePresenter extends BaseMvpPresenter<RoomInviteView> {

    private RoomInviteModel roomInviteModel;

    public RoomInvitePresenter() {
        roomInviteModel = new RoomInviteModel();
    }

    @SuppressLint("CheckResult")
    public void loadInviteMembers(int position, long nextStart, boolean unlimited) {
        roomInviteModel
                .getPageMembers(position, nextStart,unlimited)
                .map(new FilterMembersFunction(unlimited))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(members -> {
                            if (getMvpView() != null) {
                                getMvpView().onLoadInviteMembersSuccess(members, position);
                            }
                        }
                        , throwable -> {
                            throwable.printStackTrace();
                            if (getMvpView() != null) {
                                getMvpView().onLoadInviteMembersFail(throwable.getMessage(), position);
                            }
                        });
    }
}
