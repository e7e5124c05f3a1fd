/*
 * Presenter behind IncomeView that fetches user info before a withdrawal, forwards clicks back to
 * the view, and loads the wallet balance through the payModel inherited from PayPresenter. Each Rx
 * subscription is bound to the lifecycle, and results reach the view only through IncomeView
 * callbacks.
 */
package com.minevo.doudou.ui.income.presenter;

import android.annotation.SuppressLint;

import com.minevo.doudou.R;
import com.minevo.doudou.common.income.view.IncomeView;
import com.minevo.doudou.pay.presenter.PayPresenter;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.ToastUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class IncomePresenter extends PayPresenter<IncomeView> {

    @SuppressLint("CheckResult")
    public void requestWithdraw() {
        // The fetched user info r is not used; success only tells the view to run its withdraw
        // checks, and any error is shown as a toast of its message.
        UserModel.get().getUserInfo(AuthModel.get().getCurrentUid(), true)
                .compose(bindToLifecycle())
                .subscribe(r -> {
                            getMvpView().onWithdrawAllowed();
                        }
                        , e -> {
                            ToastUtils.show(e.getMessage());
                        });

    }

    public void onViewClick(int viewId) {
        // Does no work of its own; the view decides what each id means.
        getMvpView().onIncomeOptionClick(viewId);
    }

    @SuppressLint("CheckResult")
    public void loadWalletBalance() {
        // Loading runs on the io scheduler and results arrive on the main thread so the view can
        // set text. A null wallet and an error both show the same error string.
        payModel.getMyLocalWalletInfo().compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (s != null) {
                        getMvpView().showWalletBalance(s);
                    } else {
                        getMvpView().showBalanceError(ResourceUtils.getString(R.string.income_presenter_incomepresenter_01));
                    }
                }, e -> {
                    getMvpView().showBalanceError(ResourceUtils.getString(R.string.income_presenter_incomepresenter_01));
                });
    }
}
