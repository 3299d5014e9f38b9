/*
 * Stand-in for Google Play Billing's BillingClientStateListener (com.android.billingclient, not served from Maven Central).
 * There is no store here: see BillingClient.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
