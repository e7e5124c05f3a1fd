package com.minevo.xchat_android_core.search;

import com.minevo.xchat_android_core.room.model.AvRoomModel;
import com.minevo.xchat_android_library.base.MvpPresenter;

/**
 * Runs searches for an {@link ISearchView}.
 */
public class SearchPresenter extends MvpPresenter<ISearchView> {

    /**
     * Searches by key; type 2 asks for users, other types for rooms. A reply the server refuses
     * shows its message; results reach the view only while it is attached.
     */
    public void searchRooms(String key, int type) {
        AvRoomModel.get().roomSearch(key, type)
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    if (getMvpView() == null) return;
                    if (result.isSuccess()) {
                        getMvpView().update(result.getData());
                    } else {
                        getMvpView().showToast(result.getMessage());
                    }
                }, e -> {
                    if (getMvpView() == null) return;
                    getMvpView().showToast(e.getMessage());
                });
    }
}
