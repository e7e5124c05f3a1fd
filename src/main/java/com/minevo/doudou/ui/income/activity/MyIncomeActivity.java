/*
 * Shows the user's diamond balance and routes the withdraw and exchange-gold buttons through
 * IncomePresenter. Each click goes to the presenter's onViewClick, which calls back
 * onIncomeOptionClick. A withdraw click then asks the presenter to fetch user info again. On
 * success, onWithdrawAllowed runs checkWithdrawable before opening WithdrawActivity. The balance
 * is reloaded on every onResume and shown through showWalletBalance or showBalanceError, and an
 * AgreeWithdrawAgreementEvent on RxBus shows the withdraw dialog.
 */
package com.minevo.doudou.ui.income.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseActivity;
import com.minevo.doudou.base.BaseMvpActivity;
import com.minevo.doudou.common.income.view.IncomeView;
import com.minevo.doudou.ui.exchange.gold.activity.ExchangeGoldActivity;
import com.minevo.doudou.ui.income.presenter.IncomePresenter;
import com.minevo.doudou.ui.setting.ModifyPwdActivity;
import com.minevo.doudou.ui.withdraw.WithdrawActivity;
import com.minevo.xchat_android_core.pay.bean.WalletInfo;
import com.minevo.xchat_android_core.statistic.StatUtil;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_core.withdraw.event.AgreeWithdrawAgreementEvent;
import com.minevo.xchat_android_library.base.mvp.CreatePresenter;
import com.minevo.xchat_android_library.bus.RxBus;
import com.minevo.xchat_android_library.utils.ClickUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.ToastUtils;

import java.util.Locale;

/**
 * @Desciption 我的收入
 */
@CreatePresenter(IncomePresenter.class)
public class MyIncomeActivity extends BaseMvpActivity<IncomeView, IncomePresenter> implements View.OnClickListener, IncomeView {

    @BindView(R.id.tv_my_income_diamond_balance)
    TextView diamondBalanceTextView;
    @BindView(R.id.btn_my_income_exchange_gold)
    TextView exchangeGoldButton;
    @BindView(R.id.btn_my_income_withdraw)
    TextView withdrawButton;

    @BindString(R.string.my_income)
    String titleContent;

    /**
     * Returns true only when a logged-in user with a payment password has a withdrawPrtl other
     * than 0 or 1. Every other path shows a toast, opens a screen or shows a dialog, and returns
     * false. Example: withdrawPrtl 0 opens the agreement screen, 1 shows the notice dialog, and 2
     * lets the caller proceed. Being public and static, it can be called with any BaseActivity.
     */
    public static boolean checkWithdrawable(BaseActivity activity) {
        UserInfo info = UserModel.get().getCacheLoginUserInfo();
        if (info == null) {
            ToastUtils.show(ResourceUtils.getString(R.string.income_activity_myincomeactivity_05));
            return false;
        }
        // Without a payment password the user is sent to ModifyPwdActivity first, and withdrawal
        // stays blocked.
        if (!info.isBindPaymentPwd()) {
            //还未设置交易密码
            ModifyPwdActivity.startWithSource(activity, 2, true);
            return false;
        }
        switch (info.getWithdrawPrtl()) {
            case 0:
                WithdrawAgreementActivity.Companion.start(activity);
                break;
            case 1:
                MyIncomeActivity.showWithdrawDialog(activity);
                break;
            default:
                return true;
        }
        return false;
    }

    private static void showWithdrawDialog(BaseActivity activity) {
        // Shows an OK dialog with an empty title and the withdraw notice text, with no listener
        // attached.
        activity.getDialogManager().showOkDialog("", ResourceUtils.getString(R.string.income_activity_myincomeactivity_04), true, null);
    }

    @SuppressLint("CheckResult")
    private void initViews() {
        diamondBalanceTextView.setOnClickListener(this);
        exchangeGoldButton.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);

        // The subscription is tied to this activity's lifecycle through bindToLifecycle, and each
        // AgreeWithdrawAgreementEvent posted on RxBus shows the withdraw dialog.
        RxBus.get().toObservable(AgreeWithdrawAgreementEvent.class)
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    showWithdrawDialog(this);
                });
    }

    @Override
    public void onWithdrawAllowed() {
        // Reached after IncomePresenter.requestWithdraw succeeds; the gate reads the cached login
        // user info again before opening the withdraw screen.
        if (checkWithdrawable(this)) {
            startActivity(new Intent(this, WithdrawActivity.class));
        }
    }

    @Override
    public void onIncomeOptionClick(int viewId) {
        UserInfo info = UserModel.get().getCacheLoginUserInfo();
        // Both buttons need a cached login user; without one a toast is shown and no action runs.
        if (info == null) {
            toast(ResourceUtils.getString(R.string.income_activity_myincomeactivity_01));
            return;
        }
        switch (viewId) {
            case R.id.btn_my_income_withdraw:
                // A tap that ClickUtils.isFastClick(1000L) reports as too fast is dropped, so
                // quick repeated taps do not send several withdraw requests.
                if (ClickUtils.isFastClick(1000L)) {
                    return;
                }
                StatUtil.onEvent("my_gift_account_withdraw_click", ResourceUtils.getString(R.string.income_activity_myincomeactivity_03));
                getMvpPresenter().requestWithdraw();
                break;
            case R.id.btn_my_income_exchange_gold:
                // Exchanging gold needs a payment password too; without one, ModifyPwdActivity
                // opens instead of ExchangeGoldActivity.
                if (!info.isBindPaymentPwd()) {
                    // 需要手动开启绑定支付密码
                    ModifyPwdActivity.startWithType(this, 3);
                    return;
                }
                StatUtil.onEvent("my_coin_exchange_click", ResourceUtils.getString(R.string.income_activity_myincomeactivity_02));
                startActivity(new Intent(this, ExchangeGoldActivity.class));
                break;
        }
    }

    @Override
    public void showBalanceError(String error) {
        toast(error);
        // On failure the balance text is reset to 0 instead of keeping an earlier value.
        diamondBalanceTextView.setText("0");
    }

    @Override
    public void onClick(View v) {
        // All three bound views, the balance text included, share this listener. The presenter
        // only forwards the id back to onIncomeOptionClick, where ids other than the two buttons
        // match no case and do nothing.
        getMvpPresenter().onViewClick(v.getId());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_income);
        // Binding has to run before initViews, because initViews sets listeners on the bound
        // fields.
        ButterKnife.bind(this);
        initTitleBar(titleContent);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the balance after returning from the withdraw or
        // exchange screens.
        getMvpPresenter().loadWalletBalance();
    }

    @Override
    public void showWalletBalance(WalletInfo info) {
        Log.i("MyIncomeActivity", "setupUserWalletBalance: " + info);
        // Formats with two decimals in the default locale; for example, 12.5 shows as 12.50, or as
        // 12,50 where a comma is the decimal separator.
        diamondBalanceTextView.setText(String.format(Locale.getDefault(),
                "%.2f", info.getDiamondNum()));
    }


}
