package com.minevo.doudou.mvp.view;

import android.util.SparseArray;

import com.minevo.xchat_android_core.room.bean.RoomRankItem;
import com.minevo.xchat_android_core.room.bean.RoomRankWeekStarGiftInfo;
import com.minevo.xchat_android_library.base.MvpView;

import java.util.List;

/**
 * The week-star ranking, one entry per gift tab (the SparseArray key is the tab index).
 */
public interface RoomRankWeekStarView extends MvpView {

    void showWeekStarGifts(SparseArray<RoomRankWeekStarGiftInfo> gifts);

    void showWeekStarRanks(SparseArray<List<RoomRankItem>> ranks);

    void showMyWeekStarRanks(SparseArray<RoomRankItem> myRanks);

    void showEmpty();
}
