/*
 * Screen for exchanging diamonds into gold, driven by ExchangeGoldPresenter. Each edit of the
 * amount field goes to updateExchangePreview, and the preview's result text also decides whether
 * the confirm button is enabled. Tapping confirm runs checkExchangeInput, which on success calls
 * showBalance to open the password dialog. startExchange then shows a progress dialog and sends
 * the password through DESAndBase64 with the amount. A successful exchange calls showWalletInfo2
 * and then showWalletInfo, while a failure calls showSuccessMessage.
 */
package com.minevo.doudou.ui.exchange.gold.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseMvpActivity;
import com.minevo.doudou.mvp.exchange.gold.view.WalletView;
import com.minevo.doudou.ui.exchange.gold.presenter.ExchangeGoldPresenter;
import com.minevo.doudou.ui.widget.password.PasswordDialogFragment;
import com.minevo.doudou.utils.KeyboardUtil;
import com.minevo.xchat_android_core.pay.bean.WalletInfo;
import com.minevo.xchat_android_core.utils.SharedPreferenceUtils;
import com.minevo.xchat_android_library.base.mvp.CreatePresenter;

import java.util.Locale;

/**
 * 钻石兑换金币的页面
 *
 * 钻石10个起兑
 *
 */
@CreatePresenter(ExchangeGoldPresenter.class)
public class ExchangeGoldActivity extends BaseMvpActivity<WalletView, ExchangeGoldPresenter> implements WalletView, View.OnClickListener, TextWatcher {
    @BindView(R.id.et_exchange_gold_diamond_amount)
    EditText inputEditText;
    @BindView(R.id.tv_exchange_gold_diamond_balance)
    TextView diamondBalanceTextView;
    @BindView(R.id.tv_exchange_gold_gold_balance)
    TextView goldBalanceTextView;
    @BindView(R.id.tv_exchange_gold_result)
    TextView resultTextView;
    @BindView(R.id.btn_exchange_gold_confirm)
    TextView confirmButton;
    @BindView(R.id.tv_exchange_gold_tips)
    TextView tipsView;

    @BindString(R.string.exchange_gold_tips)
    String tips;

    @BindString(R.string.exchange_gold_title)
    String titleContent;

    @BindString(R.string.exchange_gold_loading)
    String loading;

    private void initListeners() {
        confirmButton.setOnClickListener(this);
        inputEditText.addTextChangedListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_gold);
        ButterKnife.bind(this);
        initTitleBar(titleContent);
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tips string is a format pattern filled with the stored exchange rate; doing this in
        // onResume, together with reloading the wallet, refreshes both whenever the screen comes
        // back to the front.
        tipsView.setText(String.format(Locale.getDefault(), tips, SharedPreferenceUtils.getExchangeRate()));
        getMvpPresenter().loadWalletInfo();
    }

    public void startExchange(long inputNum, String payPass) {
        getDialogManager().showProgressDialog(this, loading);
        // The amount travels as a string; the presenter parses it back with Integer.parseInt.
        getMvpPresenter().exchangeGold(DESAndBase64(payPass), String.valueOf(inputNum));
    }

    /**
     * 钱包信息
     */
    @Override
    public void showWalletInfo(WalletInfo walletInfo) {
        diamondBalanceTextView.setText(String.format(Locale.getDefault(), "%.1f", walletInfo.getDiamondNum()));
        goldBalanceTextView.setText(String.format(Locale.getDefault(), "%.1f", walletInfo.getGoldNum()));
    }


    @Override
    public void showSuccessMessage(String message) {
        getDialogManager().dismissDialog();
        toast(message);
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        // The presenter sends "0" for empty, non-numeric or non-multiple-of-ten input, which
        // disables the button; any other text enables it. For example, typing 15 shows "0" and
        // disables confirm.
        confirmButton.setEnabled(!"0".equals(errorMessage));
        resultTextView.setText(errorMessage);
    }


    @Override
    public void showWalletInfo2(WalletInfo walletInfo) {
        // Clearing the input fires afterTextChanged with empty text, so the preview resets to "0"
        // and the button is disabled before the result is explicitly set to "0".
        getDialogManager().dismissDialog();
        toast(R.string.exchange_gold_success);
        inputEditText.setText("");
        resultTextView.setText("0");
    }

    @Override
    public void showBalance(long balance) {
        // The value received is the diamond amount to exchange, not a wallet balance, because
        // checkExchangeInput passes inputNum here.
        PasswordDialogFragment.newInstance(balance).show(getSupportFragmentManager(), "PassWordFragment");
    }

    @Override
    public void showPayType(int errorMessage) {
        toast(errorMessage);
    }

    @Override
    public void showMessage(String message) {
        toast(message);
        // Balances are zeroed alongside the message, so stale numbers are not left showing.
        diamondBalanceTextView.setText("0");
        goldBalanceTextView.setText("0");
    }

    @Override
    public void onClick(View view) {
        String inputContent = inputEditText.getText().toString();
        // The keyboard is hidden before validation, so a resulting toast or the password dialog is
        // not covered.
        KeyboardUtil.hideSoftInput(this, inputEditText);
        getMvpPresenter().checkExchangeInput(inputContent);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String input = inputEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(input)) {
            // startsWith("0") already covers the input "0"; for "05" the field is cleared, which
            // re-enters this method with empty text, and the return skips previewing the stale
            // value.
            if ("0".equals(input) || input.startsWith("0")) {
                    inputEditText.setText("");
                    return;
            }
        }
        // Empty input also reaches the presenter here, which answers with "0".
        getMvpPresenter().updateExchangePreview(input);
    }
}
