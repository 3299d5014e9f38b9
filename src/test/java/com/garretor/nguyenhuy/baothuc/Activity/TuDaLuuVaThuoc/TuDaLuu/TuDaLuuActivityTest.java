/*
 * Tests the saved-words screen against the real TuDaLuu.sqlite and TuDaThuoc.sqlite files, and
 * shares its table SQL and static helpers with BaiTapTracNghiemActivityTest. Each test opens both
 * databases in @Before, seeds rows with insert and builds the activity with start. It then drives
 * the screen through the add button's options dialog (option, addByHand, quickAdd) or through row
 * buttons. Results are checked in the ListView through row and text, and in the tables through
 * rows. The list shows the newest row first while rows reads in id order, so the two orders appear
 * reversed in the assertions.
 */
package com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc.TuDaLuu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garretor.nguyenhuy.baothuc.Activity.MeanSearch.EnToVi.EnViActivity;
import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.database.DatabaseHelper;
import com.garretor.nguyenhuy.baothuc.database.DatabaseOpener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TuDaLuuActivityTest {

    /**
     * Both tables share one layout (id, en, phienAm, vi, loai); IF NOT EXISTS lets every test and
     * helper run the statement again on the same file.
     */
    public static final String SQL_SAVED = "CREATE TABLE IF NOT EXISTS dstu2(id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "en VARCHAR(40),phienAm VARCHAR(40),vi VARCHAR(60),loai VARCHAR(40))";
    public static final String SQL_LEARNED = "CREATE TABLE IF NOT EXISTS dstudathuoc2(id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "en VARCHAR(40),phienAm VARCHAR(40),vi VARCHAR(60),loai VARCHAR(40))";

    DatabaseHelper saved;
    DatabaseHelper learned;

    @Before
    public void setUp() {
        saved = open("TuDaLuu.sqlite", SQL_SAVED);
        learned = open("TuDaThuoc.sqlite", SQL_LEARNED);
    }

    /** Offline, so speech goes straight to text-to-speech; the table made as MainActivity makes it. */
    public static DatabaseHelper open(String file, String sql) {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes connectivity checks in the app under test see no network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        DatabaseHelper db = new DatabaseHelper(app, file, null, 1);
        // The statement runs on every open, so the table exists before any activity queries it.
        db.execute(sql);
        return db;
    }

    /** Saves words as the dictionary does: word, meaning, null, phonetic. */
    public static void insert(DatabaseHelper db, String table, String... wordMeaningPhonetic) {
        // Arguments are taken in triples, so a count not divisible by three throws
        // ArrayIndexOutOfBoundsException on the last, partial triple.
        for (int i = 0; i < wordMeaningPhonetic.length; i += 3) {
            // The null id lets AUTOINCREMENT number rows in insert order. For example, hello, xin
            // chào, həˈləʊ becomes en=hello, phienAm=xin chào, vi=null, loai=həˈləʊ.
            db.getWritableDatabase().execSQL("INSERT INTO " + table + " VALUES(null,?,?,null,?)",
                    new Object[]{wordMeaningPhonetic[i], wordMeaningPhonetic[i + 1], wordMeaningPhonetic[i + 2]});
        }
    }

    /** Rows of a table as "en|column 2|column 4". */
    public static List<String> rows(DatabaseHelper db, String table) {
        List<String> rows = new ArrayList<>();
        // Ordering by id gives insert order, so the row above reads back as hello|xin chào|həˈləʊ.
        // Column 3 is skipped, so nothing stored there shows up in these strings.
        Cursor c = db.query("SELECT * FROM " + table + " ORDER BY id");
        while (c.moveToNext()) {
            rows.add(c.getString(1) + "|" + c.getString(2) + "|" + c.getString(4));
        }
        c.close();
        return rows;
    }

    public static View row(ListView list, int position) {
        // Asks the adapter for a fresh view instead of reading an attached child, so it works
        // before the ListView lays out. The view is not kept in sync afterwards, which is why
        // tests call row again after each change.
        return list.getAdapter().getView(position, null, list);
    }

    public static String text(View parent, int id) {
        // Throws NullPointerException if the id is absent under parent and ClassCastException if
        // the view is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    TuDaLuuActivity start() {
        return Robolectric.buildActivity(TuDaLuuActivity.class).setup().get();
    }

    /** Opens the options dialog with the add button and picks one of its entries. */
    static void option(TuDaLuuActivity activity, int entry) {
        activity.findViewById(R.id.fab_add).performClick();
        // Entries are clicked on the latest dialog, which is the options dialog the add button
        // just opened.
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
    }

    /** Adds a word through the "add by hand" dialog. */
    static void addByHand(TuDaLuuActivity activity, String word, String meaning) {
        option(activity, R.id.ll_nhapTuMoi);
        // After the entry is clicked, the add dialog replaces the options dialog as the latest
        // dialog, so it is fetched only now.
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.edt_dialogThem_en)).setText(word);
        ((EditText) add.findViewById(R.id.edt_dialogThem_vi)).setText(meaning);
        add.findViewById(R.id.btn_dialogThem_XacNhan).performClick();
    }

    /** Quick-adds the range from-to of a set and returns the quick-add dialog. */
    static Dialog quickAdd(TuDaLuuActivity activity, int set, String from, String to) {
        option(activity, R.id.ll_themNhanh);
        Dialog quick = ShadowDialog.getLatestDialog();
        ((RadioButton) quick.findViewById(set)).setChecked(true);
        ((EditText) quick.findViewById(R.id.edt_dialogThem_sttdau)).setText(from);
        ((EditText) quick.findViewById(R.id.edt_dialogThem_sttcuoi)).setText(to);
        quick.findViewById(R.id.btn_dialogThem_XacNhanNhanh).performClick();
        // The dialog is returned so callers can check whether it closed, or edit its fields and
        // confirm again as the rejection test does.
        return quick;
    }

    @Test
    public void listsSavedWordsNewestFirstAndEmptyTableShowsTheEmptyText() {
        // With no rows the empty text is shown. A second activity is built after the insert
        // because the first one has already loaded its list.
        TuDaLuuActivity empty = start();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_empty_data).getVisibility());
        assertEquals("Chưa có từ nào được lưu", text(empty.getWindow().getDecorView(), R.id.tv_empty_data));

        insert(saved, "dstu2", "hello", "xin chào", "həˈləʊ", "book", "sách", "bʊk");
        TuDaLuuActivity activity = start();
        ListView list = activity.findViewById(R.id.lv_dstu);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty_data).getVisibility());
        View first = row(list, 0);
        // Row numbering starts at 1, and book, inserted last, is first, shown as "word (phonetic)"
        // with its meaning beside it.
        assertEquals("1", text(first, R.id.tv_stt));
        assertEquals("book (bʊk)", text(first, R.id.tv_en3));
        assertEquals("sách", text(first, R.id.tv_vi3));
        assertEquals("hello (həˈləʊ)", text(row(list, 1), R.id.tv_en3));
    }

    @Test
    public void rowButtonsEditTheMeaningSpeakAndMoveToLearned() {
        insert(saved, "dstu2", "hello", "xin chào", "həˈləʊ", "book", "sách", "bʊk");
        TuDaLuuActivity activity = start();
        ListView list = activity.findViewById(R.id.lv_dstu);

        // Position 1 is hello, the older row. Confirming the edit dialog must update the vi-side
        // text in both the table and the adapter's data.
        row(list, 1).findViewById(R.id.img_sua).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edt_nghiamoi)).setText("chào bạn");
        edit.findViewById(R.id.btn_xacnhan).performClick();
        assertEquals("[hello|chào bạn|həˈləʊ, book|sách|bʊk]", rows(saved, "dstu2").toString());
        assertEquals("chào bạn", text(row(list, 1), R.id.tv_vi3));

        // The speak button on row 0 reads that row's English word, book, through the activity's
        // tts.
        row(list, 0).findViewById(R.id.img_doc3).performClick();
        assertEquals("book", shadowOf(activity.tts).getLastSpokenText());

        // The save button on a saved row moves the row: it is deleted from dstu2, inserted into
        // dstudathuoc2 with the same three values and dropped from the list, with the Đã Xóa
        // toast.
        row(list, 0).findViewById(R.id.img_luu3).performClick();
        assertEquals("Đã Xóa", ShadowToast.getTextOfLatestToast());
        assertEquals("[hello|chào bạn|həˈləʊ]", rows(saved, "dstu2").toString());
        assertEquals("[book|sách|bʊk]", rows(learned, "dstudathuoc2").toString());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("hello (həˈləʊ)", text(row(list, 0), R.id.tv_en3));
    }

    @Test
    public void addsWordsByHandAtTheTop() {
        TuDaLuuActivity activity = start();
        // Each word is added through its own pass of the options dialog. Words added by hand get
        // ko in the phonetic column, and don't must be stored with its apostrophe as typed.
        for (String[] word : new String[][]{{"hello", "xin chào"}, {"don't", "đừng"}}) {
            addByHand(activity, word[0], word[1]);
        }

        assertEquals("[hello|xin chào|ko, don't|đừng|ko]", rows(saved, "dstu2").toString());
        ListView list = activity.findViewById(R.id.lv_dstu);
        assertEquals(2, list.getAdapter().getCount());
        // The later word, don't, is at position 0, and the empty text is hidden once the list has
        // rows.
        assertEquals("don't", text(row(list, 0), R.id.tv_en3));
        assertEquals("đừng", text(row(list, 0), R.id.tv_vi3));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty_data).getVisibility());
    }

    @Test
    public void editingAWordAddedByHandChangesItsOwnRow() {
        insert(saved, "dstu2", "water", "nước", "ˈwɔːtə", "school", "trường học", "skuːl");
        TuDaLuuActivity activity = start();
        // The hand-added word is newest, so it is list row 0 but the third row by id. Editing it
        // must change only that row and leave the two inserted rows untouched.
        addByHand(activity, "thank", "cảm ơn");

        row((ListView) activity.findViewById(R.id.lv_dstu), 0).findViewById(R.id.img_sua).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edt_nghiamoi)).setText("lời cảm ơn");
        edit.findViewById(R.id.btn_xacnhan).performClick();
        assertEquals("[water|nước|ˈwɔːtə, school|trường học|skuːl, thank|lời cảm ơn|ko]", rows(saved, "dstu2").toString());
    }

    @Test
    public void quickAddPutsARangeOfTheChosenSetAtTheTop() {
        insert(saved, "dstu2", "good", "tốt", "ɡʊd");
        TuDaLuuActivity activity = start();
        // Positions 1 to 3 of the chosen set are appended in order after the existing row. In the
        // list that puts apple, the third, at index 0 and family, the first, at index 2, above
        // good.
        Dialog quick = quickAdd(activity, R.id.rbtn_3000tu, "1", "3");

        // On success the toast text ends with a space and the quick-add dialog closes.
        assertEquals("Đã Lưu ", ShadowToast.getTextOfLatestToast());
        assertFalse(quick.isShowing());
        assertEquals("[good|tốt|ɡʊd, family|gia đình|/ˈfæməli/, house|ngôi nhà|/haʊs/, apple|quả táo|/ˈæpl/]",
                rows(saved, "dstu2").toString());
        ListView list = activity.findViewById(R.id.lv_dstu);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("apple (/ˈæpl/)", text(row(list, 0), R.id.tv_en3));
        assertEquals("quả táo", text(row(list, 0), R.id.tv_vi3));
        assertEquals("family (/ˈfæməli/)", text(row(list, 2), R.id.tv_en3));
    }

    @Test
    public void quickAddShowsAWordWithAnApostropheAsSaved() {
        TuDaLuuActivity activity = start();
        // The doubled quote inserts o'clock into the asset database's tu table under position 4.
        // Quick adding 4 to 4 must keep a single apostrophe both in the saved table and on screen.
        DatabaseOpener.openAssetDatabase(activity, "toiec.sqlite")
                .execSQL("INSERT INTO tu VALUES(4,'o''clock','adv','/əˈklɒk/','giờ đúng')");
        quickAdd(activity, R.id.rbtn_toiec, "4", "4");

        assertEquals("[o'clock|giờ đúng|/əˈklɒk/]", rows(saved, "dstu2").toString());
        View first = row((ListView) activity.findViewById(R.id.lv_dstu), 0);
        assertEquals("o'clock (/əˈklɒk/)", text(first, R.id.tv_en3));
        assertEquals("giờ đúng", text(first, R.id.tv_vi3));
    }

    @Test
    public void tappingARowOpensItsDictionaryEntry() {
        insert(saved, "dstu2", "hello", "xin chào", "həˈləʊ", "book", "sách", "bʊk");
        TuDaLuuActivity activity = start();
        ListView list = activity.findViewById(R.id.lv_dstu);
        // Position 1 is hello. The started entry must carry its word, its short meaning and an
        // HTML mean that contains its phonetic.
        list.performItemClick(row(list, 1), 1, 0);
        Intent entry = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnViActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("hello", entry.getStringExtra("word"));
        assertEquals("xin chào", entry.getStringExtra("shortMean"));
        assertTrue(entry.getStringExtra("mean").contains("/həˈləʊ/"));
    }

    @Test
    public void quickAddRejectsAnEndPastTheSetsSize() {
        TuDaLuuActivity activity = start();
        // An end of 649 for the toiec set is rejected with a toast, and no rows are saved.
        Dialog quick = quickAdd(activity, R.id.rbtn_toiec, "1", "649");
        assertEquals("Số Nhập Không Hợp Lệ!", ShadowToast.getTextOfLatestToast());

        ((EditText) quick.findViewById(R.id.edt_dialogThem_sttcuoi)).setText("");
        // Clearing the toasts makes the next assertion see a toast from the second confirm rather
        // than the first.
        ShadowToast.reset();
        quick.findViewById(R.id.btn_dialogThem_XacNhanNhanh).performClick();
        assertEquals("Số Nhập Không Hợp Lệ!", ShadowToast.getTextOfLatestToast());
        // Neither the rejected range nor the empty end field wrote a row or changed the list.
        assertEquals(0, rows(saved, "dstu2").size());
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_dstu)).getAdapter().getCount());
    }

    @Test
    public void deleteAllAfterConfirmingEmptiesTableAndList() {
        insert(saved, "dstu2", "hello", "xin chào", "həˈləʊ", "book", "sách", "bʊk");
        TuDaLuuActivity activity = start();
        option(activity, R.id.ll_xoaTatCa);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button must leave both rows in place.
        confirm.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Idling runs anything the button click posts before the table is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows(saved, "dstu2").size());

        option(activity, R.id.ll_xoaTatCa);
        confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button empties the table and the list, and brings back the empty text.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rows(saved, "dstu2").size());
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_dstu)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty_data).getVisibility());
    }

    @Test
    public void quizNeedsAtLeastFourWords() {
        // Three words are one short of the quiz's minimum of four. Choosing the quiz must toast,
        // start nothing and leave the options dialog closed.
        insert(saved, "dstu2", "hello", "xin chào", "həˈləʊ", "book", "sách", "bʊk", "water", "nước", "ˈwɔːtə");
        TuDaLuuActivity activity = start();
        option(activity, R.id.ll_tracnghiemontap);
        assertEquals("Cần ít nhất 4 từ để sử dụng tính năng", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
