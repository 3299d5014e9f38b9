/*
 * Robolectric tests for the main dictionary screen. They cover start-up databases, the debounced
 * word search and its result list, and the language toggle. They also cover speech input through
 * the clear button, the tiles, the fold-out options and the remove-ads purchase. The RxJava
 * computation scheduler is swapped for a TestScheduler and AsyncTask work runs inline, so a search
 * happens only when a test advances the clock. Its result shows only after the main looper idles.
 */
package com.garretor.nguyenhuy.baothuc.Activity.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.garretor.nguyenhuy.baothuc.Activity.DichVanBan.DichVanBanActivity;
import com.garretor.nguyenhuy.baothuc.Activity.HuongDan.HuongDanActivity;
import com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.LuyenNgheActivity;
import com.garretor.nguyenhuy.baothuc.Activity.MeanSearch.EnToVi.EnViActivity;
import com.garretor.nguyenhuy.baothuc.Activity.MeanSearch.ViToEn.ViEnActivity;
import com.garretor.nguyenhuy.baothuc.Activity.NguPhap.NguPhapActivity;
import com.garretor.nguyenhuy.baothuc.Activity.TraGanDay.TraGanDayActivity;
import com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc.TuDaLuu.TuDaLuuActivity;
import com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc.TuDaThuoc.TuDaThuocActivity;
import com.garretor.nguyenhuy.baothuc.AppHelper;
import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.database.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // The search's 200 ms debounce runs on this clock, and its AsyncTask runs in place.
    private final TestScheduler clock = new TestScheduler();
    /**
     * Set by start() or directly in a test; the helpers read it.
     */
    private MainActivity activity;

    /**
     * AppHelper.settingsStore is static, so it is cleared before and after each test to keep one
     * test's stored settings out of the next.
     */
    @Before
    public void setUp() {
        AppHelper.settingsStore = null;
        // Every request for the computation scheduler gets the shared TestScheduler, so debounce
        // timers move only with clock.advanceTimeBy.
        RxJavaHooks.setOnComputationScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return clock;
            }
        });
        // Runs each AsyncTask job on the calling thread at once.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    @After
    public void tearDown() {
        // Restores RxJava's default schedulers so later test classes are not tied to this clock.
        RxJavaHooks.reset();
        AppHelper.settingsStore = null;
    }

    private MainActivity start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        return activity;
    }

    /**
     * Advancing exactly 200 ms fires the debounce, and idling the main looper then lets the
     * results reach the list. Skipping the idle leaves the old list on screen, which the
     * pending-search test relies on.
     */
    private void type(String text) {
        ((EditText) activity.findViewById(R.id.edt_search)).setText(text);
        clock.advanceTimeBy(200, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView results() {
        return activity.findViewById(R.id.lv_ketqua);
    }

    /**
     * Builds a fresh row view with a null convertView and reads one TextView from it.
     */
    private String row(int position, int id) {
        View row = results().getAdapter().getView(position, null, results());
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * performItemClick takes a null view and uses the position as the id. getNextStartedActivity
     * pops the intent, so this returns null when nothing was started.
     */
    private Intent tap(int position) {
        results().performItemClick(null, position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    private String language() {
        return ((TextView) activity.findViewById(R.id.tv_en_vi)).getText().toString();
    }

    /**
     * img_del shows one of two drawables. The resource id it was made from tells the clear icon,
     * R.mipmap.del, from the microphone, R.mipmap.voice.
     */
    private int clearButtonImage() {
        return shadowOf(((ImageView) activity.findViewById(R.id.img_del)).getDrawable()).getCreatedFromResId();
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * count(*) comes back as one row with one column, read after moving to the first row.
     */
    private int count(String database, String table) {
        Cursor c = new DatabaseHelper(activity, database, null, 1).query("SELECT count(*) FROM " + table);
        c.moveToFirst();
        return c.getInt(0);
    }

    /**
     * The package's launch intent must resolve to MainActivity. Starting with it must leave the
     * three dictionary database files on disk and the three user tables empty.
     */
    @Test
    public void launcherStartsMainScreenWithTilesAndItsDatabases() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_tuDaLuu).getVisibility());
        assertEquals(View.GONE, results().getVisibility());
        assertEquals("E", language());
        assertTrue(app.getDatabasePath("anhviet_a.db").exists());
        assertTrue(app.getDatabasePath("vietanh_a.db").exists());
        assertTrue(app.getDatabasePath("anhanh_a.db").exists());
        assertEquals(0, count("TuDaLuu.sqlite", "dstu2"));
        assertEquals(0, count("TuDaThuoc.sqlite", "dstudathuoc2"));
        assertEquals(0, count("TraGanDay.sqlite", "dstu2"));
    }

    @Test
    public void typingListsMatchesClearingHidesThemAndTapOpensTheWord() {
        start();
        // "hel" gives three matches, with hello first and helmet third, so position 1 is help.
        type("hel");
        assertEquals(View.VISIBLE, results().getVisibility());
        assertEquals(3, results().getAdapter().getCount());
        assertEquals("hello", row(0, R.id.tv_word));
        assertEquals("xin chào", row(0, R.id.tv_short_mean));
        assertEquals("helmet", row(2, R.id.tv_word));
        assertEquals(R.mipmap.del, clearButtonImage());

        // Tapping opens the English entry with word and shortMean extras, and also records the
        // word in the recent-lookup table.
        Intent intent = tap(1);
        assertEquals(EnViActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("help", intent.getStringExtra("word"));
        assertEquals("sự giúp đỡ; giúp đỡ", intent.getStringExtra("shortMean"));
        Cursor recent = new DatabaseHelper(activity, "TraGanDay.sqlite", null, 1)
                .query("SELECT word, shortMean FROM dstu2");
        assertTrue(recent.moveToFirst());
        assertEquals("help", recent.getString(0));
        assertEquals("sự giúp đỡ; giúp đỡ", recent.getString(1));

        // With text present, img_del clears it, which also hides the results and turns the icon
        // back into the microphone.
        activity.findViewById(R.id.img_del).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.edt_search)).getText().toString());
        assertEquals(View.GONE, results().getVisibility());
        assertEquals(R.mipmap.voice, clearButtonImage());
    }

    /**
     * A tap is resolved against the list on screen, not the pending search, so position 1 still
     * means help.
     */
    @Test
    public void tapWhileTheNextSearchIsPendingOpensTheShownWord() {
        start();
        type("hel");
        ((EditText) activity.findViewById(R.id.edt_search)).setText("help");
        clock.advanceTimeBy(200, TimeUnit.MILLISECONDS);
        // That search has run but not yet shown its one result: the list still shows the three.
        assertEquals("help", tap(1).getStringExtra("word"));
    }

    @Test
    public void toggleSearchesVietnameseAndTapOpensTheVietnameseEntry() {
        start();
        // "sach" has no English match. Toggling to V reruns the current text at once, since the
        // count changes without any typing.
        type("sach");
        assertEquals(0, results().getAdapter().getCount());

        activity.findViewById(R.id.tv_en_vi).performClick();
        assertEquals("V", language());
        assertEquals(1, results().getAdapter().getCount());
        assertEquals("sách", row(0, R.id.tv_word));
        Intent intent = tap(0);
        assertEquals(ViEnActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("sách", intent.getStringExtra("word"));

        // A new query while in V searches Vietnamese too; toggling back searches English again.
        type("nha");
        assertEquals("nhà", row(0, R.id.tv_word));
        // Toggling back to E reruns "nha" in English, which matches nothing.
        activity.findViewById(R.id.tv_en_vi).performClick();
        assertEquals("E", language());
        assertEquals(0, results().getAdapter().getCount());
    }

    @Test
    public void microphoneAsksForSpeechInTheCurrentLanguageAndFillsTheBox() {
        start();
        // With an empty box, img_del acts as the microphone and starts speech recognition in the
        // toggle's language, which is en for E.
        Intent speech = click(R.id.img_del);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        assertEquals("en", speech.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        Intent answer = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("hello", "yellow")));
        // The first candidate of the result list fills the search box.
        shadowOf(activity).receiveResult(speech, Activity.RESULT_OK, answer);
        assertEquals("hello", ((EditText) activity.findViewById(R.id.edt_search)).getText().toString());

        // The box must be emptied first, or img_del would clear instead of listening. Toggling to
        // V then asks for vi.
        activity.findViewById(R.id.img_del).performClick();
        activity.findViewById(R.id.tv_en_vi).performClick();
        assertEquals("vi", click(R.id.img_del).getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        // checkActivities(true) makes a start fail when no activity can handle the intent. Nothing
        // is recorded and the unsupported-speech toast is shown instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(click(R.id.img_del));
        assertEquals("Sorry! Your device doesn't support speech input", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tilesOpenTheirScreensAndDialogs() {
        start();
        Object[][] screens = {
                {R.id.ll_tuDaLuu, TuDaLuuActivity.class}, {R.id.ll_tuDaThuoc, TuDaThuocActivity.class},
                {R.id.ll_caiDatPhatAm, NguPhapActivity.class}, {R.id.ll_luyennghe, LuyenNgheActivity.class},
                {R.id.ll_traGanDay, TraGanDayActivity.class}, {R.id.ll_dichVanBan, DichVanBanActivity.class},
                {R.id.ll_huongDan, HuongDanActivity.class}};
        // Each tile's intent must name its screen's class.
        for (Object[] screen : screens) {
            assertEquals(((Class<?>) screen[1]).getName(),
                    click((Integer) screen[0]).getComponent().getClassName());
        }
        // selectedPosition is static and reads 3 once all seven tiles have been clicked.
        assertEquals(3, AppHelper.selectedPosition);

        // These two tiles open dialogs instead; each dialog is identified by a view only its
        // layout has.
        activity.findViewById(R.id.ll_nhacNhoHoc).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_nhacNho_xacNhan));
        activity.findViewById(R.id.ll_bo_tu_vung).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ll_1000tu));

        // The error-report tile starts a chooser wrapping an email SENDTO intent with a mailto
        // address.
        Intent email = click(R.id.ll_baoLoi).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("feedback@mail.example", email.getData().getSchemeSpecificPart());
    }

    /**
     * Without activity checks, the store links are started as they are. With checks on, nothing
     * handles them, so each tile falls back to its web address. A browser ResolveInfo is
     * registered for exactly those two addresses so the fallback resolves.
     */
    @Test
    public void rateAndScreenTranslateOpenTheStoreOrElseTheWeb() {
        start();
        assertEquals("market://details?id=com.example.dictionary", click(R.id.ll_danhGia).getDataString());
        assertEquals("market://details?id=com.recognize_text.translate.screen",
                click(R.id.ll_screen_shot).getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        String[] web = {"http://play.google.com/store/apps/details?id=com.example.dictionary",
                "http://play.google.com/store/apps/details?id=com.recognize_text.translate.screen"};
        for (String address : web) {
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(address)), browser);
        }
        assertEquals(web[0], click(R.id.ll_danhGia).getDataString());
        assertEquals(web[1], click(R.id.ll_screen_shot).getDataString());
    }

    @Test
    public void moreOptionsFoldAndUnfold() {
        start();
        View options = activity.findViewById(R.id.ll_contain_more_option);
        assertEquals(View.GONE, options.getVisibility());
        activity.findViewById(R.id.ll_more).performClick();
        assertEquals(View.VISIBLE, options.getVisibility());
        // The arrow is rotated 180 degrees while the options are open.
        assertEquals(180f, activity.findViewById(R.id.img_more_down).getRotation(), 0f);
        activity.findViewById(R.id.ll_more).performClick();
        assertEquals(View.GONE, options.getVisibility());
    }

    /**
     * With no store connection, the remove-ads tile fails with a toast and leaves the flag, the
     * banner and the tile as they were.
     */
    @Test
    public void removeAdsFailsWithoutStoreAndAPurchaseHidesAdsAndTile() {
        start();
        activity.findViewById(R.id.ll_remove_ads).performClick();
        assertEquals("Failed, Please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(AppHelper.getSettings(activity).getFlag("removeAds"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_remove_ads).getVisibility());

        // What the store answers once the purchase has gone through.
        activity.onPurchasesUpdated(BillingClient.BillingResponse.OK, Collections.singletonList(new Purchase()));
        assertTrue(AppHelper.getSettings(activity).getFlag("removeAds"));
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.adView_medium).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_remove_ads).getVisibility());

        // A new activity started afterwards reads the stored flag and hides the tile from the
        // start.
        assertEquals(View.GONE, start().findViewById(R.id.ll_remove_ads).getVisibility());
    }
}
