/*
 * Robolectric tests for the listening service, with one saved sentence. Settings are written to
 * shared preferences, the service is created and started, and the main looper is advanced by whole
 * seconds. The tests then read what TextToSpeech has spoken so far.
 */
package com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.LuyenNgheKhiDangLamViec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.SentenceTables;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LuyenNgheKhiDangLamViecServiceTest {
    private Context app;

    @Before
    public void saveOneSentence() {
        app = RuntimeEnvironment.getApplication();
        SentenceTables.create(app);
        SentenceTables.add(app, SentenceTables.SAVED, "Nice to meet you.", "Rất vui được gặp bạn.");
    }

    /**
     * The preferences are committed before the service is built, so it reads a 3 s lap and a 2 s
     * translation delay, with docBanDich 1 for translation on. Each call builds a new service, so
     * its spoken list starts empty.
     */
    private List<String> listen(int docBanDich, int seconds) {
        app.getSharedPreferences("LuyenNghe", 0).edit().putString("timeLap", "3s")
                .putString("docBanDichSau", "2s").putInt("docBanDich", docBanDich).commit();
        LuyenNgheKhiDangLamViecService service = Robolectric.buildService(LuyenNgheKhiDangLamViecService.class)
                .create().startCommand(0, 1).get();
        assertEquals(1111, shadowOf(service).getLastForegroundNotificationId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return shadowOf(service.tts).getSpokenTextList();
    }

    @Test
    public void speaksTheSentenceThenItsTranslationAfterThePauseThenTheSentenceAgain() {
        // After 1 s only the sentence has been spoken. By 4 s the translation has followed after
        // the pause, and the 3 s lap has started the sentence again.
        assertEquals(Arrays.asList("Nice to meet you."), listen(1, 1));
        assertEquals(Arrays.asList("Nice to meet you.", "Rất vui được gặp bạn.", "Nice to meet you."),
                listen(1, 4));
    }

    @Test
    public void withoutTranslationItRepeatsSentencesEveryLap() {
        // With translation off, 5 s covers laps starting at 0 s and 3 s, so the sentence is heard
        // twice.
        assertEquals(Arrays.asList("Nice to meet you.", "Nice to meet you."), listen(0, 5));
    }
}
