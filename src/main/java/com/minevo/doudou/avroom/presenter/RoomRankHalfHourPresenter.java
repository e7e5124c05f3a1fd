/*
 * Fetches the half-hour ranking for the room currently held in AvRoomDataManager and shows either
 * the user's own entry and the ranking list, or an empty state. Nothing is requested, and the view
 * gets no callback, when no current room is set. The request is bound to the DESTROY_VIEW event,
 * and every view call goes through a null check on the view, made either in the observer or before
 * the helper is called.
 */
package com.minevo.doudou.avroom.presenter;

import com.minevo.doudou.mvp.view.RoomRankHalfHourView;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.bean.RoomRankHalfHourDataInfo;
import com.minevo.xchat_android_core.room.bean.RoomRankItem;
import com.minevo.xchat_android_core.room.model.RoomRankModel;
import com.minevo.xchat_android_library.base.MvpPresenter;
import com.minevo.xchat_android_library.base.PresenterEvent;
import com.minevo.xchat_android_library.utils.ToastUtils;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class RoomRankHalfHourPresenter extends MvpPresenter<RoomRankHalfHourView> {



    /**
     * Calls the view without a null check, so it relies on onSuccess having already checked it.
     * The user's own entry is shown before the list.
     */
    private void showHalfHourRank(List<RoomRankItem> rankItemList,RoomRankItem myRankItem){
        getMvpView().showMyRank(myRankItem);
        getMvpView().showRankList(rankItemList);
    }



    public void loadHalfHourRank(){
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null){
            // The ranking is requested by the room owner's uid, not by the room id.
            RoomRankModel.get().getRoomRankHalfHourList(roomInfo.getUid())
                    .compose(bindUntilEvent(PresenterEvent.DESTROY_VIEW))
                    .subscribe(new SingleObserver<RoomRankHalfHourDataInfo>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onSuccess(RoomRankHalfHourDataInfo roomRankHalfHourDataInfo) {
                            if(getMvpView() == null){
                                return;
                            }
                            // All three parts must be present to render. An empty but non-null
                            // list with a non-null own entry still goes to showHalfHourRank.
                            if (roomRankHalfHourDataInfo == null
                                    || roomRankHalfHourDataInfo.getRankVoList() == null
                                    || roomRankHalfHourDataInfo.getMe() == null){
                                getMvpView().showEmpty();
                            }else {
                                showHalfHourRank(roomRankHalfHourDataInfo.getRankVoList(),roomRankHalfHourDataInfo.getMe());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getMvpView() != null){
                                getMvpView().showEmpty();
                            }
                            // The toast appears even when the view has already detached.
                            ToastUtils.show(e.getMessage());
                        }
                    });
        }

    }

}
