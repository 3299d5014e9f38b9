/*
 * Stand-in for AdMob's MobileAds (Google Mobile Ads SDK, not served from Maven Central).
 * No ad network is reached: initialising does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
