package com.garretor.nguyenhuy.baothuc.Activity.MeanSearch;

import android.webkit.WebResourceResponse;

// SKELETON: issue 4 fills this in.
public class MeanWebUtils {

    public static boolean shouldBlock(String url) {
        return false;
    }

    public static WebResourceResponse createEmptyResponse() {
        return null;
    }
}
