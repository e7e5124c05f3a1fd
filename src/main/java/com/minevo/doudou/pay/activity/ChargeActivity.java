/*
 * Shows the in-app gold recharge screen and drives Google Play purchases through a server round
 * trip. On create it builds the list, starts the BillingManager and loads a footer of large-charge
 * users. Once billing calls onConnected, the server's charge list is matched against Play SKU
 * details and shown. A tap places a server order, then launches the Play flow with the returned
 * record id. Purchases reported back are verified by the server, consumed and sent to AppsFlyer,
 * while the wallet balance is refreshed by the presenter on resume and by UpdateWalletInfoEvent
 * through EventBus.
 */
package com.minevo.doudou.pay.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseMvpActivity;
import com.minevo.doudou.billing.BillingManager;
import com.minevo.doudou.billing.LargeChargeFooter;
import com.minevo.doudou.wallet.view.WalletView;
import com.minevo.doudou.pay.adapter.ChargeAdapter;
import com.minevo.doudou.pay.presenter.ChargePresenter;
import com.minevo.doudou.ui.setting.ModifyPwdActivity;
import com.minevo.doudou.ui.webview.CommonWebViewActivity;
import com.minevo.xchat_android_core.Constants;
import com.minevo.xchat_android_core.UriProvider;
import com.minevo.xchat_android_core.pay.PayModel;
import com.minevo.xchat_android_core.pay.bean.ChargeBean;
import com.minevo.xchat_android_core.pay.bean.WalletInfo;
import com.minevo.xchat_android_core.pay.event.UpdateWalletInfoEvent;
import com.minevo.xchat_android_core.statistic.StatUtil;
import com.minevo.xchat_android_core.utils.net.IgnoreException;
import com.minevo.xchat_android_library.base.mvp.CreatePresenter;
import com.minevo.xchat_android_library.utils.config.BasicConfig;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@CreatePresenter(ChargePresenter.class)
public class ChargeActivity extends BaseMvpActivity<Object, ChargePresenter>
        implements WalletView, BillingManager.BillingCallback {
    /**
     * Bound by ButterKnife.bind in onCreate; the balance text is written in two different formats
     * depending on which update path sets it.
     */
    @BindView(R.id.tv_gold)
    TextView mTv_gold;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(com.vele.ananplay.R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Created in initViews before any network callback can use it; its items are the only source
     * of SkuDetails for both purchases and analytics.
     */
    private ChargeAdapter chargeAdapter;
    /**
     * Set in onCreate, answers through the BillingCallback methods of this activity, and is
     * released in onDestroy.
     */
    private BillingManager billingHelper;

    /**
     * The footer is added only for a non-empty result, and bindToLifecycle ties the subscription
     * to this activity's lifecycle.
     */
    private void loadLargeChargeUsers() {
        PayModel.get().getLargeChargeUser()
                .compose(bindToLifecycle())
                .subscribe(largeChargeUsers -> {
                    if (largeChargeUsers != null && largeChargeUsers.size() > 0) {
                        chargeAdapter.addFooterView(new LargeChargeFooter(context, largeChargeUsers));
                    }
                });
    }


    public static void startChargeActivity(Context context) {
        // Only the "google" channel gets this native Play billing screen; every other channel
        // opens the web pay page with the referer from Constants.
        if (BasicConfig.INSTANCE.getChannel().equals("google")) {
            context.startActivity(new Intent(context, ChargeActivity.class));
        } else {
            CommonWebViewActivity.startWithReferer(context, UriProvider.getPayUrl(),
                    Constants.NEW_WXPAY_REFERER);
        }
    }

    private void initViews() {
        ivBack.setOnClickListener(v -> {
            finish();
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        chargeAdapter = new ChargeAdapter();
        mRecyclerView.setAdapter(chargeAdapter);
        // Every adapter item carries SkuDetails because loadChargeList adds only matched products;
        // buyProduct still guards against null.
        chargeAdapter.setOnItemClickListener((adapter, view, position) -> {
            StatUtil.onEvent("recharge_buy", ResourceUtils.getString(R.string.pay_activity_chargeactivity_04));
            buyProduct(chargeAdapter.getItem(position).getSkuDetails());
        });
    }

    @Override
    public void onTokenConsumed(String token, int responseCode) {
        // Consume results are only logged; nothing else reacts to them.
        Log.i("ChargeActivity", "onConsumeFinished token = " + token + "result=" + responseCode);
    }

    @Override
    public void onPurchasesReady(List<Purchase> purchases) {
        // Each purchase is handled on its own, so several verify requests can be in flight at
        // once.
        for (final Purchase purchase : purchases) {
            Log.i("ChargeActivity", "getPurchaseState=" + purchase.getPurchaseState()
                    + " isAcknowledged=" + purchase.isAcknowledged() + " getAccountIdentifiers=" + purchase.getAccountIdentifiers());
            // Pending or other non-purchased states, and purchases without account identifiers,
            // are skipped here. The first SKU is taken as the product, so a multi-SKU purchase
            // reports only that one.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getAccountIdentifiers() != null) {
                PayModel
                        .get()
                        .verifyOrder(purchase.getAccountIdentifiers().getObfuscatedAccountId(), purchase.getSkus().get(0), purchase.getPackageName(), purchase.getPurchaseToken())
                        .compose(bindToLifecycle())
                        .subscribe(response -> {
                            // Consuming happens only after server verification succeeds, and uses
                            // whatever the verify call returned.
                            billingHelper.consumePurchase(response);
                            SkuDetails hit = null;
                            // The SKU details for analytics come from the currently loaded list;
                            // if the list is not loaded or lacks this product, no AppsFlyer event
                            // is sent.
                            for (ChargeBean chargeBean : chargeAdapter.getData()) {
                                if (chargeBean.getChargeProdId().equals(purchase.getSkus().get(0))) {
                                    hit = chargeBean.getSkuDetails();
                                    break;
                                }
                            }
                            if (hit != null) {
                                Map<String, Object> properties = new HashMap<>();
                                properties.put("af_content_type", "Gold");
                                properties.put("af_quantity", 1);
                                properties.put("af_content_id", purchase.getOrderId());
                                // Play prices are in micros, e.g. 4990000 / 1000000 = 4.99 in the
                                // currency put below.
                                properties.put("af_revenue", hit.getPriceAmountMicros() / 1000000.0f);
                                properties.put("Price", hit.getPrice());
                                properties.put("af_currency", hit.getPriceCurrencyCode());
                                AppsFlyerLib.getInstance().trackEvent(getApplicationContext(),
                                        AFInAppEventType.PURCHASE, properties);
                            }
                        },
                                error -> {
                                    // IgnoreException errors are dropped silently; other failures
                                    // show their message and the purchase is not consumed.
                                    if (!(error instanceof IgnoreException)) {
                                        ToastUtils.show(error.getMessage());
                                    }
                                });
            }
        }
        Log.i("ChargeActivity", "onPurchasesUpdated");
    }

    @Override
    public void onConnected() {
        Log.i("ChargeActivity", "onBillingClientSetupFinished");
        // The charge list is fetched only after billing connects, because loadChargeList
        // immediately queries Play through billingHelper.
        PayModel.get().getChargeList(4).compose(bindToLifecycle()).subscribe(this::loadChargeList);
    }

    @Override
    public void onBillingError(int responseCode) {
        Log.i("ChargeActivity", "onFailedHandle code = " + responseCode);
    }

    /**
     * Despite its name, productId is the full SkuDetails; a null only logs a warning.
     */
    public void buyProduct(SkuDetails productId) {
        if (productId != null) {
            Log.d("ChargeActivity", "BuyProduct:" + productId.getSku());
            // The server order is placed first, and its record id goes into the Play flow so the
            // later purchase can be tied back to this order.
            PayModel.get()
                    .placeOrder(productId.getSku())
                    .compose(bindToLifecycle())
                    .subscribe(payRecordId -> billingHelper.launchPurchaseFlow(productId, payRecordId.getRecordId()),
                    error -> ToastUtils.show(error.getMessage()));
        } else {
            Log.w("ChargeActivity", "skuDetails ==null");
        }
    }

    public void initBillingHelper() {
        billingHelper = new BillingManager(this, this);
    }

    /**
     * Collects the product ids in server order and asks Play for their in-app SKU details.
     */
    public void loadChargeList(List<ChargeBean> listUserInfo) {
        List<String> ids = new ArrayList<>();
        for (ChargeBean chargeBean : listUserInfo) {
            ids.add(chargeBean.getChargeProdId());
        }
        billingHelper.querySkuDetails(BillingClient.SkuType.INAPP, ids,
                (responseCode, skuDetailsList) -> {
                    // A failed query only logs and leaves the current list as it is; a null or
                    // empty result also changes nothing.
                    if (responseCode.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        Log.w("ChargeActivity", "Unsuccessful query for type: "
                                + BillingClient.SkuType.INAPP + ". Error code: " + responseCode.getResponseCode());
                    } else if (skuDetailsList != null && skuDetailsList.size() > 0) {
                        // Keeps server order and drops unmatched products: server ids [a, b, c]
                        // with Play returning [b, a] give [a, b], each with its SkuDetails
                        // attached.
                        List<ChargeBean> mData = new ArrayList<>();
                        for (ChargeBean chargeBean : listUserInfo) {
                            for (SkuDetails skuDetails : skuDetailsList) {
                                if (skuDetails.getSku().equals(chargeBean.getChargeProdId())) {
                                    // Mutates the server bean in place so the adapter row and the
                                    // purchase lookup can read its price.
                                    chargeBean.setSkuDetails(skuDetails);
                                    mData.add(chargeBean);
                                    break;
                                }
                            }
                        }
                        chargeAdapter.setNewData(mData);
                    }
                }
        );
    }

    @Override
    public void showMessage(String message) {
        toast(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 coming back with RESULT_OK opens ModifyPwdActivity with type 3.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            ModifyPwdActivity.startWithType(this, 3);
        }
    }

    @SuppressLint("StringFormatMatches")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onWalletInfoUpdate receives events
        // only while the activity exists.
        EventBus.getDefault().register(this);
        // Must run before initBillingHelper and loadLargeChargeUsers, since their callbacks use
        // chargeAdapter.
        initViews();
        StatUtil.onEvent("recharge", ResourceUtils.getString(R.string.pay_activity_chargeactivity_01));
        initBillingHelper();
        loadLargeChargeUsers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (billingHelper != null) {
            // Releases the billing connection held by the manager.
            billingHelper.destroy();
        }
    }

    @Override
    public void onReloadDate() {
        getMvpPresenter().reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Purchases are queried again on each resume, but only once billing is connected, so on an
        // early resume this step is skipped.
        if (billingHelper != null && billingHelper.isConnected()) {
            billingHelper.queryPurchases();
        }
        // Wallet data is reloaded on every resume regardless of billing state.
        getMvpPresenter().reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletInfoUpdate(UpdateWalletInfoEvent event) {
        // Reads the cached wallet from PayModel rather than the event, and leaves the text
        // unchanged when none is cached.
        WalletInfo walletInfo = PayModel.get().getCurrentWalletInfo();
        if (walletInfo != null) {
            mTv_gold.setText(getString(R.string.charge_gold,
                    String.valueOf(walletInfo.getGoldNum())));
        }
    }

    @Override
    public void showWalletInfo(WalletInfo walletInfo) {
        Log.i("ChargeActivity", "setupUserWalletBalance: " + walletInfo.getGoldNum());
        // Unlike onWalletInfoUpdate, this writes the bare number through Double.toString, so 120
        // gold shows as "120.0".
        mTv_gold.setText(Double.toString(walletInfo.getGoldNum()));
    }
}
