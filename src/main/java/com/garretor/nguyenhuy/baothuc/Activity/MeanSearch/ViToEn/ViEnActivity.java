/*
 * Shows one Vietnamese word's English meaning as HTML built from the word and mean extras, and
 * turns link taps into actions. "@@save" stores the entry reversed: the English shortMean as the
 * word and the Vietnamese word as its meaning, with a phonetic looked up without a dictionary. Any
 * other link is stripped of punctuation, looked up in anhviet_a.db and opened in EnViActivity with
 * the usual three extras.
 */
package com.garretor.nguyenhuy.baothuc.Activity.MeanSearch.ViToEn;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garretor.nguyenhuy.baothuc.Activity.MeanSearch.EnToVi.EnViActivity;
import com.garretor.nguyenhuy.baothuc.AppHelper;
import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.database.DictionaryDatabase;
import com.garretor.nguyenhuy.baothuc.saved.WordMeaning2;

import java.net.URLDecoder;

/**
 * Nghĩa của một từ Việt-Anh, dựng bằng AppHelper.buildWordHtml.
 */
public class ViEnActivity extends AppCompatActivity {

    /**
     * Held as fields because the link handler needs word and shortMean after onCreate returns.
     */
    String word, mean, shortMean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vi_en);

        word = getIntent().getStringExtra("word");
        mean = getIntent().getStringExtra("mean");
        shortMean = getIntent().getStringExtra("shortMean");
        setTitle(word);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WebView webView = (WebView) findViewById(R.id.wv_vi_en_mean);
        webView.loadDataWithBaseURL("file:///android_asset/", AppHelper.buildWordHtml(word, mean),
                "text/html", "UTF-8", null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    String link = URLDecoder.decode(url.replace("file:///android_asset/", ""), "UTF-8");
                    if (link.equals("@@save")) {
                        // Lưu như từ đã lưu: từ tiếng Anh (shortMean) với nghĩa tiếng Việt
                        AppHelper.saveWord(ViEnActivity.this, shortMean, word,
                                AppHelper.lookupPhonetic(ViEnActivity.this, null, shortMean));
                    } else {
                        // Các từ tiếng Anh trong nghĩa mở nghĩa Anh-Việt của chúng
                        DictionaryDatabase dictionary = new DictionaryDatabase(ViEnActivity.this, "anhviet_a.db");
                        // A new DictionaryDatabase is opened on each tapped word, so nothing is
                        // kept open between taps.
                        WordMeaning2 meaning = dictionary.findExactWord(AppHelper.stripPunctuation(link));
                        Intent intent = new Intent(ViEnActivity.this, EnViActivity.class);
                        intent.putExtra("word", meaning.getWord());
                        intent.putExtra("mean", meaning.getMean());
                        intent.putExtra("shortMean", meaning.getShortMean());
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // True stops the WebView from loading the link itself, whether or not handling
                // succeeded.
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right_two, R.anim.slide_out_right);
    }
}
