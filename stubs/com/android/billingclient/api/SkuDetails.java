/*
 * Stand-in for Google Play Billing's SkuDetails (com.android.billingclient, not served from Maven Central).
 * There is no store here: no product is ever listed.
 */
package com.android.billingclient.api;

public class SkuDetails {
}
