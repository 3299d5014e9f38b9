/*
 * Drives the listen-while-working dialog from the listening hub activity. It seeds one saved
 * sentence, changes the repeat interval, the delay before the translation is read and the
 * read-translation checkbox, then starts. It checks the values stored in the "LuyenNghe"
 * preferences, the service that was started and the toast. It then checks that reopening the
 * dialog shows the stored values and that its stop control stops the same service.
 */
package com.garretor.nguyenhuy.baothuc.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.LuyenNgheActivity;
import com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.LuyenNgheKhiDangLamViec.LuyenNgheKhiDangLamViecService;
import com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.SentenceTables;
import com.garretor.nguyenhuy.baothuc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListeningSettingsDialogTest {

    private String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void plusMinusAndCheckboxAreSavedAndStartTheServiceThenStopStopsIt() {
        LuyenNgheActivity hub = Robolectric.setupActivity(LuyenNgheActivity.class);
        SentenceTables.add(hub, SentenceTables.SAVED, "Nice to meet you.", "Rất vui được gặp bạn.");
        hub.findViewById(R.id.tv_luyennghekhidanglamviec).performClick();
        Dialog d = ShadowDialog.getLatestDialog();

        // The expected 12s and 9s depend on the dialog's starting values and its step per press;
        // change them together.
        d.findViewById(R.id.dialog_luyennghe_btn_timeLap_cong).performClick();
        d.findViewById(R.id.dialog_luyennghe_btn_timeLap_cong).performClick();
        d.findViewById(R.id.dialog_luyennghe_btn_timedocbandich_tru).performClick();
        // Clicking toggles the checkbox. The stored docBanDich of 0 below shows it started checked
        // and is now off, and that it is saved as an int rather than a boolean.
        d.findViewById(R.id.dialog_luyennghe_cb_docbandich).performClick();
        assertEquals("12s", text(d, R.id.dialog_luyennghe_tv_timeLap));
        assertEquals("9s", text(d, R.id.dialog_luyennghe_tv_timedocbandich));
        d.findViewById(R.id.dialog_luyennghe_btn_batdau).performClick();

        SharedPreferences sp = hub.getSharedPreferences("LuyenNghe", 0);
        // Times are stored as the displayed strings, with the "s" suffix, not as numbers.
        assertEquals("12s", sp.getString("timeLap", null));
        assertEquals("9s", sp.getString("docBanDichSau", null));
        assertEquals(0, sp.getInt("docBanDich", -1));
        assertEquals(LuyenNgheKhiDangLamViecService.class.getName(),
                shadowOf(hub).getNextStartedService().getComponent().getClassName());
        assertEquals("Đã bật luyện nghe (hãy đeo tai nghe vào để học)", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());
        // Takes any stopped-service record already queued, so the later check sees only the one
        // caused by the stop control.
        shadowOf(hub).getNextStoppedService();

        // reopened, it shows the saved values; "Ngừng" stops the service
        hub.findViewById(R.id.tv_luyennghekhidanglamviec).performClick();
        d = ShadowDialog.getLatestDialog();
        assertEquals("12s", text(d, R.id.dialog_luyennghe_tv_timeLap));
        assertEquals("9s", text(d, R.id.dialog_luyennghe_tv_timedocbandich));
        assertFalse(((CheckBox) d.findViewById(R.id.dialog_luyennghe_cb_docbandich)).isChecked());
        d.findViewById(R.id.dialog_luyennghe_ngung).performClick();
        assertEquals(LuyenNgheKhiDangLamViecService.class.getName(),
                shadowOf(hub).getNextStoppedService().getComponent().getClassName());
        assertEquals("Đã tắt luyện nghe", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());
    }
}
