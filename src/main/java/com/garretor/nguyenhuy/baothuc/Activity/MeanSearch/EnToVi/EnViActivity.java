/*
 * Shows one English word's meanings on four tabs: Anh-Việt, Anh-Anh, Lingea and Oxford. onCreate
 * builds the current word from the word, mean and shortMean extras, opens anhviet_a.db and starts
 * TextToSpeech, whose onInit callback later sets US English. The three listener fragments report
 * tapped words through onWordSelected. MeanFragment casts its host and sends its WebView links to
 * onLinkClicked, which speaks, saves or opens another word. Opening a word starts a new
 * EnViActivity on top, and onDestroy releases the speech engine.
 */
package com.garretor.nguyenhuy.baothuc.Activity.MeanSearch.EnToVi;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garretor.nguyenhuy.baothuc.AppHelper;
import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.audio.AccentSpeaker;
import com.garretor.nguyenhuy.baothuc.database.DictionaryDatabase;
import com.garretor.nguyenhuy.baothuc.saved.WordMeaning2;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Nghĩa của một từ Anh-Việt: các trang Anh-Việt, Anh-Anh, Lingea và Oxford trong một ViewPager.
 */
public class EnViActivity extends AppCompatActivity implements WordClickListener, TextToSpeech.OnInitListener {

    /**
     * Read by the fragments through getCurrentWord, so it must be set in onCreate before the pager
     * creates them.
     */
    WordMeaning2 currentWord;
    DictionaryDatabase dictionary;
    TextToSpeech tts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_en_vi);

        Intent intent = getIntent();
        // Every screen in this document that opens this activity puts these same three extras, and
        // a missing key gives null in that field.
        currentWord = new WordMeaning2(intent.getStringExtra("word"), intent.getStringExtra("mean"),
                intent.getStringExtra("shortMean"));
        setTitle(currentWord.getWord());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Shared by onWordSelected and by the phonetic lookup when saving, so one open database
        // serves both.
        dictionary = new DictionaryDatabase(this, "anhviet_a.db");
        // The activity is both the context and the init listener, and the engine becomes usable
        // only after onInit runs.
        tts = new TextToSpeech(this, this);

        // Thứ tự các trang theo thứ tự tiêu đề của MeanPagerAdapter
        MoreMeanFragment moreMeanFragment = new MoreMeanFragment();
        // These three fragments report taps through this listener, while MeanFragment reaches the
        // activity by casting getActivity instead.
        moreMeanFragment.setListener(this);
        OnlineMeanFragment onlineMeanFragment = new OnlineMeanFragment();
        onlineMeanFragment.setListener(this);
        OxfordMeanFragment oxfordMeanFragment = new OxfordMeanFragment();
        oxfordMeanFragment.setListener(this);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MeanFragment());
        fragments.add(moreMeanFragment);
        fragments.add(onlineMeanFragment);
        fragments.add(oxfordMeanFragment);

        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_mean);
        // TabLayout takes its tab titles from the adapter, so the order of fragments here must
        // match the adapter's titles.
        viewPager.setAdapter(new MeanPagerAdapter(getSupportFragmentManager(), fragments));
        ((TabLayout) findViewById(R.id.tab_mean)).setupWithViewPager(viewPager);
    }

    public WordMeaning2 getCurrentWord() {
        return currentWord;
    }

    // Mở nghĩa của từ được chọn giống như các màn hình danh sách
    @Override
    public void onWordSelected(String word) {
        // The found entry's word, meaning and short meaning are forwarded, so the new screen shows
        // the dictionary form rather than the tapped text.
        WordMeaning2 meaning = dictionary.findExactWord(word);
        Intent intent = new Intent(this, EnViActivity.class);
        intent.putExtra("word", meaning.getWord());
        intent.putExtra("mean", meaning.getMean());
        intent.putExtra("shortMean", meaning.getShortMean());
        startActivity(intent);
    }

    // Xử lý các link của trang Anh-Việt: @@us, @@uk đọc từ, @@save lưu từ, còn lại là một từ
    void onLinkClicked(String link) {
        if (link.equals("@@us") || link.equals("@@uk")) {
            // substring(2) removes the two @ signs, so "@@us" passes "us" and "@@uk" passes "uk"
            // as the accent.
            new AccentSpeaker().speak(this, currentWord.getWord(), link.substring(2), tts);
        } else if (link.equals("@@save")) {
            AppHelper.saveWord(this, currentWord.getWord(), currentWord.getShortMean(),
                    AppHelper.lookupPhonetic(this, dictionary, currentWord.getWord()));
        } else {
            // Punctuation is stripped first so that a link such as "house," is looked up as
            // "house".
            onWordSelected(AppHelper.stripPunctuation(link));
        }
    }

    @Override
    public void onInit(int status) {
        // Any status other than ERROR, including SUCCESS, sets the language to US English.
        if (status != TextToSpeech.ERROR) {
            tts.setLanguage(Locale.US);
        }
    }

    @Override
    protected void onDestroy() {
        // stop then shutdown ends any speech and frees the engine, and the null check covers a
        // destroy before onCreate assigned it.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            // The up arrow is routed through onBackPressed so it closes the screen with the same
            // slide animation.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition must be set right after the back action finishes the activity, or the
        // default animation plays.
        overridePendingTransition(R.anim.slide_in_right_two, R.anim.slide_out_right);
    }

    // Trang Anh-Việt: nghĩa của từ dựng bằng AppHelper.buildMeaningHtml
    public static class MeanFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_mean, container, false);
            WebView webView = (WebView) rootView.findViewById(R.id.fragment_mean_wv_mean);
            // The cast means this fragment can only be hosted by EnViActivity.
            final EnViActivity activity = (EnViActivity) getActivity();
            webView.loadDataWithBaseURL("file:///android_asset/",
                    AppHelper.buildMeaningHtml(activity, activity.getCurrentWord().getMean()),
                    "text/html", "UTF-8", null);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    try {
                        activity.onLinkClicked(URLDecoder.decode(url.replace("file:///android_asset/", ""), "UTF-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning true keeps the WebView from navigating itself, even when decoding
                    // or handling throws.
                    return true;
                }
            });
            return rootView;
        }
    }
}
