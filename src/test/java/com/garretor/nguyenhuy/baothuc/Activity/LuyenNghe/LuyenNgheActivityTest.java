/*
 * Robolectric tests for the listening hub. Each clickable row either starts a screen or shows a
 * dialog. When the saved table is empty, the quiz and listening rows instead redirect to the saved
 * list with a toast. The open helper clicks a row and reports which activity class, if any, was
 * started next.
 */
package com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.BaiTapLuyenNghe.BaiTapLuyenNgheActivity;
import com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.CauDaLuu.CauDaLuuActivity;
import com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.CauDaThuoc.CauDaThuocActivity;
import com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.MotNghinCauTiengAnhThongDung.MotNghinCauTiengAnhActivity;
import com.garretor.nguyenhuy.baothuc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LuyenNgheActivityTest {

    /**
     * getNextStartedActivity consumes the intent, so each call sees only what the latest click
     * started; null means no activity was started.
     */
    private Class<?> open(LuyenNgheActivity hub, int row) {
        hub.findViewById(row).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        return next == null ? null : shadowOf(next).getIntentClass();
    }

    @Test
    public void eachRowOpensItsScreen() {
        LuyenNgheActivity hub = Robolectric.setupActivity(LuyenNgheActivity.class);
        // The row is added after setup, which relies on the hub having created the table. The quiz
        // and listening rows read the table at click time, so one saved row is enough to unlock
        // them.
        SentenceTables.add(hub, SentenceTables.SAVED, "Nice to meet you.", "Rất vui được gặp bạn.");

        assertEquals(MotNghinCauTiengAnhActivity.class, open(hub, R.id.tv_1000cau));
        assertEquals(CauDaLuuActivity.class, open(hub, R.id.tv_cau_da_luu));
        assertEquals(CauDaThuocActivity.class, open(hub, R.id.tv_cau_da_thuoc));
        assertEquals(BaiTapLuyenNgheActivity.class, open(hub, R.id.tv_baitaaptracnghiem));
        // With a sentence saved, the listening row starts no activity and shows a dialog instead.
        assertEquals(null, open(hub, R.id.tv_luyennghekhidanglamviec));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void quizAndListeningWithNothingSavedSendToTheSavedList() {
        LuyenNgheActivity hub = Robolectric.setupActivity(LuyenNgheActivity.class);

        assertEquals(CauDaLuuActivity.class, open(hub, R.id.tv_baitaaptracnghiem));
        assertEquals("Chưa có câu nào được lưu ", ShadowToast.getTextOfLatestToast());
        // Clearing the toast record makes the next check prove that a second toast was shown.
        ShadowToast.reset();
        assertEquals(CauDaLuuActivity.class, open(hub, R.id.tv_luyennghekhidanglamviec));
        assertEquals("Chưa có câu nào được lưu ", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
