/*
 * Loads the week-star ranking for the logged-in user and splits each returned entry into three
 * index-aligned SparseArrays: gift, rank list and the user's own rank. The view receives the three
 * arrays in that order, or an empty state when the list is null or empty or the request fails. The
 * request is bound to the presenter's DESTROY event.
 */
package com.minevo.doudou.avroom.presenter;

import android.util.SparseArray;

import com.minevo.doudou.mvp.view.RoomRankWeekStarView;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.room.bean.RoomRankItem;
import com.minevo.xchat_android_core.room.bean.RoomRankWeekStarDataInfo;
import com.minevo.xchat_android_core.room.bean.RoomRankWeekStarGiftInfo;
import com.minevo.xchat_android_core.room.model.RoomRankModel;
import com.minevo.xchat_android_library.base.MvpPresenter;
import com.minevo.xchat_android_library.base.PresenterEvent;
import com.minevo.xchat_android_library.utils.ToastUtils;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class RoomRankWeekStarPresenter extends MvpPresenter<RoomRankWeekStarView> {


    /**
     * Must only be called with a non-null, attached view, because the view is used without a
     * check; onSuccess ensures this.
     */
    private void showWeekStarRank(List<RoomRankWeekStarDataInfo> weekStarDataInfoList){

        SparseArray<RoomRankWeekStarGiftInfo> mGiftSparse = new SparseArray<>();
        SparseArray<List<RoomRankItem>> mRankSparse = new SparseArray<>();
        SparseArray<RoomRankItem> mMeSparse = new SparseArray<>();

        int size = weekStarDataInfoList.size();
        // Keys are the positions in the source list, so null entries leave gaps: for [a, null, c]
        // each array holds keys 0 and 2, and the three arrays stay aligned by key.
        for (int i = 0; i < size; i++) {
            RoomRankWeekStarDataInfo weekStarDataInfo = weekStarDataInfoList.get(i);
            if (weekStarDataInfo == null){
                continue;
            }
            // append works here because the keys grow in the order they are added.
            mGiftSparse.append(i,weekStarDataInfo.getGift());
            mRankSparse.append(i,weekStarDataInfo.getWeekStarRankList());
            mMeSparse.append(i,weekStarDataInfo.getMe());
        }

        getMvpView().showWeekStarGifts(mGiftSparse);
        getMvpView().showWeekStarRanks(mRankSparse);
        getMvpView().showMyWeekStarRanks(mMeSparse);

    }


    public void loadWeekStarRank(){
        // Requested by the current user's uid, not by a room.
        RoomRankModel.get().getRoomRankWeekStarList(AuthModel.get().getCurrentUid())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new SingleObserver<List<RoomRankWeekStarDataInfo>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(List<RoomRankWeekStarDataInfo> roomRankWeekStarDataInfoList) {
                        if (getMvpView() == null){
                            return;
                        }
                        if (roomRankWeekStarDataInfoList != null && roomRankWeekStarDataInfoList.size() > 0){
                            showWeekStarRank(roomRankWeekStarDataInfoList);
                        }else {
                            getMvpView().showEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getMvpView() != null){
                            getMvpView().showEmpty();
                        }
                        // The toast is shown even when no view is attached.
                        ToastUtils.show(e.getMessage());
                    }
                });
    }
}
