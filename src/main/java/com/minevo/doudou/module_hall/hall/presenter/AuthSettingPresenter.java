/*
 * Reads the permission entries of one manager and writes an edited set back, both through
 * HallModel and both bound to the presenter lifecycle. Loading needs only the target uid, while
 * saving also sends the hall id read from HallManager at call time.
 */
package com.minevo.doudou.module_hall.hall.presenter;

import com.minevo.doudou.base.BaseMvpPresenter;
import com.minevo.doudou.hall.HallManager;
import com.minevo.doudou.hall.contract.AuthView;
import com.minevo.xchat_android_core.module_hall.hall.HallModel;
import com.minevo.xchat_android_core.module_hall.hall.bean.AuthInfo;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class AuthSettingPresenter extends BaseMvpPresenter<AuthView> {
    public void loadAuths(long targetUid) {
        // The list from the model goes to showAuthList as received, with no filtering here.
        HallModel.get().getHallManagerAuths(targetUid).compose(bindToLifecycle()).subscribe(new SingleObserver<List<AuthInfo>>() {

        @Override
        public void onSuccess(List<AuthInfo> authInfos) {
            getMvpView().showAuthList(authInfos);
        }

        @Override
        public void onError(Throwable e) {
            if (null == getMvpView()) return;
            getMvpView().showAuthTip(e.getMessage());
        }

        @Override
        public void onSubscribe(Disposable d) {

        }
    });
    }

    public void saveAuths(long targetUid, String currentAuths) {
        // currentAuths is sent unchanged as a single string, so the caller decides its format.
        HallModel.get().setHallManagerAuths(targetUid, HallManager.get().getHallId(), currentAuths).compose(bindToLifecycle()).subscribe(new SingleObserver<String>() {

        @Override
        public void onSuccess(String s) {
            // The reply string is not shown; the view is only told to showEmpty.
            getMvpView().showEmpty();
        }

        @Override
        public void onError(Throwable e) {
            if (null == getMvpView()) return;
            getMvpView().showAuthError(e.getMessage());
        }

        @Override
        public void onSubscribe(Disposable d) {

        }
    });
    }
}
