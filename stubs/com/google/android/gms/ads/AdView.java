/*
 * Stand-in for AdMob's AdView (Google Mobile Ads SDK, not served from Maven Central).
 * An empty view usable from layout XML; no ad ever loads, so the listener is never called and the
 * view stays as the caller left it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }
}
