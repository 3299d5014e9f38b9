/*
 * Tests the floating word bubble service against two databases, a saved-words table seeded with
 * one word and an empty learned-words table, plus NhacNho preferences for timing, text size and
 * colours. start() builds and starts the service and returns the single view it adds to the window
 * manager. wait() advances the main looper clock to step through the timed cycle: word shown, then
 * meaning added, then bubble hidden, then bubble back. Taps, drags and long presses on the bubble
 * check moving a word to learned, the close zone and opening the dictionary entry. Some tests set
 * the service's currentIndex and savedWords directly to fix the word order.
 */
package com.garretor.nguyenhuy.baothuc.Activity.HocTuDaLuu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garretor.nguyenhuy.baothuc.Activity.MeanSearch.EnToVi.EnViActivity;
import com.garretor.nguyenhuy.baothuc.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FloatingWidgetServiceTest {

    /**
     * The helpers open the databases by file name, and the tests show the service reading and
     * writing these same tables.
     */
    Context app = RuntimeEnvironment.getApplication();
    DatabaseHelper saved = new DatabaseHelper(app, "TuDaLuu.sqlite", null, 1);
    DatabaseHelper learned = new DatabaseHelper(app, "TuDaThuoc.sqlite", null, 1);
    FloatingWidgetService service;

    @Before
    public void setUp() {
        // Các bảng do MainActivity tạo khi mở app
        saved.execute("CREATE TABLE IF NOT EXISTS dstu2(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "en VARCHAR(40),phienAm VARCHAR(40),vi VARCHAR(60),loai VARCHAR(40))");
        learned.execute("CREATE TABLE IF NOT EXISTS dstudathuoc2(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "en VARCHAR(40),phienAm VARCHAR(40),vi VARCHAR(60),loai VARCHAR(40))");
        // Seeds "hello" with "xin chào" in the phienAm column, null vi and "ko" in loai. The
        // bubble shows the phienAm value as the meaning.
        saved.getWritableDatabase().execSQL("INSERT INTO dstu2 VALUES(null,?,?,null,?)",
                new Object[]{"hello", "xin chào", "ko"});
        // These values match the cycle the tests observe: with timeHien2 4 and timeLap2 3, the
        // meaning appears at 2 s, the bubble goes at 4 s and returns 3 s later. size2 20 shows up
        // as a text size of 20.
        app.getSharedPreferences("NhacNho", 0).edit().putInt("timeHien2", 4).putInt("timeLap2", 3)
                .putInt("size2", 20).putInt("phatAm2", 0)
                .putInt("mauNen", Color.BLUE).putInt("mauChu", Color.WHITE).commit();
    }

    /**
     * Returns the views currently added through the service's window manager shadow. The bubble
     * and the close zone are separate windows.
     */
    private List<View> windows() {
        ShadowWindowManagerImpl wm = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    private LinearLayout start() {
        // Calls create, then startCommand with flags 0 and start id 1. The bubble is added by
        // then, so exactly one window must exist.
        service = Robolectric.buildService(FloatingWidgetService.class).create().startCommand(0, 1).get();
        assertEquals(1, windows().size());
        return (LinearLayout) windows().get(0);
    }

    /**
     * Advances the main looper clock by ms and runs every task due by then, so the timed cycle
     * moves forward without real waiting.
     */
    private void wait(int ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void bubbleShowsWordThenMeaningInChosenColoursAndComesBack() {
        LinearLayout bubble = start();
        assertEquals(Color.BLUE, ((ColorDrawable) bubble.getBackground()).getColor());
        assertEquals(1, bubble.getChildCount());
        TextView word = (TextView) bubble.getChildAt(0);
        assertEquals("hello", word.getText().toString());
        assertEquals(Color.WHITE, word.getCurrentTextColor());
        assertEquals(20f, word.getTextSize(), 0.01f);

        // At 2 s the meaning becomes a second child, and at 4 s the bubble is removed. Three more
        // seconds bring it back.
        wait(2000);
        assertEquals(2, bubble.getChildCount());
        assertEquals("xin chào", ((TextView) bubble.getChildAt(1)).getText().toString());
        wait(2000);
        assertTrue(windows().isEmpty());
        wait(3000);
        assertEquals(1, windows().size());
    }

    @Test
    public void doubleTapMovesTheWordToLearnedThenServiceStopsWithNoWordsLeft() {
        LinearLayout bubble = start();
        // Two clicks before the wait count as a double tap. The row is deleted from dstu2 and
        // inserted into dstudathuoc2 with en, phienAm and loai kept, and a toast is shown.
        bubble.performClick();
        bubble.performClick();
        wait(1000);
        assertEquals("Đã thuộc", ShadowToast.getTextOfLatestToast());
        assertEquals(0, saved.query("SELECT * FROM dstu2").getCount());
        Cursor c = learned.query("SELECT en, phienAm, loai FROM dstudathuoc2");
        assertTrue(c.moveToFirst());
        assertEquals("hello", c.getString(0));
        assertEquals("xin chào", c.getString(1));
        assertEquals("ko", c.getString(2));

        // The saved list is now empty, so when the next cycle comes round the service shows a
        // toast and stops itself.
        wait(10000);
        assertEquals("Không còn từ nào trong 'Từ Đã Lưu'", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void secondDoubleTapOnTheSameBubbleMovesNoOtherWord() {
        // A second saved word makes it possible to see whether a repeated double tap moves some
        // other word.
        saved.getWritableDatabase().execSQL("INSERT INTO dstu2 VALUES(null,'book','quyển sách',null,'ko')");
        LinearLayout bubble = start();
        // The shown word is put first in the list, so another word comes after it
        if (FloatingWidgetService.currentIndex == 1) {
            // If the shown word is second, reversing the list and resetting the index puts it
            // first, so the test runs from a known order whichever word was picked.
            Collections.reverse(service.savedWords);
            FloatingWidgetService.currentIndex = 0;
        }
        // Two double taps on the same bubble must move only the shown word: one row leaves dstu2
        // and one arrives in dstudathuoc2.
        for (int i = 0; i < 2; i++) {
            bubble.performClick();
            bubble.performClick();
            wait(1000);
        }
        assertEquals(1, saved.query("SELECT * FROM dstu2").getCount());
        assertEquals(1, learned.query("SELECT * FROM dstudathuoc2").getCount());
    }

    @Test
    public void startingAgainWhileRunningKeepsOneBubbleAndItsCycle() {
        ServiceController<FloatingWidgetService> controller =
                Robolectric.buildService(FloatingWidgetService.class).create().startCommand(0, 1);
        service = controller.get();
        // A second start command while running must neither add a bubble nor restart the timer.
        // The window still hides 4 s after the first start and returns 3 s later.
        controller.startCommand(0, 2);
        assertEquals(1, windows().size());
        wait(4000);
        assertTrue(windows().isEmpty());
        wait(3000);
        assertEquals(1, windows().size());
    }

    @Test
    public void dragShowsCloseZoneAndDropOnItStopsTheService() {
        LinearLayout bubble = start();
        long t = SystemClock.uptimeMillis();
        int w = app.getResources().getDisplayMetrics().widthPixels;
        int h = app.getResources().getDisplayMetrics().heightPixels;
        // Pressing on the bubble adds a second window, the close zone, showing the error mipmap.
        bubble.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w / 2, h / 2, 0));
        assertEquals(2, windows().size());
        ImageView closeZone = (ImageView) ((LinearLayout) windows().get(1)).getChildAt(0);
        assertEquals(com.garretor.nguyenhuy.baothuc.R.mipmap.error, shadowOf(closeZone.getDrawable()).getCreatedFromResId());
        // The move goes 30 px right of centre and 50 px above the bottom edge. Releasing there
        // leaves a single window and makes the service stop itself.
        bubble.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, w / 2 + 30, h - 50, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, w / 2 + 30, h - 50, 0));
        assertEquals(1, windows().size());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void phoneticComesFromTheDictionaryAndTripleTapOrLongPressOpensTheEntry() {
        // With phienAm2 set to 1, a second line under the word shows the dictionary phonetic
        // instead of the stored phienAm column.
        app.getSharedPreferences("NhacNho", 0).edit().putInt("phienAm2", 1).commit();
        LinearLayout bubble = start();
        assertEquals("hello\n/həˈləʊ/", ((TextView) bubble.getChildAt(0)).getText().toString());

        // Three clicks before the wait count as a triple tap. It opens EnViActivity with the word
        // and its entry, and the saved row stays in place.
        bubble.performClick();
        bubble.performClick();
        bubble.performClick();
        wait(1000);
        Intent entry = shadowOf(service).getNextStartedActivity();
        assertEquals(EnViActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("hello", entry.getStringExtra("word"));
        assertEquals("xin chào", entry.getStringExtra("shortMean"));
        assertTrue(entry.getStringExtra("mean").contains("chào anh!"));
        assertEquals(1, saved.query("SELECT * FROM dstu2").getCount());

        long t = SystemClock.uptimeMillis();
        // A 1 px move between down and long press still lets the long press open the entry.
        bubble.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 101, 100, 0));
        bubble.performLongClick();
        assertEquals("hello", shadowOf(service).getNextStartedActivity().getStringExtra("word"));
    }
}
