/*
 * Tests the listening quiz over saved sentences. tables() creates the sentence tables and saves
 * one sentence, add() saves more, and next() idles the main looper three seconds to reach the next
 * round. The main test plays ten rounds, reading the quiz's fields currentSentence,
 * correctPosition, tts, sentences and roundCount to find the right option, then follows the score
 * to the result screen. The other test checks that fewer than four saved sentences end the quiz.
 */
package com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.BaiTapLuyenNghe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.CauDaLuu.CauDaLuuActivity;
import com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.SentenceTables;
import com.garretor.nguyenhuy.baothuc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BaiTapLuyenNgheActivityTest {
    /**
     * The option views in display order. correctPosition is 1-based, so OPTIONS[correctPosition -
     * 1] is the right answer's view.
     */
    private static final int[] OPTIONS = {R.id.bt_tv1, R.id.bt_tv2, R.id.bt_tv3, R.id.bt_tv4};

    @Before
    public void tables() {
        SentenceTables.create(RuntimeEnvironment.getApplication());
        SentenceTables.add(RuntimeEnvironment.getApplication(), SentenceTables.SAVED, "Nice to meet you.", "Rất vui được gặp bạn.");
    }

    private void next() {
        // After three seconds of looper time the next round is on screen, as the roundCount check
        // confirms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private void add(String... enVi) {
        // Arguments alternate en and vi, so add("a", "b", "c", "d") saves two rows.
        for (int i = 0; i < enVi.length; i += 2)
            SentenceTables.add(RuntimeEnvironment.getApplication(), SentenceTables.SAVED, enVi[i], enVi[i + 1]);
    }

    /** the four options show four different meanings */
    private void assertOptionsDiffer(BaiTapLuyenNgheActivity quiz) {
        // The set collapses duplicate texts, so a size of four means no two options share a
        // meaning.
        Set<String> meanings = new HashSet<>();
        for (int id : OPTIONS) meanings.add(((TextView) quiz.findViewById(id)).getText().toString());
        assertEquals(4, meanings.size());
    }

    @Test
    public void tenRoundsScoreKnownSentenceMovesAndResultShowsScore() {
        // Together with the sentence from tables() this makes five. Once one is marked known, four
        // remain, still enough for four distinct options.
        add("See you tomorrow.", "Hẹn gặp lại bạn ngày mai.", "How much is this?", "Cái này giá bao nhiêu?",
                "Thank you.", "Cảm ơn.", "Good night.", "Chúc ngủ ngon.");
        BaiTapLuyenNgheActivity quiz = Robolectric.setupActivity(BaiTapLuyenNgheActivity.class);

        // round 1: the sentence is spoken, its meaning is one of the four options; "Đã thuộc" counts and moves it,
        // the quiz asks it no more and the speaker still replays it until the next round
        String known = quiz.currentSentence.getWord();
        assertEquals(known, shadowOf(quiz.tts).getLastSpokenText());
        assertEquals(quiz.currentSentence.getMeaning(),
                ((TextView) quiz.findViewById(OPTIONS[quiz.correctPosition - 1])).getText().toString());
        quiz.findViewById(R.id.btn_dathuoc).performClick();
        assertEquals("Đã thuộc", ShadowToast.getTextOfLatestToast());
        assertFalse(quiz.sentences.contains(quiz.currentSentence));
        quiz.findViewById(R.id.bt_img_loa).performClick();
        assertEquals(known, shadowOf(quiz.tts).getLastSpokenText());
        // Rows come back as "en|vi" strings, and the known sentence is now only in the learned
        // table.
        assertEquals(4, SentenceTables.rows(quiz, SentenceTables.SAVED).size());
        assertEquals(Arrays.asList(known + "|" + quiz.currentSentence.getMeaning()), SentenceTables.rows(quiz, SentenceTables.LEARNED));
        next();
        assertEquals(2, quiz.roundCount);

        // round 2 wrong (a second tap is ignored), rounds 3-10 right; each round's options differ
        assertOptionsDiffer(quiz);
        // correctPosition % 4 picks the option after the right one and wraps around, so position 4
        // gives OPTIONS[0]. The next tap on the right option is ignored, so round 2 scores
        // nothing.
        int wrong = OPTIONS[quiz.correctPosition % 4];
        quiz.findViewById(wrong).performClick();
        quiz.findViewById(OPTIONS[quiz.correctPosition - 1]).performClick();
        next();
        // Rounds 3 to 10 are answered right. Round 1 counts through "Đã thuộc" and round 2 is
        // wrong, so the score is 1 + 0 + 8 = 9.
        for (int round = 3; round <= 10; round++) {
            assertOptionsDiffer(quiz);
            quiz.findViewById(OPTIONS[quiz.correctPosition - 1]).performClick();
            next();
        }

        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(KetQua10CauActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(9, result.getIntExtra("diem", -1));
        assertTrue(quiz.isFinishing());

        // The result screen shows the diem extra as "9/10", and its continue button starts a new
        // quiz.
        KetQua10CauActivity screen = Robolectric.buildActivity(KetQua10CauActivity.class, result).setup().get();
        assertEquals("9/10", ((TextView) screen.findViewById(R.id.ketqua_tv_diem)).getText().toString());
        screen.findViewById(R.id.ketqua_btn_tieptuc).performClick();
        assertEquals(BaiTapLuyenNgheActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fewerThanFourSavedSentencesEndTheQuiz() {
        // With the sentence from tables() this makes three, one short of the four the quiz needs,
        // so it shows a toast, opens CauDaLuuActivity and finishes.
        add("See you tomorrow.", "Hẹn gặp lại bạn ngày mai.", "How much is this?", "Cái này giá bao nhiêu?");
        BaiTapLuyenNgheActivity quiz = Robolectric.setupActivity(BaiTapLuyenNgheActivity.class);
        assertEquals("Cần lưu ít nhất 4 câu để có thể sử dụng được tính năng", ShadowToast.getTextOfLatestToast());
        assertEquals(CauDaLuuActivity.class.getName(),
                shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        assertTrue(quiz.isFinishing());
    }
}
