/*
 * Loads the wallet balance for a WalletView. loadWalletInfo fetches from PayModel on the io
 * scheduler and delivers on the main thread. A non-null result is cached and shown; a null result
 * and an error both show the same message string.
 */
package com.minevo.doudou.pay.presenter;

import android.annotation.SuppressLint;

import com.minevo.doudou.R;
import com.minevo.doudou.wallet.view.WalletView;
import com.minevo.xchat_android_core.pay.PayModel;
import com.minevo.xchat_android_core.pay.bean.WalletInfo;
import com.minevo.xchat_android_library.base.MvpPresenter;
import com.minevo.xchat_android_library.utils.ResourceUtils;

/**
 * 钱包相关的P层
 */
public class PayPresenter<T extends WalletView> extends MvpPresenter<T> {

    protected WalletInfo walletInfo;
    /**
     * ChargePresenter assigns the same PayModel.get() again in its constructor.
     */
    protected PayModel payModel = PayModel.get();

    /**
     * 加载用户的钱包余额
     */
    @SuppressLint("CheckResult")
    public void loadWalletInfo() {
        payModel.getWalletInfo()
                .compose(bindToLifecycle())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(walletInfo -> {
                    // The lambda parameter shadows the field, hence this.walletInfo; the result is
                    // cached here and in PayModel before being shown.
                    if (null != walletInfo) {
                        this.walletInfo = walletInfo;
                        PayModel.get().setCurrentWalletInfo(walletInfo);
                        getMvpView().showWalletInfo(walletInfo);
                    } else {
                        getMvpView().showMessage(ResourceUtils.getString(R.string.pay_presenter_paypresenter_01));
                    }
                }, throwable -> getMvpView().showMessage(ResourceUtils.getString(R.string.pay_presenter_paypresenter_01)));
    }

}
