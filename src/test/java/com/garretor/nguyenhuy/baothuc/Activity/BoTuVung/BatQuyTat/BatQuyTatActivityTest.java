/*
 * Robolectric checks on BatQuyTatActivity's irregular verb list: five rows with their three forms
 * and meaning, a search box that narrows rows by prefix, and a tap that opens EnViActivity for the
 * chosen verb.
 */
package com.garretor.nguyenhuy.baothuc.Activity.BoTuVung.BatQuyTat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garretor.nguyenhuy.baothuc.Activity.MeanSearch.EnToVi.EnViActivity;
import com.garretor.nguyenhuy.baothuc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatQuyTatActivityTest {

    /**
     * Reads a row's text by view id so each check can compare one column.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheVerbsWithTheirFormsAndMeaning() {
        // setupActivity runs onCreate through resume, so the list and its adapter exist before the
        // first assertion.
        BatQuyTatActivity activity = Robolectric.setupActivity(BatQuyTatActivity.class);
        ListView list = activity.findViewById(R.id.lv_main4);
        assertEquals(5, list.getCount());
        // A null convertView makes the adapter build a fresh row for position 0.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("be", text(row, R.id.tv_v1));
        assertEquals("was/were", text(row, R.id.tv_v2));
        assertEquals("been", text(row, R.id.tv_v3));
        assertEquals("thì, là, ở", text(row, R.id.tv_vi));
    }

    @Test
    public void filterNarrowsTheListAndAPrefixWithNoMatchEmptiesIt() {
        BatQuyTatActivity activity = Robolectric.setupActivity(BatQuyTatActivity.class);
        ListView list = activity.findViewById(R.id.lv_main4);
        EditText search = activity.findViewById(R.id.edt_main4);

        search.setText("be");
        // "be" keeps two verbs, and "begin" is the second of them, at position 1.
        assertEquals(2, list.getCount());
        assertEquals("begin", text(list.getAdapter().getView(1, null, list), R.id.tv_v1));

        search.setText("x");
        // A prefix no verb starts with leaves no rows, and the empty text below brings all five
        // back.
        assertEquals(0, list.getCount());

        search.setText("");
        assertEquals(5, list.getCount());
    }

    @Test
    public void tappingAVerbOpensItsDictionaryEntry() {
        BatQuyTatActivity activity = Robolectric.setupActivity(BatQuyTatActivity.class);
        ListView list = activity.findViewById(R.id.lv_main4);
        ((EditText) activity.findViewById(R.id.edt_main4)).setText("ta");
        // The position counts within the filtered list, so after "ta" position 0 is "take".
        shadowOf(list).performItemClick(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnViActivity.class.getName(), intent.getComponent().getClassName());
        // The extras use the word, mean and shortMean keys that EnViActivity reads in onCreate.
        assertEquals("take", intent.getStringExtra("word"));
        assertFalse(intent.getStringExtra("mean").isEmpty());
        assertTrue(intent.getStringExtra("shortMean").contains("lấy"));
    }
}
