/*
 * Runs as a foreground service that speaks saved sentences aloud in a timed loop. On start it
 * loads the saved-sentence rows and reads the timing options from the "LuyenNghe" preferences,
 * then calls playNext. playNext speaks a random sentence, and then either schedules itself again
 * or hands off to speakTranslation, which schedules repeatSentence, which schedules playNext. Each
 * step is a Handler callback that posts the next one. currentIndex is shared across the three
 * steps, so the meaning and the repeat belong to the sentence just picked. The loop ends at the
 * next playNext after onDestroy clears isRunning.
 */
package com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.LuyenNgheKhiDangLamViec;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.garretor.nguyenhuy.baothuc.Activity.Main.MainActivity;
import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.database.DatabaseHelper;
import com.garretor.nguyenhuy.baothuc.saved.LeveledWord;
import com.garretor.nguyenhuy.baothuc.audio.Speaker;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class LuyenNgheKhiDangLamViecService extends Service implements TextToSpeech.OnInitListener {
    /**
     * Seconds to wait after a sentence before speaking its meaning, and again after the meaning
     * before repeating the sentence.
     */
    int translationDelaySeconds;
    /**
     * Seconds between sentences in continuous mode, and the pause after a repeat before the next
     * sentence is picked.
     */
    int lapSeconds;
    boolean isRunning;
    /**
     * 0 reads sentences back to back; any other value adds the meaning and repeat steps.
     */
    int readTranslation;
    /**
     * Index into sentences of the sentence being read, set by playNext and reused by
     * speakTranslation and repeatSentence.
     */
    int currentIndex;
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null leaves the service start-only; no client can bind to it.
        return null;
    }

    ArrayList<LeveledWord> sentences = new ArrayList<>();
    TextToSpeech tts;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start while the loop runs changes nothing; the settings dialog stops the service
        // first to restart it with new values.
        if (isRunning) return START_STICKY;
        sentences = loadSentences();
        tts = new TextToSpeech(this, this);
        isRunning = true;

        SharedPreferences sp = getSharedPreferences("LuyenNghe", MODE_PRIVATE);
        // The stored value carries a trailing "s", so "15s" becomes 15; the default "10s" gives
        // 10, and a value with no digits throws NumberFormatException here.
        lapSeconds = Integer.parseInt(sp.getString("timeLap", "10s").replace("s", ""));
        translationDelaySeconds = Integer.parseInt(sp.getString("docBanDichSau", "10s").replace("s", ""));
        // With no stored value, the default 1 turns on the meaning-and-repeat cycle.
        readTranslation = sp.getInt("docBanDich", 1);

        Log.e("abcc", "timelap:" + lapSeconds + " timeDocBanDich:" + translationDelaySeconds + " isDocBanDich:" + readTranslation);
        playNext();


        return START_STICKY;
    }

    public void playNext() {
        // nothing to read when no sentence has been saved
        if (!isRunning || sentences.isEmpty()) return;

        // Picks uniformly from 0 to size-1, so the same sentence can be picked twice in a row.
        currentIndex = new Random().nextInt(sentences.size());

        new Speaker().speak(LuyenNgheKhiDangLamViecService.this, sentences.get(currentIndex).getWord(), tts);

        // Example with lapSeconds 10, translationDelaySeconds 5 and readTranslation 1: the
        // sentence plays at 0s, the meaning at 5s, the repeat at 10s, and the next sentence at
        // 20s.
        if (readTranslation == 0) {
            //đọc liên tục
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playNext();
                }
            }, 1000 * lapSeconds);
        } else {
            //đọc bản dịch sau...
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    speakTranslation();
                }
            }, 1000 * translationDelaySeconds);
        }
    }

    public void speakTranslation() {

        // QUEUE_FLUSH cuts off anything still being spoken. The meaning goes straight to tts,
        // whose language onInit sets to Vietnamese.
        tts.speak(sentences.get(currentIndex).getMeaning(), TextToSpeech.QUEUE_FLUSH, null);

        //đọc lại
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                repeatSentence();
            }
        }, 1000 * translationDelaySeconds);
    }

    public void repeatSentence() {
        // Uses the same currentIndex, so the sentence from playNext is read a second time.
        new Speaker().speak(LuyenNgheKhiDangLamViecService.this, sentences.get(currentIndex).getWord(), tts);

        //đọc câu mới...
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                playNext();
            }
        }, 1000 * lapSeconds);
    }

    /**
     * Reads every row of table dstu2 in "CauDaLuu.sqlite": column 0 is the id, 1 the English text,
     * 2 the meaning. An empty table gives an empty list, and playNext then does nothing.
     */
    private ArrayList<LeveledWord> loadSentences() {
        ArrayList<LeveledWord> newestFirst = new ArrayList<>();
        ArrayList<LeveledWord> rows = new ArrayList<>();

        DatabaseHelper db = new DatabaseHelper(this, "CauDaLuu.sqlite", null, 1);

        newestFirst.clear();

        Cursor cursor = db.query("SELECT * FROM dstu2");

        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String en = cursor.getString(1);
            String vi = cursor.getString(2);

            rows.add(new LeveledWord(en, vi, id));
        }
        cursor.close();
        db.close();

        // newest saved sentences first
        for (int i = rows.size() - 1; i >= 0; i--) {
            newestFirst.add(rows.get(i));
        }
        return newestFirst;
    }

    /**
     * Posts a notification that opens MainActivity, then makes the service foreground before any
     * start command is handled.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, notificationIntent, 0);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. The same "channel_1" id is attached to the builder
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            NotificationChannel mChannel = new NotificationChannel("channel_1", name, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Nhắc nhở học từ vựng")
                .setContentText("Đang bật 'Luyện Nghe'")
                .setPriority(Notification.PRIORITY_MIN)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder.setChannelId("channel_1");
        }

        Notification notification = mBuilder.build();
        notificationManager.notify(1111, notification);

        // Uses the same id 1111 as the notify call above, so the foreground notification takes
        // that slot instead of adding a second one.
        startForeground(1111, notification);
    }

    @Override
    public void onDestroy() {
        // Pending callbacks may still fire; clearing the flag makes the next playNext return
        // without speaking.
        isRunning = false;

        // tts stays null if the service is destroyed before any start command.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {

        try {
            // If init fails, the engine keeps its default language. An exception from setLanguage
            // is only logged.
            if (status != TextToSpeech.ERROR) {
                Locale locale = new Locale("vi");

                tts.setLanguage(locale);
            }

        } catch (Exception e) {
            Log.e("abcc", e.getMessage());
        }

    }

}
