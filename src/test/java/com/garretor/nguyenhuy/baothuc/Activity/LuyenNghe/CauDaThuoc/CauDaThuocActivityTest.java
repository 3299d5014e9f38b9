/*
 * Robolectric tests for the learned-sentence screen, set up like the saved-sentence tests but with
 * three rows in the learned table. Rows show newest first, so positions 0, 1 and 2 hold ids 3, 2
 * and 1. The tests cover the move-back icon, speaking, deleting and the options dialog.
 */
package com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.CauDaThuoc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CauDaThuocActivityTest {
    private CauDaThuocActivity activity;
    private ListView list;

    @Before
    public void learnThree() {
        SentenceTables.create(RuntimeEnvironment.getApplication());
        SentenceTables.add(RuntimeEnvironment.getApplication(), SentenceTables.LEARNED, "Nice to meet you.", "Rất vui được gặp bạn.");
        SentenceTables.add(RuntimeEnvironment.getApplication(), SentenceTables.LEARNED, "I don't understand.", "Tôi không hiểu.");
        SentenceTables.add(RuntimeEnvironment.getApplication(), SentenceTables.LEARNED, "See you tomorrow.", "Hẹn gặp lại bạn ngày mai.");
        activity = Robolectric.setupActivity(CauDaThuocActivity.class);
        list = activity.findViewById(R.id.lv_dstu);
    }

    @Test
    public void movesOneBackToSavedAndDeletesAnother() {
        list.getAdapter().getView(1, null, list).findViewById(R.id.img_save).performClick();
        assertEquals("Đã chuyển vào 'Câu đã lưu'", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("I don't understand.|Tôi không hiểu."), SentenceTables.rows(activity, SentenceTables.SAVED));

        // After the move the list holds ids 3 and 1, so position 0 is still "See you tomorrow.".
        View first = list.getAdapter().getView(0, null, list);
        first.findViewById(R.id.img_speak).performClick();
        assertEquals("See you tomorrow.", shadowOf(activity.tts).getLastSpokenText());
        // Removing two of the three rows, one by the move and one by delete, leaves only id 1 in
        // the learned table.
        first.findViewById(R.id.img_delete).performClick();
        assertEquals("Đã Xóa", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(Arrays.asList("Nice to meet you.|Rất vui được gặp bạn."), SentenceTables.rows(activity, SentenceTables.LEARNED));
    }

    /**
     * The options dialog here hides the quick-add entry. Delete all goes through a confirm dialog,
     * and idling the main looper lets its posted work land before the checks.
     */
    @Test
    public void optionsOfferNoQuickAddAndDeleteAllEmptiesTheTable() {
        activity.findViewById(R.id.fab_add2).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, options.findViewById(R.id.ll_themNhanh).getVisibility());
        options.findViewById(R.id.ll_xoaTatCa).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), SentenceTables.rows(activity, SentenceTables.LEARNED));
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty_data2).getVisibility());
    }
}
