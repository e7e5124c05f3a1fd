/*
 * Wraps the Play Billing client for one activity and reports purchase results through a
 * BillingCallback. The constructor builds the client with this object as the purchase listener and
 * starts a connection. On success it reports the connection and queries owned in-app purchases.
 * Each public request (purchase flow, purchase query, product detail query, consume) is wrapped in
 * a Runnable and passed to executeWhenConnected. That method runs the request at once when the
 * connected flag is set, or opens a new connection and runs it after successful setup. Results
 * from both the query path and the purchase listener pass through onPurchasesUpdated, which keeps
 * only signature-checked purchases in a shared list.
 */
package com.minevo.doudou.billing;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.minevo.doudou.R;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Handles the details of billing and IAP in a central location. The client is notified of
 * updates to the purchase list by way of {@link BillingCallback}.
 *
 * <ul>
 * <li>Processes all updates to the purchase list and pass it on to {@link BillingCallback}
 * <li>Launches billing flows
 * </ul>
 */
public class BillingManager implements PurchasesUpdatedListener {

    // Default value of billing result response code
    private static final int BILLING_RESPONSE_RESULT_OK = 0;
    private static final String TAG = "BillingManager";

    /**
     * A reference to BillingClient
     **/
    private com.android.billingclient.api.BillingClient billingClient;

    private final Activity activity;

    /**
     * Receives every outcome: the verified purchase list, consume results, the connection notice
     * and billing error codes.
     */
    private final BillingCallback listener;

    /**
     * Verified purchases reported to the callback. It is cleared only before a query result is
     * replayed, so purchases arriving through the listener are appended to whatever the last query
     * left.
     */
    private final List<Purchase> purchases = new ArrayList<>();


    /**
     * Tokens already submitted for consumption. The set is created on the first consume call and
     * never cleared, so each token is sent at most once per manager.
     */
    private Set<String> sentTokens;
    /**
     * Set by the setup callback and cleared on disconnect; executeWhenConnected reads it to decide
     * between running a request now and reconnecting first.
     */
    private boolean connected;

