/*
 * Shows saved vocabulary words one at a time in a draggable bubble drawn over other apps, as a
 * foreground service. onCreate posts the persistent notification, then onStartCommand loads the
 * rows of dstu2 from TuDaLuu.sqlite, reads the display settings from the "NhacNho" preferences,
 * attaches the gesture listeners and starts the display cycle. The cycle is a chain of delayed
 * callbacks: showWord, then showMeaning, then speakMeaning or hideWidget, then showWord again.
 * Each step first checks the shared running flag, which onDestroy clears, so the chain ends by
 * removing the bubble. A double tap moves the shown word to the learned-words table, a triple tap
 * or long press opens its dictionary entry, and dropping the bubble at the bottom center stops the
 * service.
 */
package com.garretor.nguyenhuy.baothuc.Activity.HocTuDaLuu;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.garretor.nguyenhuy.baothuc.AppHelper;
import com.garretor.nguyenhuy.baothuc.Activity.Main.MainActivity;
import com.garretor.nguyenhuy.baothuc.Activity.MeanSearch.EnToVi.EnViActivity;
import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.database.DatabaseHelper;
import com.garretor.nguyenhuy.baothuc.database.DictionaryDatabase;
import com.garretor.nguyenhuy.baothuc.audio.AccentSpeaker;
import com.garretor.nguyenhuy.baothuc.saved.TranslationItem;
import com.garretor.nguyenhuy.baothuc.saved.WordMeaning2;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class FloatingWidgetService extends Service implements TextToSpeech.OnInitListener {


    /**
     * Set to the displayed word by each showWord; static, so it stays readable from outside the
     * service instance.
     */
    public static String currentWord;
    /**
     * Set by any touch on the bubble; once true, showWord places the bubble at savedParams and
     * stores that position in preferences.
     */
    boolean moved = false;
    ArrayList<TranslationItem> savedWords = new ArrayList<TranslationItem>();
    /**
     * Milliseconds per unit of timeShow2, 330 when the meaning is read aloud and 500 otherwise;
     * with timeShow2 = 10 each phase lasts 3300 ms or 5000 ms.
     */
    int readDelayFactor;
    /**
     * Set true just before the first showWord and false in onDestroy; every cycle step checks it
     * before doing anything.
     */
    boolean running;
    SharedPreferences prefs;
    WindowManager windowManager;
    int timeLapse1;
    int remindFlag2;
    int timeLapse2;
    private TextView wordView;
    private TextView meaningView;
    ImageView iconView;
    LinearLayout rootLayout;
    LinearLayout iconLayout;
    /**
     * On touch it becomes the same object as bubbleParams, so the drag moves bubbleParams itself;
     * showWord later copies its x and y into the new bubbleParams.
     */
    WindowManager.LayoutParams savedParams;
    WindowManager.LayoutParams bubbleParams;
    WindowManager.LayoutParams iconParams;
    String word;
    String currentMeaning;
    /**
     * Index into savedWords of the shown word, picked at random by showWord; after a double tap it
     * equals savedWords.size(), which the tap handlers treat as "no current word".
     */
    static int currentIndex;
    TextToSpeech tts;
    DictionaryDatabase dictionaryDb;

    int readMeaningFlag2;
    int phoneticFlag2;
    int backgroundColor;
    int textColor;
    int textSize;
    /**
     * Taps counted since the last check; each scheduled check resets it to 0.
     */
    int tapCount = 0;
    /**
     * Reset to 0 on each touch event and set to 1 when the finger's raw x is within 4 px of the
     * last recorded down point; the long-click handler needs it to be 1.
     */
    int longPressFlag = 0;
    int timeShow2;
    int pronounceFlag2;
    int remindFlag1;


    /**
     * Does the setup only on the first start, then returns START_STICKY. running is set before
     * showWord, because showWord only removes the bubble and returns while running is false. The
     * touch, click and long-click listeners all share savedWords, currentIndex and the window
     * parameters built by showWord.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A start while the service already runs keeps the bubble and display cycle it has.
        if (running) {
            return START_STICKY;
        }
        rootLayout = new LinearLayout(this);

        Log.e("abcd", "float widget oncreate");
        // Final because the click handler uses it later to reload dstu2 and to delete the learned
        // word from it.
        final DatabaseHelper dbHelper = new DatabaseHelper(this, "TuDaLuu.sqlite", null, 1);
        savedWords = loadSavedWords(dbHelper);
        // The service is its own init listener; onInit sets the US locale once the engine is
        // ready.
        tts = new TextToSpeech(this, this);

        iconView = new ImageView(this);
        iconLayout = new LinearLayout(this);

        // Defaults used when a key is absent: 8 s between bubbles (timeLap2), 10 display units per
        // phase (timeHien2), pronunciation on, meaning reading and phonetics off, text size 14,
        // yellow background and black text.
        prefs = getSharedPreferences("NhacNho", MODE_PRIVATE);
        remindFlag1 = prefs.getInt("Nhac1", 0);
        timeLapse1 = prefs.getInt("timeLap1", 60);
        remindFlag2 = prefs.getInt("Nhac2", 1);
        timeLapse2 = prefs.getInt("timeLap2", 8);
        timeShow2 = prefs.getInt("timeHien2", 10);
        pronounceFlag2 = prefs.getInt("phatAm2", 1);
        readMeaningFlag2 = prefs.getInt("docNghia2", 0);
        phoneticFlag2 = prefs.getInt("phienAm2", 0);
        textSize = prefs.getInt("size2", 14);
        backgroundColor = prefs.getInt("mauNen", Color.YELLOW);
        textColor = prefs.getInt("mauChu", Color.BLACK);
        dictionaryDb = new DictionaryDatabase(this, "anhviet_a.db");

        if (readMeaningFlag2 == 1) {
            readDelayFactor = 330;
        } else {
            readDelayFactor = 500;
        }

        running = true;

        // With no saved words no bubble is shown and no cycle is scheduled, but the service keeps
        // running.
        if (savedWords.size() > 0) {
            showWord();
        }

        // Returns false for every event, so the view's click and long-click handling still sees
        // the same touches.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            int startX;
            int startY;
            float touchX;
            float touchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Aliasing savedParams to bubbleParams lets updateViewLayout move the bubble
                // without a copy. It also marks the position as user-chosen for the next showWord.
                savedParams = bubbleParams;
                moved = true;
                longPressFlag = 0;
                Log.e("click", "touch...." + longPressFlag + "......" + touchX + "....." + event.getRawX());
                // This check runs before ACTION_DOWN stores a new touchX, so on a down event it
                // compares against the previous touch. For example, touchX 200 with raw x 202 or
                // 198 gives 1, and raw x 205 leaves 0.
                if ((event.getRawX() - touchX < 4 && (event.getRawX() - touchX) >= 0) || (touchX - event.getRawX() < 4 && (touchX - event.getRawX()) >= 0)) {
                    longPressFlag = 1;
                    Log.e("click", "touch ...zo..." + longPressFlag);
                }
                switch (event.getAction()) {
                    // Records the window position and finger position the drag is measured from,
                    // and shows the close icon at the bottom; the try absorbs the error if the
                    // icon is already attached.
                    case MotionEvent.ACTION_DOWN:
                        startX = savedParams.x;
                        startY = savedParams.y;
                        touchX = event.getRawX();
                        touchY = event.getRawY();
                        try {
                            windowManager.addView(iconLayout, iconParams);
                        } catch (Exception ignored) {
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // New position = start + finger offset; for example, start x 0 with the
                        // finger moving from 100 to 160 gives x 60.
                        savedParams.x = (int) (startX + (event.getRawX() - touchX));
                        savedParams.y = (int) (startY + (event.getRawY() - touchY));
                        windowManager.updateViewLayout(rootLayout, savedParams);
                        break;
                    // On release the drop point is checked against the close zone, then the close
                    // icon is taken down.
                    case MotionEvent.ACTION_UP:
                        Log.e("ame", "MotionEvent.ACTION_UP");
                        stopIfDraggedToBottom((int) event.getRawX(), (int) event.getRawY());
                        try {
                            windowManager.removeView(iconLayout);
                        } catch (Exception ignored) {
                        }
                        break;
                }

                return false;
            }
        });


        // Each tap schedules its own check one second later. With two taps 300 ms apart, the first
        // check runs at 1000 ms, sees tapCount 2, acts and resets it. The second check runs at
        // 1300 ms and sees 0, so it does nothing.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tapCount++;
                // Taps are counted for one second: two taps mark the word as learned, three open its meaning
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A double tap removes the current word from savedWords and sets
                        // currentIndex to the list size until the next showWord picks a new index;
                        // this guard keeps taps on the removed word from reaching another word.
                        if (currentIndex == savedWords.size()) {
                            tapCount = 0;
                            return;
                        }
                        if (tapCount == 2) {
                            Toast.makeText(FloatingWidgetService.this, "Đã thuộc", Toast.LENGTH_SHORT).show();
                            Log.e("bnbn", "đã thuộc");
                            try {
                                rootLayout.setBackgroundColor(Color.GREEN);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        rootLayout.setBackgroundColor(backgroundColor);
                                    }
                                }, 200);
                            } catch (Exception e) {
                                e.getLocalizedMessage();
                                Crashlytics.logException(e);
                            }

                            if (savedWords.size() == 0) {
                                savedWords = loadSavedWords(dbHelper);
                            }
                            if (savedWords.size() == 0) {
                                Toast.makeText(FloatingWidgetService.this, "Chưa có từ nào được lưu", Toast.LENGTH_SHORT).show();
                                stopSelf();
                                return;
                            }
                            // The word is read before its row and list entry are removed, so these
                            // values still hold its data.
                            String en = savedWords.get(currentIndex).text;
                            String meaning = savedWords.get(currentIndex).meaning;
                            String phonetic = savedWords.get(currentIndex).phonetic;
                            // Single quotes are doubled because the values are concatenated
                            // straight into SQL string literals. A null meaning is not
                            // checked here, while a null phonetic is written as SQL null.
                            en = en.replace("'", "''");
                            meaning = meaning.replace("'", "''");
                            if (phonetic != null) {
                                phonetic = "'" + phonetic.replace("'", "''") + "'";
                            }

                            // Writes the learned word into dstudathuoc2 in TuDaThuoc.sqlite with a
                            // null first column, the English text, the meaning, a null fourth
                            // column and the phonetic. It then deletes every dstu2 row with the
                            // same English text.
                            DatabaseHelper dbHelperTuDaThuoc = new DatabaseHelper(FloatingWidgetService.this, "TuDaThuoc.sqlite", null, 1);
                            dbHelperTuDaThuoc.execute("INSERT INTO dstudathuoc2 VALUES(null,'"
                                    + en + "','" + meaning + "',null," + phonetic + ")");
                            dbHelper.execute("DELETE FROM dstu2 WHERE en='" + savedWords.get(currentIndex).text.replace("'", "''") + "'");
                            // The bubble keeps showing the removed word until the cycle reaches
                            // showWord again, which picks a new random index.
                            savedWords.remove(savedWords.get(currentIndex));
                            currentIndex = savedWords.size();
                        } else if (tapCount == 3) {
                            // A triple tap looks up the exact word in anhviet_a.db and opens its
                            // entry. FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a
                            // service, and CLEAR_TASK replaces any existing task of that activity.
                            DictionaryDatabase anhviet = new DictionaryDatabase(FloatingWidgetService.this, "anhviet_a.db");
                            WordMeaning2 wm = anhviet.findExactWord(savedWords.get(currentIndex).text);
                            Intent intentEnVi = new Intent(FloatingWidgetService.this, EnViActivity.class);
                            intentEnVi.putExtra("word", wm.getWord());
                            intentEnVi.putExtra("mean", wm.getMean());
                            intentEnVi.putExtra("shortMean", wm.getShortMean());
                            intentEnVi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intentEnVi);
                        }

                        tapCount = 0;
                    }
                }, 1000);
            }
        });

        // Opens the same dictionary entry as a triple tap, but only if the touch stayed near its
        // down point and the current word was not just removed. Returning false lets the click
        // listener also count this press as a tap.
        rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.e("click", "long... " + longPressFlag);
                if (longPressFlag == 1 && currentIndex != savedWords.size()) {
                    DictionaryDatabase anhviet = new DictionaryDatabase(FloatingWidgetService.this, "anhviet_a.db");
                    WordMeaning2 wm = anhviet.findExactWord(savedWords.get(currentIndex).text);

                    Intent intentEnVi = new Intent(FloatingWidgetService.this, EnViActivity.class);
                    intentEnVi.putExtra("word", wm.getWord());
                    intentEnVi.putExtra("mean", wm.getMean());
                    intentEnVi.putExtra("shortMean", wm.getShortMean());
                    intentEnVi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intentEnVi);
                }
                return false;
            }
        });


        return START_STICKY;
    }

    /**
     * Needs rootLayout detached from the window manager, since it ends by adding it; hideWidget
     * removes it before scheduling the next call. Rebuilds both text views and the window
     * parameters on every call, shows only the word, and schedules showMeaning after timeShow2 *
     * readDelayFactor ms.
     */
    public void showWord() {
        // The same guard opens every cycle step: once the service is stopping, the pending
        // callback removes the bubble and ends the chain.
        if (!running) {
            try {
                windowManager.removeView(rootLayout);
            } catch (Exception e) {
                e.getMessage();
            }
            return;
        }
        Log.e("abcd", "hien En ");
        Random rd = new Random();
        // When every saved word has been marked learned, the service stops itself instead of
        // showing a bubble.
        if (savedWords.size() == 0) {
            Toast.makeText(FloatingWidgetService.this, "Không còn từ nào trong 'Từ Đã Lưu'", Toast.LENGTH_SHORT).show();
            stopSelf();
            return;
        }

        // Indices are drawn independently, so the same word can appear twice in a row.
        currentIndex = rd.nextInt(savedWords.size());


        Log.e("abce", "ỉ random service=" + currentIndex);
        Log.e("abc", "size....  " + savedWords.size());


        word = savedWords.get(currentIndex).text;
        currentWord = word;
        String type = savedWords.get(currentIndex).phonetic;


        String shownText = word;


        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // The previous cycle's views are detached before new ones are created, so rootLayout holds
        // only the views added below.
        rootLayout.removeView(wordView);
        rootLayout.removeView(meaningView);


        wordView = new TextView(this);
        meaningView = new TextView(this);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The strings "ko" and "null" are treated like a missing phonetic and add nothing after
        // the word.
        if (type != null && !type.equals("ko") && !(type.equals("null"))) {
            shownText = shownText + " (" + type + ")";
        }
        // When phonetics are enabled, the dictionary pronunciation goes on a second line; an empty
        // result adds nothing.
        if (phoneticFlag2 == 1) {
            String phonetic = AppHelper.lookupPhonetic(this, dictionaryDb, word);
            if (!phonetic.equals("")) {
                shownText = shownText + "\n" + phonetic;
            }
        }
        wordView.setText(shownText);
        wordView.setGravity(Gravity.CENTER);
        wordView.setLayoutParams(lp);
        wordView.setTextColor(textColor);
        wordView.setTextSize(textSize);

        meaningView.setGravity(Gravity.CENTER);
        meaningView.setLayoutParams(lp);
        currentMeaning = savedWords.get(currentIndex).meaning;
        meaningView.setText(currentMeaning);
        meaningView.setTextColor(textColor);
        // The meaning is drawn one size unit smaller than the word.
        meaningView.setTextSize(textSize - 1);

        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setBackgroundColor(backgroundColor);
        rootLayout.setLayoutParams(lp1);

        ViewGroup.LayoutParams lp2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The close icon is detached and re-added each cycle, so iconLayout always holds it
        // exactly once.
        iconLayout.removeView(iconView);
        iconView.setImageResource(R.mipmap.error);
        iconView.setLayoutParams(lp2);

        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        iconLayout.setLayoutParams(iconLp);

        iconLayout.setOrientation(LinearLayout.VERTICAL);
        iconLayout.addView(iconView);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Log.e("abc", "android 8-");
            bubbleParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            iconParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

        } else {
            Log.e("abc", "android 8+");
            // TYPE_APPLICATION_OVERLAY is the overlay type required from Android 8 on;
            // TYPE_PHONE is used below that. FLAG_NOT_FOCUSABLE means the bubble never takes key
            // input.
            int typeOverlayWindows = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            bubbleParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, typeOverlayWindows, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            iconParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, typeOverlayWindows, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        }

        // A position dragged by the user is saved under "x" and "y" so that a later service start
        // reuses it. Without a drag, the saved values are used, defaulting to 0, 0.
        if (moved) {
            bubbleParams.x = savedParams.x;
            bubbleParams.y = savedParams.y;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("x", savedParams.x);
            editor.putInt("y", savedParams.y);
            editor.commit();
        } else {
            bubbleParams.x = prefs.getInt("x", 0);
            bubbleParams.y = prefs.getInt("y", 0);
        }
        // With CENTER gravity, x and y are offsets from the screen center, so 0, 0 places the
        // bubble in the middle.
        bubbleParams.gravity = Gravity.CENTER;
        iconParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // Only the word goes in now; showMeaning appends meaningView below it later.
        rootLayout.addView(wordView);
        windowManager.addView(rootLayout, bubbleParams);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showMeaning();
            }
        }, timeShow2 * readDelayFactor);
    }


    /**
     * Second phase: optionally speaks the word through AccentSpeaker, adds the meaning under it,
     * and after another timeShow2 * readDelayFactor ms either reads the meaning or hides the
     * bubble.
     */
    public void showMeaning() {
        if (!running) {
            try {
                windowManager.removeView(rootLayout);
            } catch (Exception e) {
                e.getMessage();
            }
            return;
        }
        Log.e("abcd", "hien Nghia");
        if (pronounceFlag2 == 1) {
            AccentSpeaker speaker = new AccentSpeaker();
            speaker.speak(FloatingWidgetService.this, word, "us", tts);
        }


        rootLayout.addView(meaningView);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (readMeaningFlag2 == 1) {
                    speakMeaning();
                } else {
                    hideWidget();
                }
            }
        }, timeShow2 * readDelayFactor);
    }

    /**
     * Speaks the meaning in Vietnamese, replacing anything queued, then sets the engine back to US
     * English. After one more phase delay it speaks the word again and hides the bubble.
     */
    public void speakMeaning() {
        if (!running) {
            try {
                windowManager.removeView(rootLayout);
            } catch (Exception e) {
                e.getMessage();
            }
            return;
        }
        Log.e("abcd", "hien Nghia");

        tts.setLanguage(new Locale("vi"));
        tts.speak(currentMeaning, TextToSpeech.QUEUE_FLUSH, null);
        tts.setLanguage(Locale.US);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AccentSpeaker speaker = new AccentSpeaker();
                speaker.speak(FloatingWidgetService.this, word, "us", tts);
                hideWidget();
            }
        }, timeShow2 * readDelayFactor);
    }

    /**
     * Detaches the bubble and schedules the next showWord after timeLapse2 seconds. With the
     * defaults a full cycle is 5 s word + 5 s word and meaning + 8 s hidden = 18 s.
     */
    public void hideWidget() {
        if (!running) {
            try {
                windowManager.removeView(rootLayout);
            } catch (Exception e) {
                e.getMessage();
            }
            return;
        }
        Log.e("abcd", "tat");
        // This detach is what allows showWord to add rootLayout again.
        windowManager.removeView(rootLayout);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showWord();
            }
        }, timeLapse2 * 1000);
    }

    /**
     * Callbacks already posted still run after this, but they see running as false and only try to
     * remove the bubble. The remove here is wrapped because the bubble may be hidden at this
     * moment.
     */
    @Override
    public void onDestroy() {
        Log.e("abcd", "ondestroy service");
        running = false;
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
        try {
            windowManager.removeView(rootLayout);
        } catch (Exception ignored) {
        }

    }


    /**
     * Binding is not supported; the service is only started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Called once the TextToSpeech engine has initialized; exceptions are only logged.
     */
    @Override
    public void onInit(int status) {
        try {
            if (currentIndex == -1)
                return;
            tts.setLanguage(Locale.US);
        } catch (Exception e) {
            Log.e("abcc", e.getMessage());
        }
    }

    /**
     * Reads every row of dstu2 and returns them in reverse cursor order, so an empty table gives
     * an empty list. Column 0 is the id, 1 the English text, 2 the meaning and 4 the
     * phonetic; column 3 is not read.
     */
    private ArrayList<TranslationItem> loadSavedWords(DatabaseHelper dbHelper) {
        ArrayList<TranslationItem> rows = new ArrayList<TranslationItem>();
        ArrayList<TranslationItem> newestFirst = new ArrayList<TranslationItem>();

        // Every row is read; the column indices below depend on dstu2 keeping its column order.
        Cursor cursor = dbHelper.query("SELECT * FROM dstu2");

        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String en = cursor.getString(1);
            String vi = cursor.getString(2);
            String pro = cursor.getString(4);
            rows.add(new TranslationItem(id, en, vi, pro));
            Log.e("abc", "en=" + en);
        }
        cursor.close();
        // Newest entries first
        for (int i = rows.size() - 1; i >= 0; i--) {
            newestFirst.add(rows.get(i));
        }


        return newestFirst;
    }

    /**
     * Builds a low-priority notification that opens MainActivity when tapped. On Android 8 and
     * later it is registered on "channel_2" first. The same notification and id 1112 are used for
     * notify and startForeground, so the service runs in the foreground while the overlay is up.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        final Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel("channel_2", getString(R.string.app_name), importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this).
                setSmallIcon(R.mipmap.ic_launcher).
                setContentTitle("Nhắc nhở học từ vựng").
                setContentText("Đang bật 'Nhắc Nhở Học'").
                setPriority(NotificationCompat.PRIORITY_MIN).setCategory(NotificationCompat.CATEGORY_SERVICE).
                setContentIntent(contentIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("channel_2");
        }
        Notification notification = builder.build();
        notificationManager.notify(1112, notification);
        startForeground(1112, notification);
    }


    // Stops the service when the bubble is dropped near the bottom center of the screen
    private void stopIfDraggedToBottom(int x, int y) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displaymetrics);
        int ySizeScreen = displaymetrics.heightPixels;
        int xSizeScreenDiv2 = displaymetrics.widthPixels / 2;
        // On a 1080 x 1920 screen the center is 540, so the drop zone is x from 411 to 669 and y
        // above 1750, both bounds exclusive.
        if (x < xSizeScreenDiv2 + 130 && x > xSizeScreenDiv2 - 130 && y > ySizeScreen - 170) {
            Log.e("kaka", "close service nhac nho hoc");
            stopSelf();
        }

    }
}
