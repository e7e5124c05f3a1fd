/*
 * Home-screen presenter that either exits the current room or fetches a recommended room id. It
 * forwards results to the view only while a view is attached.
 */
package com.minevo.doudou.home.presenter;

import android.text.TextUtils;

import com.minevo.doudou.home.view.HomeView;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.model.AvRoomModel;
import com.minevo.xchat_android_library.base.MvpPresenter;
import com.minevo.xchat_android_library.net.rxnet.callback.ResultCallback;

public class MainPresenter extends MvpPresenter<HomeView> {

    private final AvRoomModel roomModel;

    public MainPresenter() {
        roomModel = new AvRoomModel();
    }

    /**
     * Exits the current room and hands the returned room info to the view.
     */
    public void exitRoom() {
        // Failures are ignored; the view is told only on success.
        roomModel.exitRoom(new ResultCallback<RoomInfo>() {

            @Override
            public void onSuccess(RoomInfo roomInfo) {
                if (getMvpView() != null) {
                    getMvpView().onRoomInfoLoaded(roomInfo);
                }
            }

            @Override
            public void onFail(int code, String error) {

            }
        });
    }

    /**
     * 获取推荐的房间，
     */
    public void loadRecommendRoom() {
        roomModel.getRecommendRoomId()
                .subscribe(result -> {
                    // Enters the room only for a success result whose data is a non-empty id
                    // greater than zero, and only while a view is attached. Request errors are
                    // discarded.
                    if (result.isSuccess() &&
                            !TextUtils.isEmpty(result.getData()) &&
                            Long.parseLong(result.getData()) > 0 &&
                            getMvpView() != null) {
                        getMvpView().enterRoom(Long.parseLong(result.getData()));
                    }
                }, throwable -> {
                });
    }
}
