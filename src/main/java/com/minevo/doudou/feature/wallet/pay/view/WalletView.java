/*
 * Extends the base wallet view with callbacks for showing wallet info, pay type, balance, and
 * error or success messages.
 */
package com.minevo.doudou.feature.wallet.pay.view;

import com.minevo.xchat_android_core.pay.bean.WalletInfo;

public interface WalletView extends com.minevo.doudou.wallet.view.WalletView {
    void showWalletInfo2(WalletInfo walletInfo);

    void showPayType(int type);

    void showBalance(long balance);

    void showErrorMessage(String msg);

    void showSuccessMessage(String msg);

}
