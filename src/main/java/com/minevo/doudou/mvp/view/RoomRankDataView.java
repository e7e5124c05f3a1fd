/*
 * The presenter's showRankList is forwarded unchanged to showRankings. showEmpty has no default,
 * so each screen handles the empty case itself.
 */
package com.minevo.doudou.mvp.view;

import com.minevo.xchat_android_core.room.bean.RoomRankItem;
import com.minevo.xchat_android_library.base.MvpView;

import java.util.List;

/**
 * A room ranking list.
 */
public interface RoomRankDataView extends MvpView {

    void showEmpty();

    void showRankings(List<RoomRankItem> rankings);

    default void showRankList(List<RoomRankItem> rankings) {
        showRankings(rankings);
    }
}
