/*
 * Shows the current word's page from an online English-Vietnamese dictionary in a WebView, or a
 * no-internet message when the network check fails. onCreateView reads the word from the host
 * activity and calls showMean. showMean configures the WebView, installs a client that filters
 * every resource request through MeanWebUtils, and loads the word's URL.
 */
package com.garretor.nguyenhuy.baothuc.Activity.MeanSearch.EnToVi;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garretor.nguyenhuy.baothuc.AppHelper;
import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.Activity.MeanSearch.MeanWebUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OnlineMeanFragment extends Fragment {
    View rootView;
    WebView webView;
    WordClickListener listener;
    String baseUrl;
    TextView noInternetText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_online_mean, container, false);
        webView = (WebView) rootView.findViewById(R.id.fragment_online_mean_wv_mean);
        noInternetText = (TextView)rootView.findViewById(R.id.tv_no_internet);
        // Requires the host activity to be EnViActivity.
        String english = ((EnViActivity) getActivity()).getCurrentWord().getWord();
        baseUrl = "https://www.dict.com/anh-viet/";
        showMean(english);
        return rootView;
    }

    public void showMean(String englishWord) {
        if (englishWord == null)
            return;
        // This only toggles visibility; the page load below still runs when offline.
        if (AppHelper.isNetworkAvailable(getContext())) {
            noInternetText.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        } else {
            noInternetText.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }

        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setDefaultFontSize(15);
        // A desktop browser user agent is sent, with JavaScript off, on every request this WebView
        // makes.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1; rv:13.0) Gecko/20100101 Firefox/12");
        webView.setWebViewClient(new WebViewClient() {
            // A new client, and so an empty cache, is created on every showMean call; a
            // ConcurrentHashMap is used because WebView calls shouldInterceptRequest off the UI
            // thread.
            private Map<String, Boolean> blockCache = new ConcurrentHashMap<>();

            @TargetApi(11)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                final boolean blocked;
                // Each URL is checked with shouldBlock once per client; repeated requests for the
                // same URL read the cached answer.
                if (!blockCache.containsKey(url)) {
                    blocked = MeanWebUtils.shouldBlock(url);
                    blockCache.put(url, blocked);
                } else {
                    blocked = blockCache.get(url);
                }

                if (blocked) {
                    return MeanWebUtils.createEmptyResponse();
                }

                // Unblocked requests fall through to the default handling and load normally.
                return super.shouldInterceptRequest(view, url);
            }
        });

        // The word is appended to baseUrl without encoding, exactly as the activity supplied it.
        webView.loadUrl(baseUrl + englishWord);
    }

    public void setListener(WordClickListener listener) {
        this.listener = listener;
    }
}
