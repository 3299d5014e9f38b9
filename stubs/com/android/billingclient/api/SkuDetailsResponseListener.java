/*
 * Stand-in for Google Play Billing's SkuDetailsResponseListener (com.android.billingclient, not served from Maven Central).
 * There is no store here: see BillingClient.
 */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
}
