// Stand-in for the Play Billing client (com.android.billingclient.api.SkuDetailsResponseListener).
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
