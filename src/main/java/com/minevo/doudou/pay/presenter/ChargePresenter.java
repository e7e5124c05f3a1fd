/*
 * Wallet presenter whose reload simply calls loadWalletInfo again through PayModel.
 */
package com.minevo.doudou.pay.presenter;

import com.minevo.xchat_android_core.pay.PayModel;

public class ChargePresenter extends PayPresenter {

    public ChargePresenter() {
        payModel = PayModel.get();
    }

    public void reload() {
        loadWalletInfo();
    }

}
