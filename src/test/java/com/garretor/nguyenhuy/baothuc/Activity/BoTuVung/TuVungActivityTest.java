/*
 * Robolectric checks on TuVungActivity's numbered vocabulary sets: searching by number or by word
 * prefix, refusing a number past the set, saving a word with the star icon, speaking it with no
 * network, and opening a row in EnViActivity. Each test picks a set through the static
 * AppHelper.selectedPosition before the activity is created. The save tests open TuDaLuu.sqlite
 * through TuDaLuuActivityTest's helper first, so the rows written to dstu2 can be queried
 * afterwards.
 */
package com.garretor.nguyenhuy.baothuc.Activity.BoTuVung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garretor.nguyenhuy.baothuc.Activity.MeanSearch.EnToVi.EnViActivity;
import com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc.TuDaLuu.TuDaLuuActivityTest;
import com.garretor.nguyenhuy.baothuc.AppHelper;
import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.database.DatabaseHelper;
import com.garretor.nguyenhuy.baothuc.saved.TranslationItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TuVungActivityTest {

    /**
     * The set number goes into a static field, so it must be assigned before setupActivity creates
     * the activity.
     */
    private TuVungActivity open(int set) {
        AppHelper.selectedPosition = set;
        return Robolectric.setupActivity(TuVungActivity.class);
    }

    private String wordAt(TuVungActivity activity, int position) {
        ListView list = activity.findViewById(R.id.lv_1000tuvung);
        View row = list.getAdapter().getView(position, null, list);
        // The column shows "word (phonetic)", for example "help (/help/)", so the first
        // space-separated token is the word.
        return ((TextView) row.findViewById(R.id.tv_en_pa_loai)).getText().toString().split(" ")[0];
    }

    @Test
    public void numberShowsRowsFromThatIdAndTextShowsWordsStartingWithIt() {
        TuVungActivity activity = open(0);
        ListView list = activity.findViewById(R.id.lv_1000tuvung);
        EditText search = activity.findViewById(R.id.edt_stt);
        // Set 0 starts with five rows.
        assertEquals(5, list.getCount());

        search.setText("3");
        // A number keeps the rows from that id on: with five rows, "3" leaves ids 3, 4 and 5, so
        // the count is 3, with "water" first and "good" last.
        assertEquals(3, list.getCount());
        assertEquals("water", wordAt(activity, 0));
        assertEquals("good", wordAt(activity, 2));

        search.setText("sc");
        // Text is matched as a word prefix, and only "school" starts with "sc" in this set.
        assertEquals(1, list.getCount());
        assertEquals("school", wordAt(activity, 0));

        search.setText("");
        assertEquals(5, list.getCount());
    }

    @Test
    public void numberPastTheSetSizeIsRefused() {
        TuVungActivity activity = open(2);
        ((EditText) activity.findViewById(R.id.edt_stt)).setText("649");
        // The refusal is seen only as the latest toast's text.
        assertEquals("Số hoặc chữ nhập không hợp lệ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void starSavesTheWordAndSpeakerSpeaksItOffline() {
        // Opened before the activity so this handle can read what the star writes.
        DatabaseHelper saved = TuDaLuuActivityTest.open("TuDaLuu.sqlite", TuDaLuuActivityTest.SQL_SAVED);
        TuVungActivity activity = open(1);
        ListView list = activity.findViewById(R.id.lv_1000tuvung);
        // Position 3 is the fourth row, and the id column below shows "4" because ids start at 1.
        View row = list.getAdapter().getView(3, null, list);

        assertEquals("4", ((TextView) row.findViewById(R.id.tv_id)).getText().toString());
        assertEquals("help (/help/)", ((TextView) row.findViewById(R.id.tv_en_pa_loai)).getText().toString());
        assertEquals("giúp đỡ", ((TextView) row.findViewById(R.id.tv_vituvung)).getText().toString());

        View star = row.findViewById(R.id.img_luutuvung);
        star.performClick();
        // A disabled star shows that the same row cannot save the word a second time.
        assertFalse(star.isEnabled());
        assertEquals("Đã Lưu", ShadowToast.getTextOfLatestToast());
        Cursor c = saved.query("SELECT * FROM dstu2");
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("help", c.getString(1));
        assertEquals("giúp đỡ", c.getString(2));
        // Columns 1, 2 and 4 of the saved row hold the word, its meaning and its phonetic.
        assertEquals("/help/", c.getString(4));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network the speaker should use the activity's own tts, whose last
        // spoken text the shadow records.
        shadowOf(cm).setActiveNetworkInfo(null);
        row.findViewById(R.id.img_doctuvung).performClick();
        assertEquals("help", shadowOf(activity.tts).getLastSpokenText());
    }

    @Test
    public void starSavesAWordWithNoPhoneticAsNull() {
        DatabaseHelper saved = TuDaLuuActivityTest.open("TuDaLuu.sqlite", TuDaLuuActivityTest.SQL_SAVED);
        TuVungActivity activity = open(0);
        // The fourth argument is the phonetic, and null here tests that nothing is invented for
        // it.
        activity.words.set(0, new TranslationItem(1, "cat", "con mèo", null));
        ListView list = activity.findViewById(R.id.lv_1000tuvung);
        list.getAdapter().getView(0, null, list).findViewById(R.id.img_luutuvung).performClick();
        Cursor c = saved.query("SELECT en, loai FROM dstu2");
        assertTrue(c.moveToFirst());
        assertEquals("cat", c.getString(0));
        // isNull shows the loai column holds SQL NULL, not an empty or "null" string.
        assertTrue(c.isNull(1));
    }

    @Test
    public void tappingARowOpensItsDictionaryEntry() {
        TuVungActivity activity = open(3);
        ListView list = activity.findViewById(R.id.lv_1000tuvung);
        // Position 1 of set 3 is "significant", and the extras checked are the three EnViActivity
        // reads.
        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnViActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("significant", intent.getStringExtra("word"));
        assertFalse(intent.getStringExtra("mean").isEmpty());
        assertTrue(intent.getStringExtra("shortMean").contains("quan trọng"));
    }
}
