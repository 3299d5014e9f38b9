/*
 * Stand-in for Google Play Billing's PurchasesUpdatedListener (com.android.billingclient, not served from Maven Central).
 * There is no store here: see BillingClient.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
