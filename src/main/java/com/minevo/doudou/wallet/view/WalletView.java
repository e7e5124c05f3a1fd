/*
 * MVP view contract for the wallet screen, receiving wallet info and text messages to display.
 */
package com.minevo.doudou.wallet.view;

import com.minevo.xchat_android_core.pay.bean.WalletInfo;
import com.minevo.xchat_android_library.base.MvpView;

public interface  WalletView extends MvpView {
    void showWalletInfo(WalletInfo walletInfo);

    void showMessage(String message);
}
