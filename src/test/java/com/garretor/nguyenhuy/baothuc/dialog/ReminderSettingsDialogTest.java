/*
 * Tests the study-reminder dialog opened from the main screen, whose settings live in the
 * "NhacNho" preferences. Stored values fill the labels, checkboxes and colour swatches, and the
 * plus and minus buttons change them. Confirming has three outcomes. With overlay permission and a
 * saved word, it stores the settings and starts the floating service. Without permission, it asks
 * for it and stores nothing. With permission but no saved words, it stores the settings, shows a
 * toast and opens the saved-words screen. Cancel stops the service.
 */
package com.garretor.nguyenhuy.baothuc.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretor.nguyenhuy.baothuc.Activity.HocTuDaLuu.FloatingWidgetService;
import com.garretor.nguyenhuy.baothuc.Activity.Main.MainActivity;
import com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc.TuDaLuu.TuDaLuuActivity;
import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReminderSettingsDialogTest {

    MainActivity activity;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(MainActivity.class);
        prefs = activity.getSharedPreferences("NhacNho", 0);
    }

    private Dialog open() {
        activity.findViewById(R.id.ll_nhacNhoHoc).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Writes one five-column row straight into the saved-words table, opening the same file the
     * app reads. The confirm path checks this table to decide whether there is anything to show.
     */
    private void saveWord(String en, String vi) {
        new DatabaseHelper(activity, "TuDaLuu.sqlite", null, 1).getWritableDatabase()
                .execSQL("INSERT INTO dstu2 VALUES(null,?,?,null,'ko')", new Object[]{en, vi});
    }

    private String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void showsStoredSettingsAndPlusMinusChangeThem() {
        // commit() writes synchronously, so the values are in place before the dialog reads them
        // when it opens. docNghia2 and mauChu are left unset, so the dialog falls back to
        // unchecked and black.
        prefs.edit().putInt("timeLap2", 20).putInt("timeHien2", 5).putInt("size2", 18)
                .putInt("phatAm2", 0).putInt("phienAm2", 1).putInt("mauNen", Color.RED).commit();
        Dialog d = open();
        assertEquals("20s", text(d, R.id.tv_2_timeLap));
        assertEquals("5s", text(d, R.id.tv_2_timeHien));
        assertEquals("18", text(d, R.id.tv_2_size));
        assertFalse(((CheckBox) d.findViewById(R.id.cb_phatAm)).isChecked());
        assertTrue(((CheckBox) d.findViewById(R.id.cb_phienAm)).isChecked());
        assertFalse(((CheckBox) d.findViewById(R.id.cb_docNghia)).isChecked());
        // PorterDuffColorFilter equality compares colour and mode, so this checks the tint of each
        // swatch.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) d.findViewById(R.id.img_mauNen)).getColorFilter());
        assertEquals(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) d.findViewById(R.id.img_mauChu)).getColorFilter());

        // Starting from 20s, 5s and 18, one plus, one minus and two pluses give 21s, 4s and 20, so
        // each press moves a value by exactly 1.
        d.findViewById(R.id.btn_2_timeLap_cong).performClick();
        d.findViewById(R.id.btn_2_timeHien_tru).performClick();
        d.findViewById(R.id.btn_2_size_cong).performClick();
        d.findViewById(R.id.btn_2_size_cong).performClick();
        assertEquals("21s", text(d, R.id.tv_2_timeLap));
        assertEquals("4s", text(d, R.id.tv_2_timeHien));
        assertEquals("20", text(d, R.id.tv_2_size));
    }

    @Test
    public void confirmWithOverlayPermissionSavesSettingsAndStartsTheBubble() {
        // Nothing is stored, so the dialog opens on its defaults. With steps of 1, minus, plus and
        // minus ending at 7, 11 and 13 mean the defaults are 8s, 10s and 14.
        ShadowSettings.setCanDrawOverlays(true);
        saveWord("hello", "xin chào");
        Dialog d = open();
        d.findViewById(R.id.btn_2_timeLap_tru).performClick();
        d.findViewById(R.id.btn_2_timeHien_cong).performClick();
        d.findViewById(R.id.btn_2_size_tru).performClick();
        // Each click toggles a box: phatAm ends at 0 while docNghia and phienAm end at 1, so
        // phatAm starts on and the other two start off. The yellow background and black text are
        // stored untouched, so both are defaults.
        d.findViewById(R.id.cb_phatAm).performClick();
        d.findViewById(R.id.cb_docNghia).performClick();
        d.findViewById(R.id.cb_phienAm).performClick();
        d.findViewById(R.id.btn_nhacNho_xacNhan).performClick();

        assertEquals(7, prefs.getInt("timeLap2", -1));
        assertEquals(11, prefs.getInt("timeHien2", -1));
        assertEquals(13, prefs.getInt("size2", -1));
        assertEquals(0, prefs.getInt("phatAm2", -1));
        assertEquals(1, prefs.getInt("docNghia2", -1));
        assertEquals(1, prefs.getInt("phienAm2", -1));
        assertEquals(Color.YELLOW, prefs.getInt("mauNen", -1));
        assertEquals(Color.BLACK, prefs.getInt("mauChu", -1));
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(FloatingWidgetService.class.getName(), started.getComponent().getClassName());
        assertFalse(d.isShowing());
    }

    @Test
    public void confirmWithoutOverlayPermissionAsksForItAndSavesNothing() {
        ShadowSettings.setCanDrawOverlays(false);
        saveWord("hello", "xin chào");
        Dialog d = open();
        d.findViewById(R.id.btn_nhacNho_xacNhan).performClick();

        // The request goes to the overlay-permission settings page for this package with request
        // code 1102, which identifies the result when it comes back.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
        assertEquals("package:" + activity.getPackageName(), asked.intent.getDataString());
        assertEquals(1102, asked.requestCode);
        // The empty preferences map shows that the missing permission stops the confirm before
        // anything is written.
        assertTrue(prefs.getAll().isEmpty());
        assertNull(shadowOf(activity).getNextStartedService());
        assertTrue(d.isShowing());
    }

    @Test
    public void confirmWithNoSavedWordsSavesAndOpensTheSavedWords() {
        ShadowSettings.setCanDrawOverlays(true);
        Dialog d = open();
        d.findViewById(R.id.btn_nhacNho_xacNhan).performClick();

        // Eight keys are stored, the same set checked in the permission test: timeLap2, timeHien2,
        // size2, phatAm2, docNghia2, phienAm2, mauNen and mauChu.
        assertEquals(8, prefs.getAll().size());
        assertEquals("Không có từ nào trong 'Từ đã lưu'", ShadowToast.getTextOfLatestToast());
        assertEquals(TuDaLuuActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedService());
        assertFalse(d.isShowing());
    }

    @Test
    public void cancelStopsTheBubble() {
        Dialog d = open();
        // Robolectric records a stop request even for a service that was never started, so cancel
        // can be checked on a fresh dialog.
        d.findViewById(R.id.btn_nhacNho_huy).performClick();
        assertEquals(FloatingWidgetService.class.getName(),
                shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertFalse(d.isShowing());
    }
}
