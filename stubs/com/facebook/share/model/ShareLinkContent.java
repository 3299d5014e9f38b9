/*
 * Stand-in for the Facebook SDK's ShareLinkContent (its POMs do not resolve from Maven Central).
 * The builder keeps the caller's names: e, d and a take the quote, the hashtag and the link.
 */
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {

    public static class Builder {
        public Builder e(String quote) {
            return this;
        }

        public Builder d(String hashtag) {
            return this;
        }

        public Builder a(Uri contentUrl) {
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent();
        }
    }
}
