/*
 * Shows the current word's entry from an online English learner's dictionary in a WebView, or a
 * no-internet message when the network check fails. onCreateView reads the word from the host
 * activity and calls showMean. showMean builds a hyphenated path, configures the WebView, installs
 * a client that filters resource requests through MeanWebUtils, and loads the page.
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

public class OxfordMeanFragment extends Fragment {
    View rootView;
    WebView webView;
    WordClickListener listener;
    String baseUrl;
    TextView noInternetText;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_oxford_mean, container, false);
        webView = (WebView)rootView.findViewById(R.id.fragment_online_mean_wv_mean);
        noInternetText = (TextView)rootView.findViewById(R.id.tv_no_internet);
        // Requires the host activity to be EnViActivity.
        String english = ((EnViActivity) getActivity()).getCurrentWord().getWord();
        baseUrl = "https://www.oxfordlearnersdictionaries.com/definition/english/";
        showMean(english);
        return rootView;
    }

    public void showMean(String englishWord) {
        if (englishWord == null)
            return;
        // This only switches which view is visible; the load below runs either way.
        if (AppHelper.isNetworkAvailable(getContext())) {
            noInternetText.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        } else {
            noInternetText.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
        // Spaces become hyphens in the path, so look up is requested as look-up.
        String newEnglishWord = englishWord.replace(" ", "-");
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setDefaultFontSize(15);
        // JavaScript stays off, and a desktop browser user agent accompanies every request.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1; rv:13.0) Gecko/20100101 Firefox/12");
        webView.setWebViewClient(new WebViewClient() {
            // Rebuilt on each showMean call, so cached block decisions last for one word's page;
            // concurrent because interception runs off the UI thread.
            private Map<String, Boolean> blockCache = new ConcurrentHashMap<>();

            @TargetApi(11)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                final boolean blocked;
                // shouldBlock runs once per distinct URL; later requests for it reuse the stored
                // answer.
                if (!blockCache.containsKey(url)) {
                    blocked = MeanWebUtils.shouldBlock(url);
                    blockCache.put(url, blocked);
                } else {
                    blocked = blockCache.get(url);
                }

                // A blocked resource gets an empty response instead of network content; anything
                // else takes the default loading path.
                if (blocked) {
                    return MeanWebUtils.createEmptyResponse();
                }

                return super.shouldInterceptRequest(view, url);
            }
        });

        webView.loadUrl(baseUrl+newEnglishWord);
    }

    public void setListener(WordClickListener listener) {
        this.listener = listener;
    }
}
