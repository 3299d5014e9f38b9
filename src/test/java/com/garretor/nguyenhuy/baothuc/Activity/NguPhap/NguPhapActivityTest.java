/*
 * Walks the grammar topic list and its detail screen. Each list click is expected to store the
 * clicked topic in the static AppHelper.currentTopic and start ChiTietNguPhapActivity. A detail
 * activity built afterwards reads that static to choose its title, text and image. Because the
 * detail screen is built without an intent, each test sets currentTopic first, either by a click
 * or directly.
 */
package com.garretor.nguyenhuy.baothuc.Activity.NguPhap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garretor.nguyenhuy.baothuc.AppHelper;
import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.saved.GrammarTopic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NguPhapActivityTest {

    /**
     * The detail screen is built with no intent, so whatever AppHelper.currentTopic holds at this
     * moment decides what it shows.
     */
    private ChiTietNguPhapActivity openDetail() {
        return Robolectric.buildActivity(ChiTietNguPhapActivity.class).setup().get();
    }

    @Test
    public void everyTopicOpensItsExplanation() {
        NguPhapActivity activity = Robolectric.setupActivity(NguPhapActivity.class);
        assertEquals("Ngữ Pháp", activity.getTitle().toString());
        ListView list = activity.findViewById(R.id.lv_nguphap);
        // All 23 topics are clicked in turn. Each click must start the detail screen with the
        // slide-in-right enter animation and leave the clicked item's title in currentTopic.
        assertEquals(23, list.getAdapter().getCount());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.performItemClick(null, i, i);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(ChiTietNguPhapActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(R.anim.slide_in_right, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
            assertEquals(list.getAdapter().getItem(i), AppHelper.currentTopic.getTitle());
            ChiTietNguPhapActivity detail = openDetail();
            String text = ((TextView) detail.findViewById(R.id.tv_grammarDetail)).getText().toString();
            // The topic key is the failure message, so an empty explanation names its topic; the
            // shown text may also contain no "(@" sequence.
            assertFalse(AppHelper.currentTopic.getTopicKey(), text.trim().isEmpty());
            assertFalse(text.contains("(@"));
            String key = AppHelper.currentTopic.getTopicKey();
            // Only the daiTuTucTu topic shows the extra image, and every other topic hides it with
            // GONE.
            assertEquals(key.equals("daiTuTucTu") ? View.VISIBLE : View.GONE,
                    detail.findViewById(R.id.img_daitutuctu).getVisibility());
            // For cauBiDong the title is fixed and the text starts with its theory heading. The
            // shown text must be a Spanned whose first ForegroundColorSpan has the given color.
            if (key.equals("cauBiDong")) {
                assertEquals("Câu bị động",
                        ((TextView) detail.findViewById(R.id.chi_tiet_nguphap_tv_title)).getText().toString());
                assertTrue(text.startsWith("* Lý thuyết:"));
                CharSequence shown = ((TextView) detail.findViewById(R.id.tv_grammarDetail)).getText();
                assertEquals(0xffcf1b24, ((Spanned) shown).getSpans(0, shown.length(),
                        ForegroundColorSpan.class)[0].getForegroundColor());
            }
        }
    }

    @Test
    public void unknownKeyShowsEmptyExplanation() {
        // The constructor takes the title first and the key second. An unknown key yields an empty
        // explanation, but the title is still shown and the image stays hidden.
        AppHelper.currentTopic = new GrammarTopic("Không có", "khongCo");
        ChiTietNguPhapActivity detail = openDetail();
        assertEquals("", ((TextView) detail.findViewById(R.id.tv_grammarDetail)).getText().toString());
        assertEquals("Không có",
                ((TextView) detail.findViewById(R.id.chi_tiet_nguphap_tv_title)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.img_daitutuctu).getVisibility());
    }
}
