/*
 * Grants or revokes the hall manager role for a user and passes the server's reply or error
 * message to the bound view. Each request targets the hall whose id HallManager holds at the
 * moment of the call, and is composed with bindToLifecycle before subscribing.
 */
package com.minevo.doudou.module_hall.hall.presenter;

import com.minevo.doudou.base.BaseMvpPresenter;
import com.minevo.doudou.hall.HallManager;
import com.minevo.doudou.hall.contract.HallNameView;
import com.minevo.xchat_android_core.module_hall.hall.HallModel;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

public class AdminAddPresenter extends BaseMvpPresenter<HallNameView> {

    public void removeAdmin(long uid) {
        HallModel.get().removeManager(uid, HallManager.get().getHallId()).compose(bindToLifecycle()).subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(String res) {
                getMvpView().showDesc(res);
            }

            @Override
            public void onError(Throwable e) {
                // The error path returns early when no view is attached, so a failure that arrives
                // late does nothing.
                if (getMvpView() == null) return;
                getMvpView().showTitle(e.getMessage());
            }
        });
    }

    public void addAdmin(Long uid) {
        // The boxed uid is handed to setManager unchanged, together with the current hall id.
        HallModel.get().setManager(uid, HallManager.get().getHallId()).compose(bindToLifecycle()).subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(String name) {
                getMvpView().showHallName(name);
            }

            @Override
            public void onError(Throwable e) {
                if (getMvpView() == null) return;
                getMvpView().showErrorMsg(e.getMessage());
            }
        });
    }
}
