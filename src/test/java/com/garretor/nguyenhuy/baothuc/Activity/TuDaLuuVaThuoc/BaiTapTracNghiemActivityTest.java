/*
 * Plays the multiple-choice quiz, started from the saved-words and learned-words screens and
 * reusing the database helpers of TuDaLuuActivityTest. startQuiz opens a list screen, picks the
 * quiz entry in its options dialog and builds the quiz from the started intent. askedWord reveals
 * the current word, and waitForNextQuestion advances main-looper time so the quiz's delayed move
 * to the next question runs. One test scores ten rounds and follows the result screen's buttons.
 * The other marks a learned word as known until too few words remain.
 */
package com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc;

import static com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc.TuDaLuu.TuDaLuuActivityTest.SQL_LEARNED;
import static com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc.TuDaLuu.TuDaLuuActivityTest.SQL_SAVED;
import static com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc.TuDaLuu.TuDaLuuActivityTest.insert;
import static com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc.TuDaLuu.TuDaLuuActivityTest.open;
import static com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc.TuDaLuu.TuDaLuuActivityTest.rows;
import static com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc.TuDaLuu.TuDaLuuActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garretor.nguyenhuy.baothuc.Activity.Main.MainActivity;
import com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc.TuDaLuu.TuDaLuuActivity;
import com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc.TuDaThuoc.TuDaThuocActivity;
import com.garretor.nguyenhuy.baothuc.AppHelper;
import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BaiTapTracNghiemActivityTest {

    /**
     * Flat triples of word, meaning and phonetic, laid out as insert expects: five words, one more
     * than the four the quiz needs.
     */
    static final String[] WORDS = {"hello", "xin chào", "həˈləʊ", "book", "sách", "bʊk",
            "water", "nước", "ˈwɔːtə", "school", "trường học", "skuːl", "good", "tốt", "ɡʊd"};
    /**
     * The four answer views, searched in this order for the right or wrong meaning.
     */
    static final int[] CHOICES = {R.id.bt_tv1, R.id.bt_tv2, R.id.bt_tv3, R.id.bt_tv4};

    DatabaseHelper saved;
    DatabaseHelper learned;
    /**
     * Maps each word to its meaning so that a round's correct choice can be found from the asked
     * word.
     */
    Map<String, String> meanings = new HashMap<>();

    @Before
    public void setUp() {
        saved = open("TuDaLuu.sqlite", SQL_SAVED);
        learned = open("TuDaThuoc.sqlite", SQL_LEARNED);
        // Steps by three and takes each word with the meaning after it, skipping the phonetic.
        for (int i = 0; i < WORDS.length; i += 3) {
            meanings.put(WORDS[i], WORDS[i + 1]);
        }
    }

    /** Starts the quiz from a list screen's options dialog, as the user does. */
    static BaiTapTracNghiemActivity startQuiz(Class<? extends Activity> listScreen) {
        Activity list = Robolectric.buildActivity(listScreen).setup().get();
        list.findViewById(R.id.fab_add).performClick();
        // The options dialog is the latest one shown after the add button; its quiz entry must
        // start BaiTapTracNghiemActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_tracnghiemontap).performClick();
        Intent quiz = shadowOf(list).getNextStartedActivity();
        assertEquals(BaiTapTracNghiemActivity.class.getName(), quiz.getComponent().getClassName());
        // Building the quiz from the list's own intent gives it whatever extras the list screen
        // passed.
        return Robolectric.buildActivity(BaiTapTracNghiemActivity.class, quiz).setup().get();
    }

    /** Reveals the asked word with the show icon. */
    static String askedWord(BaiTapTracNghiemActivity quiz) {
        // Until the show icon is tapped the content reads "...", so the word has to be revealed
        // before its meaning can be matched.
        quiz.findViewById(R.id.bt_img_show).performClick();
        return text(quiz.getWindow().getDecorView(), R.id.bt_tv_content);
    }

    static void waitForNextQuestion() {
        // idleFor advances the paused main looper's clock by three seconds and runs tasks posted
        // with delays up to that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void tenRoundsFromSavedWordsScoreMoveKnownWordAndShowTheResult() {
        // Round 1: marking the revealed word known toasts Đã thuộc and copies the word to the
        // learned table with its meaning. It also removes the word from the saved table, leaving
        // four of the five.
        insert(saved, "dstu2", WORDS);
        BaiTapTracNghiemActivity quiz = startQuiz(TuDaLuuActivity.class);
        assertEquals("...", text(quiz.getWindow().getDecorView(), R.id.bt_tv_content));
        String known = askedWord(quiz);
        // Revealing the word also speaks it.
        assertEquals(known, shadowOf(quiz.tts).getLastSpokenText());
        quiz.findViewById(R.id.btn_dathuoc).performClick();
        assertEquals("Đã thuộc", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(learned, "dstudathuoc2").size());
        assertTrue(rows(learned, "dstudathuoc2").get(0).startsWith(known + "|" + meanings.get(known) + "|"));
        assertEquals(4, rows(saved, "dstu2").size());
        waitForNextQuestion();

        // Rounds 2-9 right (each tapped twice: only the first tap counts), round 10 wrong.
        for (int round = 2; round <= 10; round++) {
            String meaning = meanings.get(askedWord(quiz));
            for (int id : CHOICES) {
                TextView choice = quiz.findViewById(id);
                // Comparing the match with round < 10 picks the correct meaning in rounds 2 to 9
                // and the first wrong one in round 10.
                if (choice.getText().toString().equals(meaning) == (round < 10)) {
                    choice.performClick();
                    choice.performClick();
                    break;
                }
            }
            waitForNextQuestion();
        }

        // After round 10 the quiz starts the result screen and finishes itself. Rounds 2 to 9 give
        // eight right answers, so the 9/10 score counts round 1, which was answered by marking the
        // word known, as a point.
        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(KetQua10TuActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(quiz.isFinishing());
        KetQua10TuActivity screen = Robolectric.buildActivity(KetQua10TuActivity.class, result).setup().get();
        assertEquals("9/10", text(screen.getWindow().getDecorView(), R.id.ketqua_tv_diem));

        // The continue button starts a new quiz, and the exit button goes to MainActivity.
        screen.findViewById(R.id.ketqua_btn_tieptuc).performClick();
        assertEquals(BaiTapTracNghiemActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.ketqua_btn_thoat).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void knownWordFromLearnedWordsLeavesThemAndTooFewWordsEndTheQuiz() {
        // Exactly four learned words, the minimum, while the saved table stays empty.
        insert(learned, "dstudathuoc2", "hello", "xin chào", "həˈləʊ", "book", "sách", "bʊk",
                "water", "nước", "ˈwɔːtə", "school", "trường học", "skuːl");
        AppHelper.selectedPosition = 3; // as left by opening the saved words from the main screen
        BaiTapTracNghiemActivity quiz = startQuiz(TuDaThuocActivity.class);

        String known = askedWord(quiz);
        // From the learned list, marking a word known deletes it instead of moving it. The button
        // toasts Đã xóa, becomes invisible and writes nothing to the saved table.
        quiz.findViewById(R.id.btn_dathuoc).performClick();
        assertEquals("Đã xóa", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.btn_dathuoc).getVisibility());
        assertEquals(3, rows(learned, "dstudathuoc2").size());
        assertTrue(!rows(learned, "dstudathuoc2").toString().contains(known + "|"));
        assertEquals(0, rows(saved, "dstu2").size());

        // With three words left, moving to the next question shows the minimum-words toast and
        // finishes the quiz.
        waitForNextQuestion();
        assertEquals("Cần ít nhất 4 từ để có thể sử dụng được tính năng", ShadowToast.getTextOfLatestToast());
        assertTrue(quiz.isFinishing());
    }
}
