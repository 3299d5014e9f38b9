/*
 * Stand-in for AdMob's AdListener (Google Mobile Ads SDK, not served from Maven Central).
 * The stand-in ads never load, so no callback is ever made.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
