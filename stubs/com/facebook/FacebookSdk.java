/*
 * Stand-in for the Facebook SDK's FacebookSdk (its POMs do not resolve from Maven Central).
 * There is no social service here: initialising does nothing.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
