/*
 * Runs a one-question vocabulary quiz over the saved words. onCreate loads every dstu2 row through
 * loadWords, picks one word at random and shows its en and vn text. It then fills five option
 * views with pa values: the correct one goes in a random slot and four distinct other words fill
 * the rest. A correct tap schedules this same activity again through AlarmManager and finishes,
 * while a wrong tap only turns the option red. The warning button moves the current word into
 * another database's table, and TextToSpeech lives from onCreate to onDestroy.
 */
package com.garretor.nguyenhuy.baothuc.Activity.HocTuDaLuu;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.audio.AccentSpeaker;
import com.garretor.nguyenhuy.baothuc.database.DatabaseHelper;
import com.garretor.nguyenhuy.baothuc.saved.Alarm;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class Main2Activity extends Activity implements TextToSpeech.OnInitListener {

    /**
     * Index in wordList of the word being asked, which is always set equal to correctIndex; the
     * delete path in the warning dialog reads it.
     */
    int currentIndex;
    /**
     * correctIndex is the asked word, and the four wrongIndex values are other positions in
     * wordList whose pa text fills the remaining options; the loops in onCreate keep all five
     * distinct.
     */
    int correctIndex=0,wrongIndex1=0,wrongIndex2=0,wrongIndex3=0, wrongIndex4=0;
    TextView wordText, option1View, option2View, option3View, option4View, option5View;
    ImageView speakButton, stopButton, warningButton;
    TextToSpeech tts;
    /**
     * Rows of dstu2 in cursor order, replaced by loadWords in onCreate; the quiz picks its indices
     * from positions in this list.
     */
    ArrayList<Alarm> wordList = new ArrayList<>();
    AlarmManager alarmManager;
    /**
     * One-shot PendingIntent that reopens this activity; each correct answer or deletion hands it
     * to alarmManager so the next question appears later.
     */
    PendingIntent alarmIntent;
    /**
     * The NhacNho preferences; only the timeLap1 integer is read, as the delay in seconds before
     * the next question.
     */
    SharedPreferences prefs ;
    private AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main2);
        Log.e("xxxa","...............create 2");
        MobileAds.initialize(this.getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        adView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Kept final so the dialog listener can delete from the same helper later.
        final DatabaseHelper savedDb = new DatabaseHelper(this,"TuDaLuu.sqlite",null,1);
        wordList=loadWords(savedDb);

        // The alarm intent is built once here and reused by every handler below; request code 0
        // with FLAG_ONE_SHOT means the PendingIntent can be fired only once.
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent myIntent = new Intent(this, Main2Activity.class);
        alarmIntent = PendingIntent.getActivity(this, 0, myIntent, PendingIntent.FLAG_ONE_SHOT);
        prefs = getSharedPreferences("NhacNho",Context.MODE_PRIVATE);


        // Passing this as the listener makes onInit run once the engine is ready; pitch and rate
        // are set on the instance straight away.
        tts = new TextToSpeech(this,this);
        tts.setPitch(0.9f); // set pitch level
        tts.setSpeechRate(0.7f); // set speech speed rate


        wordText = (TextView)findViewById(R.id.tv_en_pa);
        option1View = (TextView)findViewById(R.id.tv1);
        option2View = (TextView)findViewById(R.id.tv2);
        option3View = (TextView)findViewById(R.id.tv3);
        option4View = (TextView)findViewById(R.id.tv4);
        option5View = (TextView)findViewById(R.id.tv5);
        stopButton = (ImageView) findViewById(R.id.img_ngungNhac);
        speakButton = (ImageView) findViewById(R.id.img_speak);
        warningButton = (ImageView) findViewById(R.id.img_warning);

        // The list must hold at least five words: nextInt throws on an empty list, and with fewer
        // than five distinct positions the last loop below can never finish.
        Random random = new Random();
        correctIndex=random.nextInt((wordList.size()));
        currentIndex=correctIndex;
        // Slot 1 to 5 of the correct answer, since nextInt(5) gives 0 to 4; it is final so every
        // click listener can compare against it.
        final int answerSlot=(random.nextInt(5))+1;

        // Each loop redraws until its index differs from all earlier picks, so the five options
        // show five different rows.
        do{
            wrongIndex1=random.nextInt((wordList.size()));
        } while ( wrongIndex1==correctIndex);
        do{
            wrongIndex2=random.nextInt(wordList.size());
        } while (wrongIndex2==correctIndex ||wrongIndex2==wrongIndex1);
        do{
            wrongIndex3=random.nextInt(wordList.size());
        } while (wrongIndex3==correctIndex ||wrongIndex3==wrongIndex1 || wrongIndex3==wrongIndex2);
        do{
            wrongIndex4=random.nextInt(wordList.size());
        } while (wrongIndex4==correctIndex ||wrongIndex4==wrongIndex1 || wrongIndex4==wrongIndex2 || wrongIndex4==wrongIndex3);
        wordText.setText(wordList.get(correctIndex).en+"   "+wordList.get(correctIndex).vn);

        // Each branch writes the correct pa into option slot answerSlot and moves the wrong word
        // that would otherwise sit there into slot 1. For example, answerSlot 3 puts correctIndex
        // in tv3 and wrongIndex2 in tv1, leaving wrongIndex1, 3 and 4 in tv2, tv4 and tv5.
        if(answerSlot==1){

            option1View.setText(wordList.get(correctIndex).pa);

            option2View.setText(wordList.get(wrongIndex1).pa);

            option3View.setText(wordList.get(wrongIndex2).pa);

            option4View.setText(wordList.get(wrongIndex3).pa);

            option5View.setText(wordList.get(wrongIndex4).pa);
        }
        else if(answerSlot==2){
            option2View.setText(wordList.get(correctIndex).pa);
            option1View.setText(wordList.get(wrongIndex1).pa);
            option3View.setText(wordList.get(wrongIndex2).pa);
            option4View.setText(wordList.get(wrongIndex3).pa);
            option5View.setText(wordList.get(wrongIndex4).pa);
        }
        else if(answerSlot==3){
            option3View.setText(wordList.get(correctIndex).pa);
            option2View.setText(wordList.get(wrongIndex1).pa);
            option1View.setText(wordList.get(wrongIndex2).pa);
            option4View.setText(wordList.get(wrongIndex3).pa);
            option5View.setText(wordList.get(wrongIndex4).pa);
        }
        else if(answerSlot==4){
            option4View.setText(wordList.get(correctIndex).pa);
            option2View.setText(wordList.get(wrongIndex1).pa);
            option3View.setText(wordList.get(wrongIndex2).pa);
            option1View.setText(wordList.get(wrongIndex3).pa);
            option5View.setText(wordList.get(wrongIndex4).pa);
        }
        else if(answerSlot==5){
            option5View.setText(wordList.get(correctIndex).pa);
            option2View.setText(wordList.get(wrongIndex1).pa);
            option3View.setText(wordList.get(wrongIndex2).pa);
            option4View.setText(wordList.get(wrongIndex3).pa);
            option1View.setText(wordList.get(wrongIndex4).pa);
        }
        // The five listeners differ only in their view and slot number. On a match the view turns
        // green, the alarm is armed and the screen closes; otherwise the view turns red and the
        // question stays open for another try.
        option1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(answerSlot==1){
                    option1View.setTextColor(Color.GREEN);
                    for(int i =0 ; i<1000; i++){}
                    // The delay is timeLap1 seconds converted to milliseconds, with a default of
                    // 1. With timeLap1 = 30 the activity reopens 30000 ms after now, and
                    // RTC_WAKEUP lets the alarm fire while the device sleeps.
                    alarmManager.set(AlarmManager.RTC_WAKEUP,
                            System.currentTimeMillis() + (prefs.getInt("timeLap1",1))*1000, alarmIntent);

                    finish();
                }
                else{
                    option1View.setTextColor(Color.RED);
                }
            }
        });

        option2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(answerSlot==2){
                    option2View.setTextColor(Color.GREEN);
                    for(int i =0 ; i<1000; i++){}
                    alarmManager.set(AlarmManager.RTC_WAKEUP,
                            System.currentTimeMillis() + (prefs.getInt("timeLap1",1))*1000, alarmIntent);
                    finish();
                }
                else{
                    option2View.setTextColor(Color.RED);
                }
            }
        });

        option3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(answerSlot==3){
                    option3View.setTextColor(Color.GREEN);
                    for(int i =0 ; i<1000; i++){}
                    alarmManager.set(AlarmManager.RTC_WAKEUP,
                            System.currentTimeMillis() + (prefs.getInt("timeLap1",1))*1000, alarmIntent);
                    finish();

                }
                else{
                    option3View.setTextColor(Color.RED);
                }
            }
        });
        option4View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(answerSlot==4){
                    option4View.setTextColor(Color.GREEN);
                    for(int i =0 ; i<1000; i++){}
                    alarmManager.set(AlarmManager.RTC_WAKEUP,
                            System.currentTimeMillis() + (prefs.getInt("timeLap1",1))*1000, alarmIntent);
                    finish();
                }
                else{
                    option4View.setTextColor(Color.RED);
                }
            }
        });
        option5View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(answerSlot==5){
                    option5View.setTextColor(Color.GREEN);
                    for(int i =0 ; i<1000; i++){}
                    alarmManager.set(AlarmManager.RTC_WAKEUP,
                            System.currentTimeMillis() + (prefs.getInt("timeLap1",1))*1000, alarmIntent);
                    finish();
                }
                else{
                    option5View.setTextColor(Color.RED);
                }
            }
        });
        // Closes the quiz without arming the alarm, so this path schedules no further question.
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speaks the asked word's en text with the shared tts instance; the US locale from
                // onInit applies only once initialisation has finished.
                new AccentSpeaker().speak(Main2Activity.this,wordList.get(correctIndex).en,"us",tts);
            }
        });
        warningButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alert=new AlertDialog.Builder(Main2Activity.this);
                alert.setTitle("    Xác Nhận...");
                alert.setMessage("Bạn có muốn xóa từ này ra khỏi danh sách nhắc nhở!");
                alert.setIcon(R.drawable.war);
                alert.setPositiveButton("Có", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Five is the smallest list the quiz can draw from, so a deletion that
                        // would leave four is refused and the dialog just closes.
                        if(wordList.size()==5){
                            Toast.makeText(Main2Activity.this,"Nếu xóa từ này, hệ thống sẽ không đủ số lượng từ để kích hoạt chức năng nhắc nhở !",Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                        }
                        else{
                            // Single quotes are doubled so the values can sit inside the quoted
                            // SQL literals built below.
                            wordList.get(currentIndex).en = wordList.get(currentIndex).en.replace("'","''");
                            wordList.get(currentIndex).pa = wordList.get(currentIndex).pa.replace("'","''");
                            wordList.get(currentIndex).vn = String.valueOf(wordList.get(currentIndex).vn).replace("'","''");
                            DatabaseHelper  learnedDb = new DatabaseHelper(Main2Activity.this,"TuDaThuoc.sqlite",null,1);
                            // The word is first copied into dstudathuoc2 in TuDaThuoc.sqlite with
                            // a null first column, then removed from dstu2 by its en text, so it
                            // leaves the quiz list.
                            learnedDb.execute("INSERT INTO dstudathuoc2 VALUES(null,'"
                                    +wordList.get(currentIndex).en+"','"+wordList.get(currentIndex).pa+"','"
                                    +wordList.get(currentIndex).vn+"',"+(wordList.get(currentIndex).hinh==null ? "null" : "'"+wordList.get(currentIndex).hinh+"'")+")");
                            savedDb.execute("DELETE FROM dstu2 WHERE en='"
                                    +wordList.get(currentIndex).en+"'");
                            // Removal from the in-memory list only matters until finish, because
                            // the next onCreate reloads wordList from dstu2.
                            wordList.remove(wordList.get(currentIndex));
                            Toast.makeText(Main2Activity.this,"Đã Xóa",Toast.LENGTH_SHORT).show();
                            alarmManager.set(AlarmManager.RTC_WAKEUP,
                                    System.currentTimeMillis() + (prefs.getInt("timeLap1",1))*1000, alarmIntent);
                            finish();
                        }
                    }
                });
                alert.setNeutralButton("Không", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
        });
    }

    @Override
    public void onInit(int status) {
        // Any status other than ERROR counts as ready; an exception from setLanguage is swallowed.
        if (status!=TextToSpeech.ERROR){
            try {
                tts.setLanguage(Locale.US);
            } catch (Exception e) {}
        }
    }
    @Override
    protected void onDestroy() {
        // The null check covers a destroy before onCreate created tts; stopping before shutdown
        // ends any speech in progress.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back restarts this activity with its own intent and closes the current one, so the user
        // gets a fresh random question instead of leaving.
        super.onBackPressed();
        startActivity(getIntent());
        finish();
    }
    /**
     * Reads every row of dstu2 by column position: 0 id, 1 en, 2 pa, 3 vn, 4 hinh. An empty table
     * gives an empty list.
     */
    private ArrayList<Alarm> loadWords(DatabaseHelper savedDb){
        ArrayList<Alarm> wordList = new ArrayList<>();

        Cursor words = savedDb.query("SELECT * FROM dstu2");
        while (words.moveToNext()) {

            int id = words.getInt(0);
            String en = words.getString(1);
            String pa = words.getString(2);
            String vn = words.getString(3);
            String  hinh = words.getString(4);

            wordList.add(new Alarm(id, en, pa, vn, hinh));
            Log.e("abc", "en=" + en);


        }
        words.close();
        return wordList;
    }
}
