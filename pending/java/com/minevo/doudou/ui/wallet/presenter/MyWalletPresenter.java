package com.minevo.doudou.ui.wallet.presenter;

import com.minevo.doudou.pay.presenter.PayPresenter;

public class MyWalletPresenter extends PayPresenter<Object> {
    public void refreshPayment() {
        loadWalletInfo();
    }
}
