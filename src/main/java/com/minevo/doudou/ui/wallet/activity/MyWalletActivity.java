/*
 * Shows the user's gold and diamond balances and links to charging, gold giving, income and six
 * bill screens. onCreate wires every entry, and onResume asks the MyWalletPresenter (attached
 * through the CreatePresenter annotation) to refreshPayment. The activity implements WalletView,
 * whose showWalletInfo and showMessage receive the wallet data and error text. Because the refresh
 * runs on every resume, coming back from a charge or gift page shows current balances. The
 * visibility of two bill entries follows flags in each wallet info received.
 */
package com.minevo.doudou.ui.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseMvpActivity;
import com.minevo.doudou.bills.activities.DiamondRedBillActivity;
import com.minevo.doudou.bills.activities.DiamondToGoldBillActivity;
import com.minevo.doudou.bills.activities.GiftRedBillActivity;
import com.minevo.doudou.bills.activities.GiveGoldBillActivity;
import com.minevo.doudou.bills.activities.RoomIncomeBillActivity;
import com.minevo.doudou.bills.activities.SendRedBillActivity;
import com.minevo.doudou.pay.activity.ChargeActivity;
import com.minevo.doudou.pay.activity.GiveGoldActivity;
import com.minevo.doudou.ui.income.activity.MyIncomeActivity;
import com.minevo.doudou.ui.wallet.presenter.MyWalletPresenter;
import com.minevo.doudou.wallet.view.WalletView;
import com.minevo.xchat_android_core.pay.bean.WalletInfo;
import com.minevo.xchat_android_library.base.mvp.CreatePresenter;

/**
 * My wallet: the gold and diamonds of the wallet info, with the ways to charge, to give gold, my
 * income and the bill pages. The wallet is reloaded each time the page shows.
 */
@CreatePresenter(MyWalletPresenter.class)
public class MyWalletActivity extends BaseMvpActivity<WalletView, MyWalletPresenter> implements WalletView {

    /**
     * Filled only by showWalletInfo, after the first refresh returns.
     */
    private TextView goldText;
    private TextView diamondText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        initTitleBar(getString(R.string.my_wallet));
        goldText = findViewById(R.id.tv_wallet_gold);
        diamondText = findViewById(R.id.tv_wallet_diamond);
        // Charging and gold giving use their screens' own start helpers; the other entries just
        // start a plain intent through open.
        findViewById(R.id.tv_wallet_charge).setOnClickListener(v -> ChargeActivity.startChargeActivity(this));
        findViewById(R.id.tv_wallet_give_gold).setOnClickListener(v -> GiveGoldActivity.start(this));
        // Income and the six bill entries all go through open, which launches the given activity
        // with no extras.
        open(R.id.tv_wallet_income, MyIncomeActivity.class);
        open(R.id.tv_bill_diamond_red, DiamondRedBillActivity.class);
        open(R.id.tv_bill_diamond_to_gold, DiamondToGoldBillActivity.class);
        open(R.id.tv_bill_gift_red, GiftRedBillActivity.class);
        open(R.id.tv_bill_give_gold, GiveGoldBillActivity.class);
        open(R.id.tv_bill_room_income, RoomIncomeBillActivity.class);
        open(R.id.tv_bill_send_red, SendRedBillActivity.class);
    }

    /**
     * Binds one entry view so a tap starts the given activity class from this activity.
     */
    private void open(int entryId, Class<?> page) {
        findViewById(entryId).setOnClickListener(v -> startActivity(new Intent(this, page)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one right after onCreate.
        getMvpPresenter().refreshPayment();
    }

    @Override
    public void showWalletInfo(WalletInfo walletInfo) {
        // Both numbers are turned into strings and inserted into their format strings.
        goldText.setText(getString(R.string.wallet_gold, String.valueOf(walletInfo.getGoldNum())));
        diamondText.setText(getString(R.string.wallet_diamond, String.valueOf(walletInfo.getDiamondNum())));
        // the gold-giving bills and the room income show only where the wallet offers them
        findViewById(R.id.tv_bill_give_gold).setVisibility(walletInfo.isShowGoldGiveMenu() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_bill_room_income).setVisibility(walletInfo.isShowRoomIncomeEntrance() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessage(String message) {
        // Errors reported to the view are shown as a toast.
        toast(message);
    }
}
