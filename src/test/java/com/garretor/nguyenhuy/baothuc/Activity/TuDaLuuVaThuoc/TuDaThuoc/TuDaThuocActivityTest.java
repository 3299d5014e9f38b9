/*
 * Checks the learned-words screen against real SQLite files. setUp opens the saved and learned
 * word databases through helpers shared with the saved-words test and seeds three learned words.
 * Only then does it build the activity, so the list loads those rows. The first test moves one row
 * back to the saved table and then deletes another, checking both tables, the toast and the list
 * after each click. The second test goes through the menu, the delete-all entry and the
 * confirmation button.
 */
package com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc.TuDaThuoc;

import static com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc.TuDaLuu.TuDaLuuActivityTest.SQL_LEARNED;
import static com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc.TuDaLuu.TuDaLuuActivityTest.SQL_SAVED;
import static com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc.TuDaLuu.TuDaLuuActivityTest.insert;
import static com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc.TuDaLuu.TuDaLuuActivityTest.open;
import static com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc.TuDaLuu.TuDaLuuActivityTest.row;
import static com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc.TuDaLuu.TuDaLuuActivityTest.rows;
import static com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc.TuDaLuu.TuDaLuuActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TuDaThuocActivityTest {

    DatabaseHelper saved;
    DatabaseHelper learned;
    TuDaThuocActivity activity;
    ListView list;

    @Before
    public void setUp() {
        saved = open("TuDaLuu.sqlite", SQL_SAVED);
        learned = open("TuDaThuoc.sqlite", SQL_LEARNED);
        // insert takes values in triples of word, meaning and pronunciation, so this adds three
        // rows in the order hello, book, water.
        insert(learned, "dstudathuoc2", "hello", "xin chào", "həˈləʊ", "book", "sách", "bʊk",
                "water", "nước", "ˈwɔːtə");
        // Built after the rows exist, because setup runs the lifecycle that fills the list.
        activity = Robolectric.buildActivity(TuDaThuocActivity.class).setup().get();
        list = activity.findViewById(R.id.lv_dstu);
    }

    @Test
    public void listsLearnedWordsNewestFirstAndMovesOneBackOrDeletesOne() {
        // Newest first: water, inserted last, is at position 0 and hello at position 2. The number
        // shown on a row counts from 1 by position, so row 2 reads "3". The English label is the
        // word with its pronunciation in parentheses.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("water (ˈwɔːtə)", text(row(list, 0), R.id.tv_en3));
        assertEquals("nước", text(row(list, 0), R.id.tv_vi3_dathuoc));
        assertEquals("3", text(row(list, 2), R.id.tv_stt3_dathuoc));

        // Row 1 is book. Its save icon moves it, so it appears in dstu2 and leaves dstudathuoc2.
        // rows renders each stored row as word|meaning|pronunciation.
        row(list, 1).findViewById(R.id.img_luu3).performClick();
        assertEquals("Đã chuyển vào 'từ đã lưu' ", ShadowToast.getTextOfLatestToast());
        assertEquals("[book|sách|bʊk]", rows(saved, "dstu2").toString());
        assertEquals("[hello|xin chào|həˈləʊ, water|nước|ˈwɔːtə]", rows(learned, "dstudathuoc2").toString());

        // After the move the list holds water then hello, so deleting row 0 removes water and
        // leaves only hello. The last check shows that deleting does not touch the saved table.
        row(list, 0).findViewById(R.id.img_xoa3).performClick();
        assertEquals("Đã Xóa", ShadowToast.getTextOfLatestToast());
        assertEquals("[hello|xin chào|həˈləʊ]", rows(learned, "dstudathuoc2").toString());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("hello (həˈləʊ)", text(row(list, 0), R.id.tv_en3));
        assertEquals(1, rows(saved, "dstu2").size());
    }

    @Test
    public void deleteAllAfterConfirmingEmptiesTableAndList() {
        // fab_add opens a menu dialog, and its ll_xoaTatCa entry opens a confirmation alert.
        activity.findViewById(R.id.fab_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_xoaTatCa).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks left pending on the main looper before the table, the list and the
        // empty-state view are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, rows(learned, "dstudathuoc2").size());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty_data).getVisibility());
        assertEquals("Đã xóa", ShadowToast.getTextOfLatestToast());
    }
}
