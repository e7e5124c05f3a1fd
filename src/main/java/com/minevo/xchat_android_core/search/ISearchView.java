package com.minevo.xchat_android_core.search;

import com.minevo.xchat_android_core.room.bean.RoomHistoryInfo;
import com.minevo.xchat_android_core.room.bean.SearchRoomInfo;
import com.minevo.xchat_android_library.base.MvpView;

import java.util.List;

/**
 * A screen showing search results and the record of rooms entered.
 */
public interface ISearchView extends MvpView {

    void showToast(String msg);

    /** The results of a search; null or empty when nothing matched. */
    void update(List<SearchRoomInfo> list);

    void getInRoomRecordSuccess(List<RoomHistoryInfo> list);

    void getInRoomRecordFail(String error);

    void deleteInRoomRecordSuccess();

    void deleteInRoomRecordFail(String error);
}
