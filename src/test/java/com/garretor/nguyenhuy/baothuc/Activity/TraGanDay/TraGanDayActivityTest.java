/*
 * Checks the recent-lookups screen. Two lookups are recorded through AppHelper.saveRecentLookup
 * into TraGanDay.sqlite, and the list must show them as "word: shortMean" with the latest first.
 * Tapping a row must open the English-to-Vietnamese entry for that word.
 */
package com.garretor.nguyenhuy.baothuc.Activity.TraGanDay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.garretor.nguyenhuy.baothuc.Activity.MeanSearch.EnToVi.EnViActivity;
import com.garretor.nguyenhuy.baothuc.AppHelper;
import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TraGanDayActivityTest {

    @Test
    public void listsLookupsNewestFirstAndOpensOne() {
        Application app = RuntimeEnvironment.getApplication();
        // The table with word and shortMean columns is created first so the two saves have a table
        // to write to.
        new DatabaseHelper(app, "TraGanDay.sqlite", null, 1).execute("CREATE TABLE IF NOT EXISTS dstu2(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "word VARCHAR(40),shortMean VARCHAR(60))");
        AppHelper.saveRecentLookup(app, "hello", "xin chào");
        AppHelper.saveRecentLookup(app, "book", "sách; đặt trước");
        TraGanDayActivity activity = Robolectric.setupActivity(TraGanDayActivity.class);

        ListView list = (ListView) activity.findViewById(R.id.lv_tra_gan_day);
        assertEquals(2, list.getAdapter().getCount());
        // book was saved second, so it is at position 0 and hello at position 1.
        assertEquals("book: sách; đặt trước", list.getAdapter().getItem(0));
        assertEquals("hello: xin chào", list.getAdapter().getItem(1));

        // Clicking position 1 therefore opens hello, with its word and short meaning as extras.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnViActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("hello", next.getStringExtra("word"));
        assertEquals("xin chào", next.getStringExtra("shortMean"));
    }
}
