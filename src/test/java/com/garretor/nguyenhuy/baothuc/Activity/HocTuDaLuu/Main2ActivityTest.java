package com.garretor.nguyenhuy.baothuc.Activity.HocTuDaLuu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    Context app = RuntimeEnvironment.getApplication();
    Map<String, String> meanings = new HashMap<>();

    @Before
    public void setUp() {
        DatabaseHelper saved = new DatabaseHelper(app, "TuDaLuu.sqlite", null, 1);
        saved.execute("CREATE TABLE IF NOT EXISTS dstu2(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "en VARCHAR(40),phienAm VARCHAR(40),vi VARCHAR(60),loai VARCHAR(40))");
        String[][] words = {{"hello", "xin chào"}, {"book", "quyển sách"}, {"water", "nước"},
                {"school", "trường học"}, {"good", "tốt"}, {"apple", "quả táo"}};
        for (String[] w : words) {
            saved.getWritableDatabase().execSQL("INSERT INTO dstu2 VALUES(null,?,?,null,null)", w);
            meanings.put(w[0], w[1]);
        }
        app.getSharedPreferences("NhacNho", 0).edit().putInt("timeLap1", 30).commit();
    }

    @Test
    public void quizShowsAWordWithFiveChoicesAndTheRightOneReArmsTheAlarm() {
        Main2Activity activity = Robolectric.setupActivity(Main2Activity.class);
        String asked = ((TextView) activity.findViewById(R.id.tv_en_pa)).getText().toString().split(" ")[0];
        assertTrue(meanings.containsKey(asked));

        int[] ids = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5};
        Set<String> choices = new HashSet<>();
        TextView right = null, wrong = null;
        for (int id : ids) {
            TextView choice = activity.findViewById(id);
            choices.add(choice.getText().toString());
            assertTrue(meanings.containsValue(choice.getText().toString()));
            if (choice.getText().toString().equals(meanings.get(asked))) right = choice;
            else wrong = choice;
        }
        assertEquals(5, choices.size());

        wrong.performClick();
        assertEquals(Color.RED, wrong.getCurrentTextColor());
        assertFalse(activity.isFinishing());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertNull(alarms.getNextScheduledAlarm());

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
}
