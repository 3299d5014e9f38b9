/*
 * Tests the saved-word quiz screen. setUp creates dstu2 and sets timeLap1, save() inserts words
 * and records each en→phienAm pair, and asked() reads the asked word from the top label. The first
 * test matches the five choices against those meanings, taps a wrong choice and then the right
 * one, and checks the wake-up alarm. The second test checks that the warning moves a word to the
 * learned table, and that this is refused once only five words remain.
 */
package com.garretor.nguyenhuy.baothuc.Activity.HocTuDaLuu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.widget.TextView;

import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    Context app = RuntimeEnvironment.getApplication();
    Map<String, String> meanings = new HashMap<>();
    DatabaseHelper saved = new DatabaseHelper(app, "TuDaLuu.sqlite", null, 1);

    @Before
    public void setUp() {
        saved.execute("CREATE TABLE IF NOT EXISTS dstu2(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "en VARCHAR(40),phienAm VARCHAR(40),vi VARCHAR(60),loai VARCHAR(40))");
        // timeLap1 30 shows up as the alarm firing about 30 000 ms after the right answer.
        app.getSharedPreferences("NhacNho", 0).edit().putInt("timeLap1", 30).commit();
    }

    /**
     * Each row is (en, phienAm, loai), with vi left null. meanings maps en to the phienAm value,
     * because that is the text the quiz shows as choices.
     */
    private void save(String[][] words) {
        for (String[] w : words) {
            saved.getWritableDatabase().execSQL("INSERT INTO dstu2 VALUES(null,?,?,null,?)", w);
            meanings.put(w[0], w[1]);
        }
    }

    private String asked(Main2Activity activity) {
        // The label holds the word, then three spaces, then more text. Splitting on that gap and
        // taking piece 0 gives the word, e.g. "hello" from "hello   …".
        return ((TextView) activity.findViewById(R.id.tv_en_pa)).getText().toString().split("   ")[0];
    }

    @Test
    public void quizShowsAWordWithFiveChoicesAndTheRightOneReArmsTheAlarm() {
        // Six words give one asked word and enough others for five distinct choices.
        save(new String[][]{{"hello", "xin chào", null}, {"book", "quyển sách", null},
                {"water", "nước", null}, {"school", "trường học", null}, {"good", "tốt", null},
                {"apple", "quả táo", null}});
        Main2Activity activity = Robolectric.setupActivity(Main2Activity.class);
        String asked = asked(activity);
        assertTrue(meanings.containsKey(asked));

        int[] ids = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5};
        Set<String> choices = new HashSet<>();
        TextView right = null, wrong = null;
        for (int id : ids) {
            TextView choice = activity.findViewById(id);
            choices.add(choice.getText().toString());
            assertTrue(meanings.containsValue(choice.getText().toString()));
            // Exactly one choice equals the asked meaning, and wrong keeps the last other choice
            // seen. Five distinct texts show that no meaning repeats.
            if (choice.getText().toString().equals(meanings.get(asked))) right = choice;
            else wrong = choice;
        }
        assertEquals(5, choices.size());

        // A wrong tap turns that choice red, but the screen stays open and no alarm is scheduled.
        wrong.performClick();
        assertEquals(Color.RED, wrong.getCurrentTextColor());
        assertFalse(activity.isFinishing());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertNull(alarms.getNextScheduledAlarm());

        // before is taken just ahead of the right tap, so the trigger time can be checked as now +
        // 30 000 ms within one second. The alarm's PendingIntent targets Main2Activity.
        long before = System.currentTimeMillis();
        right.performClick();
        assertEquals(Color.GREEN, right.getCurrentTextColor());
        assertTrue(activity.isFinishing());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertTrue(Math.abs(alarm.getTriggerAtMs() - before - 30000) < 1000);
        assertEquals(Main2Activity.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void warningMovesTheAskedWordToLearnedUnlessOnlyFiveAreLeft() {
        new DatabaseHelper(app, "TuDaThuoc.sqlite", null, 1).execute("CREATE TABLE IF NOT EXISTS dstudathuoc2(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "en VARCHAR(40),phienAm VARCHAR(40),vi VARCHAR(60),loai VARCHAR(40))");
        // Words with apostrophes, six in all: moving one must keep its en and phienAm intact, and
        // it leaves exactly five.
        save(new String[][]{{"don't", "đừng", "/dəʊnt/"}, {"it's", "nó là", "/ɪts/"},
                {"let's", "hãy cùng", "/lets/"}, {"I'm", "tôi là", "/aɪm/"},
                {"can't", "không thể", "/kɑːnt/"}, {"won't", "sẽ không", "/wəʊnt/"}});
        Main2Activity activity = Robolectric.setupActivity(Main2Activity.class);
        String asked = asked(activity);
        activity.findViewById(R.id.img_warning).performClick();
        // Confirming the dialog and then idling the looper lets the move and its toast run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("Đã Xóa", ShadowToast.getTextOfLatestToast());
        // One row has left dstu2, the same en and phienAm are now in dstudathuoc2, and the screen
        // is closing.
        assertEquals(5, saved.query("SELECT * FROM dstu2").getCount());
        Cursor learned = new DatabaseHelper(app, "TuDaThuoc.sqlite", null, 1)
                .query("SELECT en, phienAm FROM dstudathuoc2");
        assertTrue(learned.moveToFirst());
        assertEquals(asked, learned.getString(0));
        assertEquals(meanings.get(asked), learned.getString(1));
        assertTrue(activity.isFinishing());

        // With five words left, a second confirmation is refused with a toast. Nothing is deleted
        // and the screen stays open.
        activity = Robolectric.setupActivity(Main2Activity.class);
        activity.findViewById(R.id.img_warning).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Nếu xóa từ này"));
        assertEquals(5, saved.query("SELECT * FROM dstu2").getCount());
        assertFalse(activity.isFinishing());
    }
}
