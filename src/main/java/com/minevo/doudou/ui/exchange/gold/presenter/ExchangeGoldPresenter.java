/*
 * Validates the typed diamond amount, computes the gold preview from the stored exchange rate, and
 * runs the exchange through the inherited payModel. The inherited walletInfo field holds the
 * balance used for the sufficiency check and is replaced after a successful exchange. Results
 * reach the screen only through WalletView callbacks.
 */
package com.minevo.doudou.ui.exchange.gold.presenter;

import android.annotation.SuppressLint;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.minevo.doudou.R;
import com.minevo.doudou.pay.presenter.PayPresenter;
import com.minevo.doudou.mvp.exchange.gold.view.WalletView;
import com.minevo.xchat_android_core.utils.SharedPreferenceUtils;

/**
 * @Purpose: 钻石兑换金币
 */
public class ExchangeGoldPresenter extends PayPresenter<WalletView> {

    /**
     * 判断是否为数字
     */
    private boolean isDigitsOnly(String str) {
        // Scans from the last character to the first; an empty string returns true, so callers
        // must reject empty input first.
        for (int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否为10的倍数
     */
    private boolean isMultipleOfTen(long num) {
        // Zero also counts as a multiple of ten.
        return num % 10 == 0;
    }


    public void updateExchangePreview(String input) {
        WalletView view = getMvpView();
        if (view == null)
            return;
        if (StringUtil.isEmpty(input) || !isDigitsOnly(input)) {
            view.showErrorMessage("0");
            return;
        }

        // A digit string too long for a long makes parseLong throw NumberFormatException.
        long inputNum = Long.parseLong(input);
        if (!isMultipleOfTen(inputNum)) {
            view.showErrorMessage("0");
            return;
        }

        // The cast truncates rather than rounds: with 100 diamonds and a rate of 0.55, 55.0 gives
        // "55", and 15 would be rejected earlier as not a multiple of ten.
        view.showErrorMessage("" + (int) ((double) inputNum * SharedPreferenceUtils.getExchangeRate()));
    }

    public void checkExchangeInput(String inputContent) {
        WalletView view = getMvpView();
        if (view == null)
            return;
        if (StringUtil.isEmpty(inputContent)) {
            view.showPayType(R.string.exchange_gold_error_empty_input);
            return;
        }
        // Unlike the preview, there is no digit check here, so non-numeric text makes parseLong
        // throw.
        long inputNum = Long.parseLong(inputContent);
        if (!isMultipleOfTen(inputNum)) {
            view.showPayType(R.string.exchange_gold_error_is_not_ten_multiple);
            return;
        }
        // The balance check is skipped entirely while walletInfo is still null.
        if (walletInfo != null && inputNum > walletInfo.getDiamondNum()) {
            view.showPayType(R.string.exchange_gold_error_diamond_less);
            return;
        }
        view.showBalance(inputNum);
    }

    @SuppressLint("CheckResult")
    public void exchangeGold(String payPass, String diamondNum) {
        payModel.exchangeGold(Integer.parseInt(diamondNum), payPass)
                .compose(bindToLifecycle())
                .subscribe(walletInfo -> {
                            this.walletInfo = walletInfo;
                            // showWalletInfo2 resets the input and result first, then
                            // showWalletInfo redraws the balances from the new wallet data.
                            getMvpView().showWalletInfo2(walletInfo);
                            getMvpView().showWalletInfo(walletInfo);
                        },
                        throwable -> {
                            // Errors go through showSuccessMessage, which dismisses the progress
                            // dialog and toasts the throwable's message.
                            getMvpView().showSuccessMessage(throwable.getMessage());
                        });
    }
}