    /**
     * Listener to the updates that happen when purchases list was updated
     */
    @Override
    public void onPurchasesUpdated(com.android.billingclient.api.BillingResult billingResult,
            List<Purchase> list) {
        // On OK, each purchase is checked and appended, then the whole accumulated list is handed
        // over; any other code goes to onBillingError and leaves the list unchanged.
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BILLING_RESPONSE_RESULT_OK) {
            for (Purchase purchase: list) {
                handlePurchase(purchase);
            }
            listener.onPurchasesReady(purchases);
        } else if (responseCode == 1) {
            Log.i(TAG, ResourceUtils.getString(R.string.doudou_pay_billingmanager_06));
            listener.onBillingError(responseCode);
        } else {
            Log.w(TAG, "onPurchasesUpdated() got unknown resultCode: " + responseCode);
            listener.onBillingError(responseCode);
        }
    }

    /**
     * Handler to billing updates
     */
    public interface BillingCallback {

        /**
         * Called with the verified purchases
         */
        void onPurchasesReady(List<Purchase> purchases);

        void onTokenConsumed(String token, int result);

        void onConnected();

        void onBillingError(int billingResponse);
    }

    /**
     * Create and initialize BillingManager which talk to BillingLibrary
     *
     * @param activity activity used to launch billing flows
     */
    public BillingManager(Activity activity, BillingCallback listener) {
        Log.d(TAG, ResourceUtils.getString(R.string.doudou_pay_billingmanager_01));
        this.activity = activity;
        this.listener = listener;
        com.android.billingclient.api.BillingClient.Builder builder = com.android.billingclient.api.BillingClient.newBuilder(activity);
        // The billing library requires pending purchases to be enabled before build() is called.
        builder.enablePendingPurchases();
        // Registering this object is what routes results of launchBillingFlow into
        // onPurchasesUpdated.
        builder.setListener(this);
        billingClient = builder.build();
        Log.d(TAG, ResourceUtils.getString(R.string.doudou_pay_billingmanager_02));
        // This Runnable runs only when setup returns OK. Because the connected flag is set before
        // it runs, the queryPurchases call inside executes immediately instead of reconnecting.
        startConnection(() -> {
            listener.onConnected();
            Log.d(TAG, ResourceUtils.getString(R.string.doudou_pay_billingmanager_03));
            queryPurchases();
        });
    }

    public void consumePurchase(String token) {
        // On the very first call the set is only created, so the contains check is reached only
        // from the second call on.
        if (sentTokens == null) {
            sentTokens = new HashSet<>();
        } else if (sentTokens.contains(token)) {
            Log.i(TAG, "Token was already scheduled to be consumed - skipping...");
            return;
        }

        // The token is recorded before the request is sent, so a later call with the same token is
        // skipped whatever the consume result turns out to be.
        sentTokens.add(token);

        // Generating Consume Response listener

        final com.android.billingclient.api.ConsumeParams.Builder builder = com.android.billingclient.api.ConsumeParams.newBuilder();
        builder.setPurchaseToken(token);
        com.android.billingclient.api.ConsumeParams consumeParams = builder.build();

        final ConsumeResponseListener onConsumeListener =
                new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(com.android.billingclient.api.BillingResult billingResult,
                            String purchaseToken) {
                        // Reports the token passed to consumePurchase, not the one echoed by the
                        // library, together with the raw response code.
                        listener.onTokenConsumed(token, billingResult.getResponseCode());
                    }
                };

        // Creating a runnable from the request so it can wait for the connection
        Runnable consumeRequest = () -> {
            // Consume the purchase async
            billingClient.consumeAsync(consumeParams, onConsumeListener);
        };

        executeWhenConnected(consumeRequest);
    }

    public void destroy() {
        Log.d(TAG, "Destroying the manager.");

        // The connection is ended and the client dropped only when it reports ready; otherwise the
        // client reference is kept.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /**
     * Initiate the billing flow for an In-app Item Purchase or subscription.
     */
    public void launchPurchaseFlow(SkuDetails skuDetails,
            String accountId) {
        Runnable executePurchaseFlow = () -> {

            JSONObject object = new JSONObject();
            object.put("p", skuDetails.getPrice());
            // Price micros are millionths of the currency unit, so dividing by 10000 gives
            // hundredths, e.g. 1990000 micros for 1.99 becomes 199.
            object.put("a", skuDetails.getPriceAmountMicros() / 10000L);
            object.put("c", skuDetails.getPriceCurrencyCode());
            com.android.billingclient.api.BillingFlowParams.Builder builder = com.android.billingclient.api.BillingFlowParams.newBuilder();
            builder.setObfuscatedAccountId(accountId);
            builder.setObfuscatedProfileId(object.toJSONString());
            builder.setSkuDetails(skuDetails);
            com.android.billingclient.api.BillingFlowParams flowParams = builder.build();
            com.android.billingclient.api.BillingResult billingResult =
                    billingClient.launchBillingFlow(activity, flowParams);
            // Only the launch result is logged here; the purchase outcome itself arrives later in
            // onPurchasesUpdated.
            Log.i(TAG, " initiatePurchaseFlow billingResult="+billingResult.getResponseCode() + "  "+billingResult.getDebugMessage());
        };

        executeWhenConnected(executePurchaseFlow);
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Handle a result from querying of purchases and report an updated list to the listener
     */
    private void onQueryPurchasesFinished(Purchase.PurchasesResult result) {
        // A null client means destroy ran while the query was pending, so the result is ignored.
        if (billingClient != null &&
                result.getResponseCode() == BILLING_RESPONSE_RESULT_OK) {
            Log.d(TAG, ResourceUtils.getString(R.string.doudou_pay_billingmanager_05));
            // Clearing first makes the list match the query result before onPurchasesUpdated
            // refills it.
            purchases.clear();
            onPurchasesUpdated(result.getBillingResult(), result.getPurchasesList());
        } else {
            // Disposed of in the meantime or bad result code, then quit
            Log.w(TAG, "billingClient is null or result code (" + result.getResponseCode() + ") was bad - quitting");
        }
    }

    public void queryPurchases() {
        Runnable queryToExecute = () -> {
            long time = System.currentTimeMillis();
            // This query is synchronous and runs on whichever thread executes the Runnable; the
            // elapsed time is logged right after.
            Purchase.PurchasesResult purchasesResult =
                    billingClient.queryPurchases("inapp");
            Log.i(TAG, ResourceUtils.getString(R.string.doudou_pay_billingmanager_04) + (System.currentTimeMillis() - time) + "ms");
            onQueryPurchasesFinished(purchasesResult);
        };

        executeWhenConnected(queryToExecute);
    }

    /**
     * Results go straight to the given SkuDetailsResponseListener and do not pass through
     * BillingCallback.
     */
    public void querySkuDetails(String skuType, List<String> skuList, final SkuDetailsResponseListener listener) {
        executeWhenConnected(
                () -> {
                    SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
                    builder.setSkusList(skuList);
                    builder.setType(skuType);
                    billingClient.querySkuDetailsAsync(builder.build(), listener);
                });
    }

    /**
     * Start a connection to Google billing.
     */
    public void startConnection(final Runnable executeOnSuccess) {
        // BillingClient setup
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(com.android.billingclient.api.BillingResult billingResult) {
                Log.d(TAG, "Setup finished. Response code: " + billingResult.getDebugMessage() + " code = " + billingResult
                        .getResponseCode());

                if (billingResult.getResponseCode() ==
                        BILLING_RESPONSE_RESULT_OK) {
                    // The flag is set before the success Runnable runs, so requests issued from
                    // inside it run directly.
                    connected = true;
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                } else {
                    connected = true;
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // After a disconnect, the next request through executeWhenConnected starts a new
                // connection.
                connected = false;
            }
        });
    }

    /**
     * A request made while disconnected runs only if the new connection's setup returns OK.
     */
    private void executeWhenConnected(Runnable request) {
        if (connected) {
            request.run();
        } else {
            startConnection(request);
        }
    }

    /**
     * Handle purchase Verification
     */
    private void handlePurchase(Purchase purchase) {
        Log.i(TAG, "getSignature => " + purchase.getSignature());
        // A purchase that fails the check is logged and left out of the reported list; no error is
        // sent to the callback.
        if (!verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
            Log.i(TAG, "Got a purchase: " + purchase + "; but signature is bad. Skipping...");
            return;
        }

        Log.d(TAG, "Got a verified purchase: " + purchase);

        purchases.add(purchase);
    }

    /**
     * Verifies that the purchase was signed correctly for this developer's public key.
     */
    private boolean verifySignature(final String signedData, final String signature) {
        try {
            // A key that cannot be parsed raises IOException, which is turned into a failed check
            // below.
            return PurchaseSignatureVerifier.verifyPurchase("YOUR_BASE64_ENCODED_PUBLIC_KEY", signedData, signature);
        } catch (IOException e) {
            Log.e(TAG, "Got an exception trying to validate a purchase: " + e);
            return false;
        }
    }
}
