/*
 * Robolectric tests for the saved-sentence screen. Before each test, two rows go into the saved
 * table, and only then is the activity started, so its list loads them. Tests press row icons or
 * entries of the options dialog opened from fab_add2, then check the adapter, the latest toast and
 * both tables through SentenceTables. The list shows rows newest first, so the last row inserted
 * sits at position 0.
 */
package com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.CauDaLuu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CauDaLuuActivityTest {
    private CauDaLuuActivity activity;
    private ListView list;

    /**
     * create must run first: it makes both tables and clears the active network, which keeps
     * speech offline. The two inserts get ids 1 and 2, so the list shows the second one at
     * position 0.
     */
    @Before
    public void saveTwo() {
        SentenceTables.create(RuntimeEnvironment.getApplication());
        SentenceTables.add(RuntimeEnvironment.getApplication(), SentenceTables.SAVED, "Nice to meet you.", "Rất vui được gặp bạn.");
        SentenceTables.add(RuntimeEnvironment.getApplication(), SentenceTables.SAVED, "See you tomorrow.", "Hẹn gặp lại bạn ngày mai.");
        activity = Robolectric.setupActivity(CauDaLuuActivity.class);
        list = activity.findViewById(R.id.lv_dstu);
    }

    /**
     * Builds a fresh row with a null convertView and reads its tv_en text, so the result reflects
     * the adapter's current data.
     */
    private String en(int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_en)).getText().toString();
    }

    /**
     * Opens the options dialog from the floating button, then clicks the entry with the given id
     * inside the newest dialog.
     */
    private void option(int id) {
        activity.findViewById(R.id.fab_add2).performClick();
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /**
     * The delete icon moves the row instead of dropping it: afterwards the saved table keeps only
     * id 1, and the learned table holds the removed sentence.
     */
    @Test
    public void listsNewestFirstSpeaksAndMovesOneToLearned() {
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty_data2).getVisibility());
        assertEquals("See you tomorrow.", en(0));
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.img_speak).performClick();
        // The device is offline, so the speak icon hands the text straight to TextToSpeech.
        assertEquals("See you tomorrow.", shadowOf(activity.tts).getLastSpokenText());

        row.findViewById(R.id.img_delete).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Đã Xóa", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Nice to meet you.|Rất vui được gặp bạn."), SentenceTables.rows(activity, SentenceTables.SAVED));
        assertEquals(Arrays.asList("See you tomorrow.|Hẹn gặp lại bạn ngày mai."), SentenceTables.rows(activity, SentenceTables.LEARNED));
    }

    /**
     * The extra row gets id 3 and so shows at position 0. The network is reported as a connected
     * Wi-Fi link, and a new activity is built so its list includes that row. The check is that
     * speech still ends in TextToSpeech with both spaces intact.
     */
    @Test
    public void onlineSpeakOfASentenceWithDoubleSpacesFallsBackToSpeech() {
        SentenceTables.add(activity, SentenceTables.SAVED, "Good  night.", "Chúc ngủ ngon.");
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // AsyncTask work runs on the calling thread, so it completes inside the click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.setupActivity(CauDaLuuActivity.class);
        list = activity.findViewById(R.id.lv_dstu);
        list.getAdapter().getView(0, null, list).findViewById(R.id.img_speak).performClick();
        // Runs main-looper work queued up to 1200 ms ahead before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals("Good  night.", shadowOf(activity.tts).getLastSpokenText());
    }

    /**
     * A 1 to 983 range is refused with a toast, and an empty end field adds nothing, so the table
     * stays at two rows. A 1 to 3 range appends rows with ids 3, 4 and 5 in descending sample
     * order. Sample 1 therefore gets the highest id and shows at position 0, with sample 2 at
     * position 1. The dialog then closes.
     */
    @Test
    public void quickAddSavesTheRangeAndRefusesBadNumbers() {
        option(R.id.ll_themNhanh);
        Dialog quick = ShadowDialog.getLatestDialog();
        EditText from = quick.findViewById(R.id.edt_dialogThem_sttdau), to = quick.findViewById(R.id.edt_dialogThem_sttcuoi);
        from.setText("1");
        to.setText("983");
        quick.findViewById(R.id.btn_dialogThem_XacNhanNhanh).performClick();
        assertEquals("Số Nhập Không Hợp Lệ!", ShadowToast.getTextOfLatestToast());
        to.setText("");
        quick.findViewById(R.id.btn_dialogThem_XacNhanNhanh).performClick();
        assertEquals(2, SentenceTables.rows(activity, SentenceTables.SAVED).size());

        to.setText("3");
        quick.findViewById(R.id.btn_dialogThem_XacNhanNhanh).performClick();
        assertEquals("Đã Lưu ", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Nice to meet you.|Rất vui được gặp bạn.", "See you tomorrow.|Hẹn gặp lại bạn ngày mai.",
                "Nice to meet you.|Rất vui được gặp bạn.", "What's your name?|Bạn tên là gì?", "Hello, how are you?|Xin chào, bạn khỏe không?"),
                SentenceTables.rows(activity, SentenceTables.SAVED));
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("Hello, how are you?", en(0));
        assertEquals("What's your name?", en(1));
        assertTrue(!quick.isShowing());
    }

    /**
     * Confirming with the positive button and then idling the main looper lets posted work finish
     * before the table, the adapter and the empty-state view are checked.
     */
    @Test
    public void deleteAllEmptiesTheTable() {
        option(R.id.ll_xoaTatCa);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), SentenceTables.rows(activity, SentenceTables.SAVED));
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty_data2).getVisibility());
        assertEquals("Đã xóa", ShadowToast.getTextOfLatestToast());
    }
}
