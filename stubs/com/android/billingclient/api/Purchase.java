/*
 * Stand-in for Google Play Billing's Purchase (com.android.billingclient, not served from Maven Central).
 * There is no store here: no purchase is ever made.
 */
package com.android.billingclient.api;

public class Purchase {
}
