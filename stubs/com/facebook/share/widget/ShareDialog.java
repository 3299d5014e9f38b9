/*
 * Stand-in for the Facebook SDK's ShareDialog (its POMs do not resolve from Maven Central).
 * There is no Facebook app or service here: no content type can be shown and show does nothing.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return false;
    }

    public void show(ShareLinkContent content) {
    }
}
