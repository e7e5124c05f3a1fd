package com.minevo.doudou.mvp.view;

import com.minevo.xchat_android_core.room.bean.RoomRankItem;
import com.minevo.xchat_android_library.base.MvpView;

import java.util.List;

/**
 * The half-hour room ranking: the list, the user's own rank, or nothing to show.
 */
public interface RoomRankHalfHourView extends MvpView {

    void showRankList(List<RoomRankItem> rankItemList);

    void showMyRank(RoomRankItem rankItem);

    void clearRanks();

    default void showEmpty() {
        clearRanks();
    }
}
