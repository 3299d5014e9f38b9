/*
 * Stand-in for AdMob's AdRequest (Google Mobile Ads SDK, not served from Maven Central).
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
