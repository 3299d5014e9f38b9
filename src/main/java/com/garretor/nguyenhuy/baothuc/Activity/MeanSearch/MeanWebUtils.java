package com.garretor.nguyenhuy.baothuc.Activity.MeanSearch;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;

/**
 * Chặn quảng cáo và theo dõi trong các trang tra từ trực tuyến.
 */
public class MeanWebUtils {

    private static final String[] AD_HOSTS = {"doubleclick.net", "googlesyndication.com",
            "googleadservices.com", "google-analytics.com", "googletagmanager.com",
            "googletagservices.com", "adservice.google.com", "amazon-adsystem.com", "adnxs.com",
            "criteo.com", "criteo.net", "taboola.com", "outbrain.com", "scorecardresearch.com",
            "quantserve.com", "facebook.net", "hotjar.com", "moatads.com", "pubmatic.com",
            "rubiconproject.com", "casalemedia.com", "openx.net"};

    // Đúng khi máy chủ của url là (tên miền con của) một máy chủ quảng cáo hay theo dõi
    public static boolean shouldBlock(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        for (String adHost : AD_HOSTS) {
            if (host.equals(adHost) || host.endsWith("." + adHost)) {
                return true;
            }
        }
        return false;
    }

    public static WebResourceResponse createEmptyResponse() {
        return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
    }
}
