package com.minevo.doudou.common.income.view;

import com.minevo.doudou.wallet.view.WalletView;
import com.minevo.xchat_android_core.pay.bean.WalletInfo;

/**
 * The "my income" screen: balance shown or failed, an income option tapped, withdrawal allowed.
 * The wallet calls of the pay presenter pass on to the balance methods.
 */
public interface IncomeView extends WalletView {

    void showWalletBalance(WalletInfo info);

    void showBalanceError(String error);

    void onIncomeOptionClick(int viewId);

    void onWithdrawAllowed();

    @Override
    default void showWalletInfo(WalletInfo walletInfo) {
        showWalletBalance(walletInfo);
    }

    @Override
    default void showMessage(String message) {
        showBalanceError(message);
    }
}
