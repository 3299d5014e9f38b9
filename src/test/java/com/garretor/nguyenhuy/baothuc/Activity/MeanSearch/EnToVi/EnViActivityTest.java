/*
 * Drives the English-to-Vietnamese entry screen under Robolectric with real dictionary data. Each
 * test looks a word up in anhviet_a.db, starts EnViActivity with the word, mean and shortMean
 * extras, and then inspects the WebViews it fills. The @Before hook runs paused AsyncTasks inline,
 * and open and page idle the main looper, so page content is loaded before any assertion reads it.
 * Link handling is tested by calling each WebViewClient's shouldOverrideUrlLoading or
 * shouldInterceptRequest directly. Results are read back from the saved-words table, the latest
 * toast or the next started intent.
 */
package com.garretor.nguyenhuy.baothuc.Activity.MeanSearch.EnToVi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.database.DatabaseHelper;
import com.garretor.nguyenhuy.baothuc.database.DictionaryDatabase;
import com.garretor.nguyenhuy.baothuc.saved.WordMeaning2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class EnViActivityTest {

    @Before
    public void runTasksInPlace() {
        // Running AsyncTask work on the calling thread makes anything the screen starts that way
        // finish before the test goes on, instead of waiting on a background executor the test
        // never drains.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    // Mở như các màn hình danh sách: tra từ trong anhviet_a.db rồi đưa ba extra
    private EnViActivity open(String word) {
        WordMeaning2 meaning = new DictionaryDatabase(RuntimeEnvironment.getApplication(), "anhviet_a.db")
                .findExactWord(word);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnViActivity.class);
        intent.putExtra("word", meaning.getWord());
        intent.putExtra("mean", meaning.getMean());
        intent.putExtra("shortMean", meaning.getShortMean());
        // setup() takes the activity through create, start, resume and visible, so its views and
        // pager exist when the helper returns.
        EnViActivity activity = Robolectric.buildActivity(EnViActivity.class, intent).setup().get();
        // The idle then runs messages posted to the main looper during those callbacks, so work
        // they post has run before any page is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The first pager page is built during setup, so its WebView can be found from the activity
     * root without selecting a page.
     */
    private WebView meanPage(EnViActivity activity) {
        return (WebView) activity.findViewById(R.id.fragment_mean_wv_mean);
    }

    /**
     * Selecting the position and idling lets the pager create that fragment's view; the WebView is
     * then taken from the adapter's fragment for that position. Position 1 uses the more-meaning
     * layout id and any other position passed here (2 or 3) uses the online layout id, so position
     * 0 has to go through meanPage instead.
     */
    private WebView page(EnViActivity activity, int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_mean);
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        return (WebView) ((MeanPagerAdapter) pager.getAdapter()).getItem(position).getView()
                .findViewById(position == 1 ? R.id.fragment_more_mean_wv_mean : R.id.fragment_online_mean_wv_mean);
    }

    @Test
    public void showsTheAnhVietPageOfTheWord() {
        EnViActivity activity = open("hello");
        assertEquals("hello", activity.getCurrentWord().getWord());
        assertEquals("hello", activity.getTitle().toString());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_mean);
        // The adapter has four pages, and page 0 is titled Anh-Việt.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Anh-Việt", pager.getAdapter().getPageTitle(0));
        // The shadow records the latest loadDataWithBaseURL call. The asset base URL is what lets
        // the leading relative stylesheet link resolve to style.css among the assets.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(meanPage(activity)).getLastLoadDataWithBaseURL();
        assertEquals("file:///android_asset/", page.baseUrl);
        assertTrue(page.data.startsWith("<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />"));
        assertTrue(page.data.contains("href=\"@@save\""));
        assertTrue(page.data.contains("/həˈləʊ/"));
        assertTrue(page.data.contains("chào anh!, chào chị!"));
        assertTrue(page.data.contains("<a href=\"how\""));
    }

    @Test
    public void saveLinkStoresWordShortMeanAndPhonetic() {
        // The saved-words table is created first so the save link has a table to write to.
        DatabaseHelper saved = new DatabaseHelper(RuntimeEnvironment.getApplication(), "TuDaLuu.sqlite", null, 1);
        saved.execute("CREATE TABLE IF NOT EXISTS dstu2(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "en VARCHAR(40),phienAm VARCHAR(40),vi VARCHAR(60),loai VARCHAR(40))");
        EnViActivity activity = open("hello");
        WebView webView = meanPage(activity);
        // A true return means the client handled the @@save link itself; the null next-intent
        // check confirms that no screen was started.
        assertTrue(shadowOf(webView).getWebViewClient()
                .shouldOverrideUrlLoading(webView, "file:///android_asset/@@save"));

        // Columns are read by position: 1 holds the word, 2 the short meaning and 4 the phonetic,
        // with the slashes kept.
        Cursor c = saved.query("SELECT * FROM dstu2");
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("hello", c.getString(1));
        assertEquals("xin chào", c.getString(2));
        assertEquals("/həˈləʊ/", c.getString(4));
        assertEquals("Đã Lưu", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wordLinkOpensThatWordsEntry() {
        EnViActivity activity = open("hello");
        WebView webView = meanPage(activity);
        // The trailing question mark is dropped from the link path, so the started entry is for
        // you.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "file:///android_asset/you?");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnViActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("you", next.getStringExtra("word"));
        // The extras come from a dictionary lookup of the linked word: a short meaning, and HTML
        // whose heading div holds the word.
        assertEquals("bạn, anh, chị", next.getStringExtra("shortMean"));
        assertTrue(next.getStringExtra("mean").contains("<div class=\"wword\">you</div>"));
    }

    @Test
    public void anhAnhPageShowsDefinitionAndSynonyms() {
        EnViActivity activity = open("hello");
        // Position 1 builds the Anh - Anh page. Its HTML carries the part of speech in a red span,
        // linked related words and a synonym/antonym section, and its links open entries the same
        // way as the first page.
        WebView webView = page(activity, 1);
        String data = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(data.contains("Anh - Anh"));
        assertTrue(data.contains("<span style=\"color:#c00000\">exclamation</span>"));
        assertTrue(data.contains(">greeting</a>"));
        assertTrue(data.contains("Đồng Nghĩa - Trái Nghĩa"));
        assertTrue(data.contains(">greetings,</a>"));
        assertTrue(data.contains(">goodbye,</a>"));

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "file:///android_asset/you");
        assertEquals("you", shadowOf(activity).getNextStartedActivity().getStringExtra("word"));
    }

    @Test
    public void onlinePagesLoadTheWordAndBlockAds() {
        // A two-word entry shows how the two online pages build their URLs: page 2 keeps the space
        // as typed, and page 3 replaces it with a hyphen.
        EnViActivity activity = open("look up");
        WebView online = page(activity, 2);
        assertEquals("https://www.dict.com/anh-viet/look up", shadowOf(online).getLastLoadedUrl());
        WebView oxford = page(activity, 3);
        assertEquals("https://www.oxfordlearnersdictionaries.com/definition/english/look-up",
                shadowOf(oxford).getLastLoadedUrl());

        // Each online client returns a non-null response for an ad script and an analytics script.
        // It returns null for the page's own URL, which therefore loads normally.
        for (WebView webView : new WebView[]{online, oxford}) {
            WebViewClient client = shadowOf(webView).getWebViewClient();
            assertNotNull(client.shouldInterceptRequest(webView,
                    "https://pagead2.googlesyndication.com/pagead/js/adsbygoogle.js"));
            assertNotNull(client.shouldInterceptRequest(webView, "https://www.google-analytics.com/analytics.js"));
            assertNull(client.shouldInterceptRequest(webView, shadowOf(webView).getLastLoadedUrl()));
        }
    }
}
