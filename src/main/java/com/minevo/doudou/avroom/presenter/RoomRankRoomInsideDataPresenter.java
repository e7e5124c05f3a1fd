/*
 * Loads one of two ranking lists for the current room and shows either the rankings or an empty
 * state. loadRoomRank is the only public entry point: it sends the same string as the charm mode
 * or as the single-room type. Both paths need a current room in AvRoomDataManager, pass the
 * response through RxHelper.handleBeanData, stop on DESTROY_VIEW, and treat a null response, null
 * rankings or an empty list the same as an error, apart from the toast shown on errors.
 */
package com.minevo.doudou.avroom.presenter;

import com.minevo.doudou.mvp.view.RoomRankDataView;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.room.bean.RoomContributeDataInfo;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.bean.RoomRankItem;
import com.minevo.xchat_android_core.room.model.RoomCharmModel;
import com.minevo.xchat_android_core.room.model.RoomContributeListModel;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.base.MvpPresenter;
import com.minevo.xchat_android_library.base.PresenterEvent;
import com.minevo.xchat_android_library.utils.ToastUtils;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

public class RoomRankRoomInsideDataPresenter extends MvpPresenter<RoomRankDataView> {


    private void loadRoomCharmRank(String mode){
        // With no current room nothing is requested and the view gets no callback.
        RoomInfo mRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (mRoomInfo != null){
            // The room owner's uid is passed as a string, along with fixed arguments 1 and 10.
            RoomCharmModel.get().getRoomCharmList(String.valueOf(mRoomInfo.getUid()),1,10,mode)
                    .compose(RxHelper.handleBeanData())
                    .compose(bindUntilEvent(PresenterEvent.DESTROY_VIEW))
                    .subscribe(new SingleObserver<RoomContributeDataInfo>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onSuccess(RoomContributeDataInfo roomContributeDataInfo) {
                            if (roomContributeDataInfo != null
                                    && roomContributeDataInfo.getRankings() != null
                                    && roomContributeDataInfo.getRankings().size() > 0){
                                // showRankings checks the view itself, so only the empty branch
                                // checks it here.
                                showRankings(roomContributeDataInfo.getRankings());
                            }else {
                                if (getMvpView() != null){
                                    getMvpView().showEmpty();
                                }

                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getMvpView() != null){
                                getMvpView().showEmpty();
                            }

                            ToastUtils.show(e.getMessage());
                        }
                    });
        }
    }


    private void loadSingleRoomRank(String type){
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null){
            // The current room is only checked for presence; its fields are not passed to this
            // request, which sends a fixed 1 and the type string.
            RoomContributeListModel.get().getSingleRoomRanking(1,type)
                    .compose(RxHelper.handleBeanData())
                    .compose(bindUntilEvent(PresenterEvent.DESTROY_VIEW))
                    .subscribe(new SingleObserver<RoomContributeDataInfo>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onSuccess(RoomContributeDataInfo roomContributeDataInfo) {
                            // Unlike the charm path, this path returns early on a missing view
                            // before either branch.
                            if (getMvpView() == null){
                                return;
                            }
                            if (roomContributeDataInfo != null
                                    && roomContributeDataInfo.getRankings() != null
                                    && roomContributeDataInfo.getRankings().size() > 0){
                                showRankings(roomContributeDataInfo.getRankings());
                            }else {
                                getMvpView().showEmpty();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getMvpView() != null){
                                getMvpView().showEmpty();
                            }
                            // The error message is toasted whether or not a view is attached.
                            ToastUtils.show(e.getMessage());
                        }
                    });
        }
    }


    /**
     * The one place rankings reach the view, shared by both load paths; it guards against a
     * detached view itself.
     */
    private void showRankings(ArrayList<RoomRankItem> rankItemList){
        if (getMvpView() == null){
            return;
        }
        getMvpView().showRankList(rankItemList);
    }

    /**
     * For example, loadRoomRank(true, m) loads the charm ranking with mode m, and
     * loadRoomRank(false, m) loads the single-room ranking with type m.
     */
    public void loadRoomRank(boolean isCharm,String mode){
        if (isCharm){
            loadRoomCharmRank(mode);
        }else {
            loadSingleRoomRank(mode);
        }

    }
}
