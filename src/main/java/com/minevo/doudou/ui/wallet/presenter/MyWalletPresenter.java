/*
 * Wallet presenter whose refreshPayment reloads wallet information through the inherited
 * PayPresenter logic.
 */
package com.minevo.doudou.ui.wallet.presenter;

import com.minevo.doudou.pay.presenter.PayPresenter;
import com.minevo.doudou.wallet.view.WalletView;

public class MyWalletPresenter extends PayPresenter<WalletView> {
    public void refreshPayment() {
        loadWalletInfo();
    }
}
