// Stand-in for the Play store behind the Play Billing client (com.android.billingclient.api.
// BillingClientImpl), which these machines lack. It connects at once and knows every product asked
// for (by id and type; it holds no prices). Nothing can be paid here: a purchase comes back pending
// (unpaid) and unsigned, and stays recorded as such; only a paid purchase can be consumed. Answers
// reach the listeners on the main thread, as the client's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

class BillingClientImpl extends BillingClient {

    /** The purchases the store has recorded for this device. */
    private static final List<Purchase> PURCHASES = Collections.synchronizedList(new ArrayList<>());

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String packageName;
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    BillingClientImpl(Context context, PurchasesUpdatedListener listener) {
        this.packageName = context.getPackageName();
        this.listener = listener;
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    @Override
    public void endConnection() {
        ready = false;
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA." + UUID.randomUUID())
                    .put("packageName", packageName)
                    .put("productId", params.skuDetails.getSku())
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 4) // pending: the store has no way to take the payment
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("obfuscatedAccountId", params.accountId)
                    .put("obfuscatedProfileId", params.profileId)
                    .put("acknowledged", false);
            Purchase purchase = new Purchase(json.toString(), "");
            PURCHASES.add(purchase);
            main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(purchase)));
            return result(BillingResponseCode.OK);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        // every product here is one-time (in-app)
        List<Purchase> owned = SkuType.INAPP.equals(skuType) ? new ArrayList<>(PURCHASES) : new ArrayList<>();
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK), owned);
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.getSkusList()) {
                details.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", params.getSkuType())
                        .put("title", sku).toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(() -> detailsListener.onSkuDetailsResponse(result(BillingResponseCode.OK), details));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        boolean consumed = false;
        synchronized (PURCHASES) {
            for (Purchase purchase : PURCHASES) {
                if (purchase.getPurchaseToken().equals(params.getPurchaseToken())
                        && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    consumed = PURCHASES.remove(purchase);
                    break;
                }
            }
        }
        BillingResult answer = result(consumed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED);
        main.post(() -> consumeListener.onConsumeResponse(answer, params.getPurchaseToken()));
    }
}
