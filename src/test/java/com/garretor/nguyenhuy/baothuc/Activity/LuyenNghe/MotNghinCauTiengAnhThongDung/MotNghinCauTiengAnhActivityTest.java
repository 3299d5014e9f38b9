/*
 * Robolectric tests for MotNghinCauTiengAnhActivity, whose list holds ten sample sentences here.
 * They check the row fields, the search box filtering by number or text, and the speak and save
 * icons on a row. Tables are created first so the save icon has a table to write to.
 */
package com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.MotNghinCauTiengAnhThongDung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.SentenceTables;
import com.garretor.nguyenhuy.baothuc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MotNghinCauTiengAnhActivityTest {
    private MotNghinCauTiengAnhActivity activity;
    private ListView list;

    @Before
    public void open() {
        SentenceTables.create(RuntimeEnvironment.getApplication());
        activity = Robolectric.setupActivity(MotNghinCauTiengAnhActivity.class);
        list = activity.findViewById(R.id.lv_1000tuvung);
    }

    /**
     * Builds a fresh row view from the adapter's current data, which may be filtered.
     */
    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheSampleAndFiltersByNumberOrText() {
        assertEquals(10, list.getAdapter().getCount());
        View first = row(0);
        assertEquals("1", text(first, R.id.tv_id));
        assertEquals("Hello, how are you?", text(first, R.id.tv_en_pa_loai));
        assertEquals("Xin chào, bạn khỏe không?", text(first, R.id.tv_vituvung));

        // Filtering happens as soon as the text is set, since counts are checked right after
        // setText. Clearing the text restores all ten rows.
        EditText search = activity.findViewById(R.id.edt_stt);
        search.setText("8");
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("How much is this?", text(row(0), R.id.tv_en_pa_loai));

        search.setText("name");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("What's your name?", text(row(0), R.id.tv_en_pa_loai));

        search.setText("");
        assertEquals(10, list.getAdapter().getCount());
    }

    @Test
    public void speakerReadsTheSentenceAndSaveStoresItOnce() {
        // Row 1 is the second sample sentence.
        View second = row(1);
        second.findViewById(R.id.img_doctuvung).performClick();
        assertEquals("What's your name?", shadowOf(activity.tts).getLastSpokenText());

        View save = second.findViewById(R.id.img_luutuvung);
        // Saving disables the icon, so the same row cannot be saved twice from it; the saved table
        // ends with exactly one row.
        save.performClick();
        assertFalse(save.isEnabled());
        assertEquals("Đã Lưu", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("What's your name?|Bạn tên là gì?"),
                SentenceTables.rows(activity, SentenceTables.SAVED));
    }
}
