// Stand-in for the Play Billing client (com.android.billingclient.api.PurchasesUpdatedListener).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
