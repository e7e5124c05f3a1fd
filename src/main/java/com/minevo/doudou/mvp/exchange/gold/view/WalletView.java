package com.minevo.doudou.mvp.exchange.gold.view;

import com.minevo.xchat_android_core.pay.bean.WalletInfo;

/**
 * The diamond-to-gold exchange screen: the wallet view plus the exchange's own results.
 */
public interface WalletView extends com.minevo.doudou.wallet.view.WalletView {

    void showWalletInfo2(WalletInfo walletInfo);

    void showBalance(long balance);

    void showPayType(int payType);

    void showSuccessMessage(String message);

    void showErrorMessage(String errorMessage);
}
