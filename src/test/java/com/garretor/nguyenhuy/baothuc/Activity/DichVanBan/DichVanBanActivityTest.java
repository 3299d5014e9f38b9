/*
 * Drives the text-translation screen under Robolectric against a local translate server whose
 * address is committed into default shared preferences before the activity is created. A logging
 * handler on the OkHttp client logger captures each outgoing GET line in requests, so tests can
 * check the language pair and the encoded text in the query. Each interaction clicks a view, then
 * waitUntilLoaded polls the progress bar while idling the main looper until background work has
 * delivered its callbacks. The tests cover typed text, voice results, copy and clear, per-word
 * dictionary links, and OCR of a picked and cropped image. ReadingMedia replaces MediaStore bitmap
 * loading for the OCR test.
 */
package com.garretor.nguyenhuy.baothuc.Activity.DichVanBan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garretor.nguyenhuy.baothuc.Activity.MeanSearch.EnToVi.EnViActivity;
import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.translate.GoogleTranslator;
import com.google.translate.TranslateServer;
import com.sun.net.httpserver.HttpServer;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class DichVanBanActivityTest {

    private HttpServer server;
    private DichVanBanActivity activity;
    private EditText input;
    private TextView result;
    // Requests as the app's HTTP logging writes them ("--> GET http://...").
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * The handler is added in setUp and removed in tearDown because this logger is shared across
     * the JVM, so handlers from earlier test instances would otherwise pile up on it.
     */
    private final Logger okhttpLog = Logger.getLogger("okhttp3.OkHttpClient");
    /**
     * Only messages starting with "--> GET" are kept, so requests.get(0) is the first translation
     * call and response lines are ignored.
     */
    private final Handler requestLog = new Handler() {
        @Override
        public void publish(LogRecord record) {
            if (record.getMessage().startsWith("--> GET")) requests.add(record.getMessage());
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    /**
     * Order matters here: the platform step must run before anything loads Retrofit, and the base
     * URL must be committed before setupActivity so the activity's translator is pointed at the
     * local server.
     */
    @Before
    public void setUp() throws Exception {
        // Retrofit picks its platform once, from java.vm.name: as on a device, its callbacks then
        // run on the main thread.
        String vm = System.getProperty("java.vm.name");
        // Class.forName forces retrofit2.Platform to initialize while the property reads Dalvik.
        // The real value is then restored so the rest of the JVM still sees the actual VM name.
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform");
        System.setProperty("java.vm.name", vm);
        // The port passed is 0, and the port actually bound is read back from getAddress() when
        // the base URL is built below.
        server = TranslateServer.start(0);
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the key is in place before the activity is created on
        // the next lines.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(GoogleTranslator.BASE_URL_KEY,
                        "http://127.0.0.1:" + server.getAddress().getPort() + "/translate_a/")
                .commit();
        okhttpLog.addHandler(requestLog);
        activity = Robolectric.setupActivity(DichVanBanActivity.class);
        input = activity.findViewById(R.id.edt_dich_van_ban);
        result = activity.findViewById(R.id.tv_result);
    }

    @After
    public void tearDown() {
        okhttpLog.removeHandler(requestLog);
        server.stop(0);
    }

    // Lets the background work (HTTP, OCR) finish and its main-thread callbacks run.
    private void waitUntilLoaded() throws InterruptedException {
        View loading = activity.findViewById(R.id.pb_loading);
        // Loops at most 600 times at 50 ms each, about 30 seconds, while the loader is visible.
        // Each pass sleeps so background threads can progress, then idles the main looper so their
        // posted callbacks run. The assert fails the test if the loader is still showing at the
        // limit.
        for (int i = 0; i < 600 && loading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, loading.getVisibility());
    }

    /**
     * Sets the text, clicks translate, then blocks until loading ends, so callers can read result
     * right after this returns.
     */
    private void translate(String text) throws InterruptedException {
        input.setText(text);
        activity.findViewById(R.id.tv_translate).performClick();
        waitUntilLoaded();
    }

    @Test
    public void translatesLinesBothWaysAndShowsErrorWhenServerIsDown() throws Exception {
        translate("good morning\nmy family");
        assertEquals("good morning\nmy family", result.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_contain_result).getVisibility());
        // Spaces go out as %20 and the newline as %0A, so both lines travel in one q parameter:
        // "good morning\nmy family" becomes q=good%20morning%0Amy%20family. The logged line is
        // passed as the assertion message so that a failure shows it.
        assertTrue(requests.get(0), requests.get(0).contains("sl=en&tl=vi&dt=t&q=good%20morning%0Amy%20family"));

        // Swapping changes the source label to Việt and flips the query to sl=vi&tl=en, which is
        // checked on the second logged request.
        activity.findViewById(R.id.ll_swap_language).performClick();
        assertEquals("Việt", ((TextView) activity.findViewById(R.id.tv_language_source)).getText().toString());
        translate("xin chào");
        assertEquals("xin chào", result.getText().toString());
        assertTrue(requests.get(1), requests.get(1).contains("sl=vi&tl=en"));

        // With the server stopped the request fails, and the result view shows the app's error
        // text instead of a translation.
        server.stop(0);
        translate("hello");
        assertEquals("Có lỗi xảy ra, Vui lòng thử lại", result.getText().toString());
    }

    @Test
    public void voiceInputFillsTheBoxAndTranslates() throws Exception {
        activity.findViewById(R.id.img_dvb_voice).performClick();
        Intent voice = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());
        // The recognizer is asked for English, matching the default English source language.
        assertEquals("en", voice.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        // Two candidates are returned and only the first reaches the input box. Translation then
        // starts without a click, which is why the test only waits for loading.
        shadowOf(activity).receiveResult(voice, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("good morning", "good mourning"))));
        assertEquals("good morning", input.getText().toString());
        waitUntilLoaded();
        assertEquals("good morning", result.getText().toString());
    }

    @Test
    public void copiesTheTextAndClearEmptiesTheBoxAndHidesTheResult() throws Exception {
        translate("good morning");
        activity.findViewById(R.id.img_dvb_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("good morning", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Đã sao chép", ShadowToast.getTextOfLatestToast());

        // Delete empties the input and also hides the result container.
        activity.findViewById(R.id.img_dvb_delete).performClick();
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_contain_result).getVisibility());
    }

    @Test
    public void tappingAWordOfTheTextOrResultOpensItsDictionaryEntry() throws Exception {
        // "my book." yields exactly two clickable spans, and the second opens "book" without the
        // trailing dot.
        translate("my book.");
        // Word mode hides the edit box and shows the text in tv_dich_van_ban, with one
        // ClickableSpan per word.
        activity.findViewById(R.id.img_dvb_word_translate).performClick();
        TextView words = activity.findViewById(R.id.tv_dich_van_ban);
        assertEquals(View.GONE, input.getVisibility());
        ClickableSpan[] links = ((Spanned) words.getText()).getSpans(0, words.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The click starts EnViActivity with the word, its short meaning and the full entry from
        // the dictionary, and the full entry includes the phonetic.
        links[1].onClick(words);
        Intent entry = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnViActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("book", entry.getStringExtra("word"));
        assertEquals("sách; đặt trước", entry.getStringExtra("shortMean"));
        assertTrue(entry.getStringExtra("mean").contains("/bʊk/"));

        // The result view gets the same per-word links. Its text equals the input here, so it also
        // has two spans.
        activity.findViewById(R.id.img_dvb_word_translate_result).performClick();
        links = ((Spanned) result.getText()).getSpans(0, result.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // "my" is not in the sample dictionary: its entry opens empty.
        links[0].onClick(result);
        assertEquals("", shadowOf(activity).getNextStartedActivity().getStringExtra("word"));
    }

    // The gallery hands an image to the crop screen, whose result is read by OCR into the box.
    private void pickImage(File image) throws Exception {
        activity.findViewById(R.id.img_dvb_gallery).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The gallery pick is answered with a file Uri for the drawn image, and the activity then
        // launches the crop screen.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(image)));
        Intent crop = shadow.getNextStartedActivity();
        // Builds the real CropImageActivity from the activity's crop intent and returns its result
        // code and intent to the activity, as though the crop had been accepted.
        ShadowActivity cropScreen = shadowOf(Robolectric.buildActivity(CropImageActivity.class, crop).setup().get());
        shadow.receiveResult(crop, cropScreen.getResultCode(), cropScreen.getResultIntent());
        // OCR runs off the main thread, so this waits up to about 30 seconds for text to appear in
        // the box, then waitUntilLoaded waits for the translation it triggers. A blank image fills
        // the box with "No text", so this loop ends there too.
        for (int i = 0; i < 600 && input.length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitUntilLoaded();
    }

    /**
     * Draws black 40-point sans-serif text at x=20, baseline y=60, on a white 360×90 image and
     * writes it as picked.png in the cache dir. Every call overwrites the same file, and an empty
     * string gives a blank image.
     */
    private File drawImage(String text) throws Exception {
        BufferedImage image = new BufferedImage(360, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 360, 90);
        g.setColor(java.awt.Color.BLACK);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 40));
        g.drawString(text, 20, 60);
        g.dispose();
        File file = new File(activity.getCacheDir(), "picked.png");
        ImageIO.write(image, "png", file);
        return file;
    }

    // Robolectric's MediaStore hands back a blank bitmap; this reads the image as Android does.
    @Implements(MediaStore.Images.Media.class)
    public static class ReadingMedia {
        /**
         * Opens the Uri through the ContentResolver and decodes it with BitmapFactory, which
         * returns null if decoding fails. The stream is closed once decoding is done.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
            InputStream in = cr.openInputStream(url);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        }
    }

    /**
     * The Config installs ReadingMedia only for this test, so OCR works on the drawn pixels.
     */
    @Test
    @Config(shadows = ReadingMedia.class)
    public void readsTextFromAPickedImageAndTranslatesIt() throws Exception {
        pickImage(drawImage("Hello world"));
        assertEquals("Hello world", input.getText().toString());
        assertEquals("Hello world", result.getText().toString());
        assertTrue(requests.get(0), requests.get(0).contains("sl=en&tl=vi&dt=t&q=Hello%20world"));

        // A blank image puts "No text" in the box but sends no translation request, so the log
        // still holds a single entry.
        pickImage(drawImage(""));
        assertEquals("No text", input.getText().toString());
        assertEquals(1, requests.size());
    }
}
