/*
 * Stand-in for Google Play Billing's BillingFlowParams (com.android.billingclient, not served from Maven Central).
 * There is no store here: see BillingClient.
 */
package com.android.billingclient.api;

public class BillingFlowParams {

    public static class Builder {
        public Builder setSkuDetails(SkuDetails skuDetails) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
