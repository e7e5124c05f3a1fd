/*
 * Gets the current user into their own room. enterCurrentRoom asks for the user's room info and
 * enters the room when it is valid; otherwise it calls openRoom. openRoom asks for the room to be
 * opened and enters it on success. On code 1500 it calls quitRoom, whose successful quit calls
 * openRoom(null) again, so each further 1500 starts another quit-and-open round. Other failures
 * are shown as toasts.
 */
package com.minevo.doudou.room.presenter;

import android.annotation.SuppressLint;

import com.minevo.doudou.R;
import com.minevo.doudou.room.view.RoomView;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.bean.RoomResult;
import com.minevo.xchat_android_core.room.model.AvRoomModel;
import com.minevo.xchat_android_library.base.MvpPresenter;
import com.minevo.xchat_android_library.net.rxnet.callback.ResultCallback;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.ToastUtils;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

public class RoomPresenter extends MvpPresenter<RoomView> {

    private void openRoom(RoomInfo roomInfo) {
        // The current uid and the fixed type 3 are sent with the room info, which is null when no
        // usable room info exists.
        AvRoomModel.get().openRoom(AuthModel.get().getCurrentUid(), 3, roomInfo)
                .compose(bindToLifecycle())
                .subscribe(new SingleObserver<RoomResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(RoomResult roomResult) {
                        // Only a successful result that carries data leads into the room, using
                        // the uid from that data.
                        if (roomResult != null && roomResult.isSuccess() && roomResult.getData() != null) {
                            mMvpView.enterRoom(roomResult.getData().getUid());
                        } else if (roomResult != null && !roomResult.isSuccess()) {
                            if (roomResult.getCode() == 1500) {
                                // quitRoom calls openRoom again only after the quit succeeds.
                                quitRoom();
                            } else {
                                ToastUtils.show(roomResult.getError());
                            }
                        } else {
                            // Reached for a null result or for a success without data.
                            ToastUtils.show(ResourceUtils.getString(R.string.room_presenter_roompresenter_01));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    private void quitRoom() {
        mMvpView.showLoading(ResourceUtils.getString(R.string.room_presenter_roompresenter_02));
        // openRoom runs only from onSuccess, so a failed quit never retries the open.
        AvRoomModel.get().quitRoomForOurService(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // 退房成功才开房
                openRoom(null);
            }

            @Override
            public void onFail(int code, String error) {
                mMvpView.hideLoading();
                ToastUtils.show(error);
            }
        });
    }

    /**
     * The annotation covers the Disposable returned by subscribe, which is not kept.
     */
    @SuppressLint("CheckResult")
    public void enterCurrentRoom() {
        AvRoomModel.get().requestRoomInfo(String.valueOf(AuthModel.get().getCurrentUid())).subscribe(roomInfo -> {
            mMvpView.hideLoading();
            // 直接进去
            if (roomInfo != null) {
                // A valid room is entered directly; an invalid one is passed to openRoom together
                // with its info.
                if (roomInfo.isValid()) {
                    mMvpView.enterRoom(roomInfo.getUid());
                } else {
                    openRoom(roomInfo);
                }
                // 开房再入
            } else {
                openRoom(null);
            }
        }, throwable -> {
            mMvpView.hideLoading();
            // no room yet: the answer without data comes as this error
            if (ResourceUtils.getString(R.string.utils_net_rxhelper_01).equals(throwable.getMessage())) {
                openRoom(null);
            } else {
                ToastUtils.show(throwable.getMessage());
            }
        });
    }
}
