/*
 * Opens the vocabulary-set dialog on a bare activity. Its constructor shows it, so the latest
 * dialog is picked up right after. Each of the four set rows must start TuVungActivity with an
 * intent that, once used to build that activity, gives the matching title and first word. The
 * irregular-verb row starts BatQuyTatActivity.
 */
package com.garretor.nguyenhuy.baothuc.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garretor.nguyenhuy.baothuc.Activity.BoTuVung.BatQuyTat.BatQuyTatActivity;
import com.garretor.nguyenhuy.baothuc.Activity.BoTuVung.TuVungActivity;
import com.garretor.nguyenhuy.baothuc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VocabularySetDialogTest {

    @Test
    public void eachSetRowOpensItsOwnSetAndVerbsOpenTheVerbTable() {
        Activity host = Robolectric.setupActivity(Activity.class);
        new VocabularySetDialog(host);
        Dialog dialog = ShadowDialog.getLatestDialog();

        // The three arrays are parallel: index i pairs a row id with its screen title and the
        // first word of its list.
        int[] rows = {R.id.ll_1000tu, R.id.ll_3000tu, R.id.ll_toeic, R.id.ll_ielts};
        String[] titles = {"1000 Từ Vựng Cơ Bản", "3000 Từ Vựng Thông Dụng", "Từ Vựng TOEIC", "Từ Vựng IELTS"};
        String[] firstWords = {"hello", "apple", "contract", "environment"};
        for (int i = 0; i < rows.length; i++) {
            dialog.findViewById(rows[i]).performClick();
            // Each click queues one started intent. Taking it here keeps the next pass from
            // reading an older one.
            Intent intent = shadowOf(host).getNextStartedActivity();
            assertEquals(TuVungActivity.class.getName(), intent.getComponent().getClassName());
            // Building the activity from the captured intent carries over whatever it holds that
            // selects the set.
            TuVungActivity set = Robolectric.buildActivity(TuVungActivity.class, intent).setup().get();
            assertEquals(titles[i], set.getTitle().toString());
            ListView list = set.findViewById(R.id.lv_1000tuvung);
            TextView word = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_en_pa_loai);
            // The row text starts with the English word followed by a space, so only the part
            // before the first space is compared.
            assertEquals(firstWords[i], word.getText().toString().split(" ")[0]);
        }

        dialog.findViewById(R.id.ll_batQuyTat).performClick();
        assertEquals(BatQuyTatActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
