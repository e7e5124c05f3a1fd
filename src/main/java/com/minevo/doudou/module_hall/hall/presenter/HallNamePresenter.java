/*
 * Sends a new hall name through HallNameModel and reports the outcome to the manager view, and
 * both callbacks return early when no view is attached.
 */
package com.minevo.doudou.module_hall.hall.presenter;

import com.minevo.doudou.base.BaseMvpPresenter;
import com.minevo.doudou.hall.contract.ManagerView;
import com.minevo.xchat_android_core.module_hall.hall.HallNameModel;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

public class HallNamePresenter extends BaseMvpPresenter<ManagerView>
{

    public void updateHallName(String name) {
        // The name goes to the model as given, with no trimming or empty check in this presenter.
        HallNameModel.get().updateHallName(name).compose(bindToLifecycle()).subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(String s) {
                if (null == getMvpView()) return;
                getMvpView().showManagerError(s);
            }

            @Override
            public void onError(Throwable e) {
                if (null == getMvpView()) return;
                getMvpView().showManagerName(e.getMessage());
            }
        });
    }


}
