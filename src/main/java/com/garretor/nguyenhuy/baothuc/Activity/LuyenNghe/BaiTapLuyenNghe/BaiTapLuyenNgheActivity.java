/*
 * Runs a ten-round listening quiz over the user's saved sentences. Each round speaks one sentence
 * through text-to-speech and offers four meanings, one of them right. loadSavedSentences fills the
 * sentences list once at start. setupQuestion then builds a round, and an option click or
 * markKnown scores it. showAnswerThenNext reveals the answer and calls setupQuestion again two
 * seconds later, so rounds are chained through delayed handler posts rather than a loop. score,
 * roundCount, currentSentence and correctPosition are shared across these steps. After the tenth
 * round the score goes to KetQua10CauActivity; with fewer than four distinct sentences the user is
 * sent to CauDaLuuActivity instead.
 */
package com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.BaiTapLuyenNghe;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.CauDaLuu.CauDaLuuActivity;
import com.garretor.nguyenhuy.baothuc.AppHelper;
import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.database.DatabaseHelper;
import com.garretor.nguyenhuy.baothuc.saved.LeveledWord;
import com.garretor.nguyenhuy.baothuc.audio.Speaker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

/**
 * Acts as its own TextToSpeech init listener, so onInit can pick the speech language once the
 * engine is ready.
 */
public class BaiTapLuyenNgheActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
    TextToSpeech tts;
    TextView tvContent,tvOption1,tvOption2,tvOption3,tvOption4;
    /**
     * Slot of the option holding the right meaning, from 1 to 4; option clicks and
     * showAnswerThenNext both read it.
     */
    int correctPosition;
    ImageView imgSpeaker,imgShow;
    Button btnKnown;
    DatabaseHelper dbHelper;
    /**
     * Holds every saved sentence twice (see loadSavedSentences), so size()/2 is the number of
     * distinct sentences.
     */
    ArrayList<LeveledWord> sentences = new ArrayList<>();
    ProgressBar progressBar;
    int currentIndex;
    int wrongIndex1,wrongIndex2,wrongIndex3;
    /**
     * Counts calls to setupQuestion: rounds 1 to 10 are played, and the eleventh call ends the
     * quiz.
     */
    int roundCount = 0;
    LeveledWord currentSentence;
    int score=0;
    /**
     * Set by the first option click of a round and cleared in setupQuestion, so later clicks in
     * the same round neither add points nor schedule another round.
     */
    private boolean answered=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bai_tap_luyen_nghe);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Bài Tập Luyện Nghe");

        loadAd();
        sentences = loadSavedSentences();

        tvContent = (TextView)findViewById(R.id.bt_tv_content);
        tvOption1 = (TextView)findViewById(R.id.bt_tv1);
        tvOption2 = (TextView)findViewById(R.id.bt_tv2);
        tvOption3 = (TextView)findViewById(R.id.bt_tv3);
        tvOption4 = (TextView)findViewById(R.id.bt_tv4);
        imgSpeaker = (ImageView)findViewById(R.id.bt_img_loa);
        imgShow = (ImageView) findViewById(R.id.bt_img_show);
        btnKnown = (Button) findViewById(R.id.btn_dathuoc);
        progressBar = (ProgressBar)findViewById(R.id.bt_pb);
        //set progress bar
        progressBar.setMax(10);

        //text to speech
        tts= new TextToSpeech(this, this);
        // A rate of 0.7 is slower than the engine's normal 1.0, and the pitch is slightly lowered.
        tts.setPitch((float) 0.9);
        tts.setSpeechRate((float) 0.7);

        setupQuestion();
        //listener
        imgSpeaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replays the current sentence on demand; setupQuestion already spoke it once when
                // the round began.
                new Speaker().speak(BaiTapLuyenNgheActivity.this,currentSentence.getWord(),tts);
            }
        });
        imgShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reveals the sentence text, which setupQuestion hides behind "..." at the start
                // of each round.
                tvContent.setText(currentSentence.getWord());
            }
        });
        tvOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked slot gets the selected background first; showAnswerThenNext later
                // paints the correct slot, so a wrong pick leaves both colours showing. A point is
                // added only when this slot equals correctPosition.
                if(!answered){
                    tvOption1.setBackgroundResource(R.drawable.custom_tv_seleted);
                    showAnswerThenNext();
                    answered=true;
                    if(correctPosition==1){
                        score++;
                    }
                }
            }
        });
        tvOption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!answered){
                    tvOption2.setBackgroundResource(R.drawable.custom_tv_seleted);
                    showAnswerThenNext();
                    answered=true;
                    if(correctPosition==2){
                        score++;
                    }
                }
            }
        });
        tvOption3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!answered){
                    tvOption3.setBackgroundResource(R.drawable.custom_tv_seleted);
                    showAnswerThenNext();
                    answered=true;
                    if(correctPosition==3){
                        score++;
                    }
                }
            }
        });
        tvOption4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!answered){
                    tvOption4.setBackgroundResource(R.drawable.custom_tv_seleted);
                    showAnswerThenNext();
                    answered=true;
                    if(correctPosition==4){
                        score++;
                    }
                }
            }
        });
        btnKnown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                markKnown();
            }
        });
    }

    /**
     * Counts the round as right, moves the sentence from the saved store to the known store, drops
     * it from the in-memory list, and then ends the round the way an answer does. The options are
     * disabled instead of setting answered, so no option click can add a second point.
     */
    private void markKnown() {
        score++;//tăng điểm lên 1
        btnKnown.setVisibility(View.INVISIBLE);
        //disable các tv
        tvOption1.setEnabled(false);
        tvOption2.setEnabled(false);
        tvOption3.setEnabled(false);
        tvOption4.setEnabled(false);
        //thêm vào cơ sở dữ liệu là đã thuộc
        //xóa trong data csdl câu đã lưu
        DatabaseHelper dbCauDaLuu = new DatabaseHelper(this,"CauDaLuu.sqlite",null,1);
        DatabaseHelper dbCauDathuoc = new DatabaseHelper(this,"CauDaThuoc.sqlite",null,1);
        // Only this sentence's own row is deleted, found by its id.
        dbCauDaLuu.getWritableDatabase().execSQL("DELETE FROM dstu2 WHERE id=?", new Object[]{currentSentence.getLevel()});
        //xóa ở list data
        sentences.removeAll(Collections.singleton(currentSentence));
        //them vao csdl cau da thuoc
        String sqlAdd = "INSERT INTO dstudathuoc2 VALUES(null,'"+currentSentence.getWord().replace("'","''")+"','"+currentSentence.getMeaning().replace("'","''")+"')";
        dbCauDathuoc.execute(sqlAdd);
        Toast.makeText(this,"Đã thuộc",Toast.LENGTH_SHORT).show();
        //chuyen sang cau tiep theo
        showAnswerThenNext();
    }

    /**
     * Reads every dstu2 row by column position as id, en, vi, so the table's column order matters.
     */
    private ArrayList<LeveledWord> loadSavedSentences() {
        ArrayList<LeveledWord> lst = new ArrayList<>();
        dbHelper = new DatabaseHelper(this,"CauDaLuu.sqlite",null,1);
        lst.clear();
        Cursor cursor = dbHelper.query("SELECT * FROM dstu2");
        while(cursor.moveToNext()){
            int id = cursor.getInt(0);
            String en = cursor.getString(1);
            String vi = cursor.getString(2);
            lst.add(new LeveledWord(en,vi,id));
        }
        cursor.close();
        //thêm vào cuối danh sách một bản sao theo thứ tự ngược lại
        for(int i=lst.size()-1; i>=0; i--){
            lst.add(lst.get(i));
        }
        return lst;
    }

    /**
     * Starts the next round or ends the quiz. The counter is bumped before any check, so the
     * eleventh call goes to the result screen.
     */
    private void setupQuestion() {
        roundCount++;
        //set up progress bar
        progressBar.setProgress(roundCount);
        if(roundCount>10){
            //go to result
            Intent i = new Intent(BaiTapLuyenNgheActivity.this, KetQua10CauActivity.class);
            i.putExtra("diem",score);
            startActivity(i);
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
        } else if (sentences.size()/2<4) {
            Toast.makeText(this,"Cần lưu ít nhất 4 câu để có thể sử dụng được tính năng",Toast.LENGTH_SHORT).show();
            Intent i = new Intent(BaiTapLuyenNgheActivity.this, CauDaLuuActivity.class);
            Log.e("bbb","menuClick:"+AppHelper.selectedPosition);
            startActivity(i);
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
        } else {
            //tạo câu hỏi
            //set up text view
            tvContent.setText("...");
            // A new round accepts one option click again.
            answered=false;
            tvOption1.setBackgroundResource(R.drawable.custom_tv_choose);
            tvOption2.setBackgroundResource(R.drawable.custom_tv_choose);
            tvOption3.setBackgroundResource(R.drawable.custom_tv_choose);
            tvOption4.setBackgroundResource(R.drawable.custom_tv_choose);
            //tạo ngẫu nhiên câu letter
            Random rnd = new Random();
            currentIndex = rnd.nextInt(sentences.size());
            currentSentence = sentences.get(currentIndex);
            //enable btn và tvs
            btnKnown.setVisibility(View.VISIBLE);
            tvOption1.setEnabled(true);
            tvOption2.setEnabled(true);
            tvOption3.setEnabled(true);
            tvOption4.setEnabled(true);
            //đa tọa ra vị trí trả lời đúng, và vi trí wrong sentence random
            //chọn ra vị trí câu đúng, random 1-4 (vì list đáp án có 4 câu)
            correctPosition = rnd.nextInt(4)+1;// vi trí đúng từ 1 đến 4
            // Wrong options are compared by sentence, not position, since the list holds each
            // sentence twice.
            do{
                wrongIndex1 = rnd.nextInt(sentences.size());
            } while (sentences.get(wrongIndex1)==currentSentence);
            do{
                wrongIndex2 = rnd.nextInt(sentences.size());
            }while(sentences.get(wrongIndex2)==currentSentence || sentences.get(wrongIndex2)==sentences.get(wrongIndex1));
            do{
                wrongIndex3 = rnd.nextInt(sentences.size());
            }while(sentences.get(wrongIndex3)==currentSentence || sentences.get(wrongIndex3)==sentences.get(wrongIndex1) || sentences.get(wrongIndex3)==sentences.get(wrongIndex2));

            //chỉnh nội dung đáp án dựa vào vị trí đúng
            if(correctPosition==1){
                tvOption1.setText(sentences.get(currentIndex).getMeaning());
                tvOption2.setText(sentences.get(wrongIndex1).getMeaning());
                tvOption3.setText(sentences.get(wrongIndex2).getMeaning());
                tvOption4.setText(sentences.get(wrongIndex3).getMeaning());
            } else if (correctPosition==2) {
                tvOption2.setText(sentences.get(currentIndex).getMeaning());
                tvOption1.setText(sentences.get(wrongIndex1).getMeaning());
                tvOption3.setText(sentences.get(wrongIndex2).getMeaning());
                tvOption4.setText(sentences.get(wrongIndex3).getMeaning());
            } else if (correctPosition==3) {
                tvOption3.setText(sentences.get(currentIndex).getMeaning());
                tvOption2.setText(sentences.get(wrongIndex1).getMeaning());
                tvOption1.setText(sentences.get(wrongIndex2).getMeaning());
                tvOption4.setText(sentences.get(wrongIndex3).getMeaning());
            } else if (correctPosition==4) {
                tvOption4.setText(sentences.get(currentIndex).getMeaning());
                tvOption2.setText(sentences.get(wrongIndex1).getMeaning());
                tvOption3.setText(sentences.get(wrongIndex2).getMeaning());
                tvOption1.setText(sentences.get(wrongIndex3).getMeaning());
            }
            // Each round speaks its sentence right away, without a tap on the speaker.
            new Speaker().speak(this,sentences.get(currentIndex).getWord(),tts);
            Log.e("abc","setupData "+currentIndex+" "+wrongIndex1+" "+wrongIndex2+" "+wrongIndex3+" vitridapan:"+correctPosition);
        }
    }

    /**
     * Hides the known button at once, marks the correct slot and shows the sentence after 500 ms,
     * and starts the next round 1500 ms after that. The delayed runnables read correctPosition and
     * currentSentence when they run; nothing changes those values in between, because only the
     * second runnable calls setupQuestion.
     */
    private void showAnswerThenNext() {
        btnKnown.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (correctPosition){
                    case 1: tvOption1.setBackgroundResource(R.drawable.custom_tv_correct);break;
                    case 2: tvOption2.setBackgroundResource(R.drawable.custom_tv_correct);break;
                    case 3: tvOption3.setBackgroundResource(R.drawable.custom_tv_correct);break;
                    case 4: tvOption4.setBackgroundResource(R.drawable.custom_tv_correct);break;
                }
                //show answer
                tvContent.setText(currentSentence.getWord());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped once the activity is finishing, for example after back was
                        // pressed, so a pending round cannot open the result or saved-list screen
                        // from a closed quiz.
                        if(!isFinishing()) setupQuestion();
                    }
                },1500);
            }
        },500);
    }

    @Override
    public void onInit(int status) {
        // The language is set only when the engine reports it is ready; on ERROR it is left unset.
        if (status != TextToSpeech.ERROR) {
            tts.setLanguage(Locale.US);
        }
    }

    @Override
    protected void onDestroy() {
        //dừng tts
        if (tts !=null){
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow takes the same exit path and slide animation as the back key.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super already finishes the activity; the transition call right after sets the closing
        // slide.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_right_two, R.anim.slide_out_right);
    }
    //load ads
    private void loadAd() {
        // With the removeAds setting on, no ad is requested and the banner is left as laid out.
        if (AppHelper.getSettings(this).getFlag("removeAds"))
            return;

        MobileAds.initialize(this.getApplicationContext(),
                "ca-app-pub-0000000000000000~0000000000");

        AdRequest adRequest = new AdRequest.Builder().build();

        final AdView adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(adRequest);

        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The banner is made visible only after an ad has arrived.
                adView.setVisibility(View.VISIBLE);
            }
        });
    }
}
