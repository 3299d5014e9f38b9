/*
 * Checks the Vietnamese-to-English entry screen in one test. The test takes the first search hit
 * for sach from vietanh_a.db and starts ViEnActivity with that entry's word, mean and shortMean
 * extras. It then reads the loaded HTML, the row the @@save link writes and the intent a word link
 * fires. The saved-words table is created first so the save link has somewhere to write.
 */
package com.garretor.nguyenhuy.baothuc.Activity.MeanSearch.ViToEn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.webkit.WebView;

import com.garretor.nguyenhuy.baothuc.Activity.MeanSearch.EnToVi.EnViActivity;
import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.database.DatabaseHelper;
import com.garretor.nguyenhuy.baothuc.database.DictionaryDatabase;
import com.garretor.nguyenhuy.baothuc.saved.WordMeaning2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViEnActivityTest {

    @Test
    public void showsVietnameseEntryAndSavesIt() {
        DatabaseHelper saved = new DatabaseHelper(RuntimeEnvironment.getApplication(), "TuDaLuu.sqlite", null, 1);
        saved.execute("CREATE TABLE IF NOT EXISTS dstu2(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "en VARCHAR(40),phienAm VARCHAR(40),vi VARCHAR(60),loai VARCHAR(40))");
        // Như màn hình chính: kết quả tìm kiếm Việt-Anh đưa ba extra
        WordMeaning2 entry = new DictionaryDatabase(RuntimeEnvironment.getApplication(), "vietanh_a.db")
                .searchWordsContaining("sach").get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViEnActivity.class);
        intent.putExtra("word", entry.getWord());
        intent.putExtra("mean", entry.getMean());
        intent.putExtra("shortMean", entry.getShortMean());
        // No executor override or looper idle is used here, so the HTML has to be loaded by the
        // time setup returns.
        ViEnActivity activity = Robolectric.buildActivity(ViEnActivity.class, intent).setup().get();

        WebView webView = (WebView) activity.findViewById(R.id.wv_vi_en_mean);
        String data = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(data.contains("<div class=\"wword\">sách</div>"));
        assertTrue(data.contains("<a href=\"book\""));

        // Saving from a Vietnamese entry stores the English headword in column 1 and the
        // Vietnamese headword sách in column 2. Column 4 gets the English phonetic.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "file:///android_asset/@@save");
        Cursor c = saved.query("SELECT * FROM dstu2");
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("book", c.getString(1));
        assertEquals("sách", c.getString(2));
        assertEquals("/bʊk/", c.getString(4));

        // A word link hands off to the English-to-Vietnamese screen. Its shortMean extra holds the
        // English dictionary's short meaning for book, not the Vietnamese headword.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "file:///android_asset/book");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnViActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("sách; đặt trước", next.getStringExtra("shortMean"));
    }
}
