/*
 * Runs a ten-question vocabulary quiz. Each time, nextQuestion picks a random word from the shared
 * list, puts its meaning and three other meanings into four choices in shuffled positions, and
 * speaks the word aloud. A choice click or the known button updates the score and calls
 * showAnswerThenNext, which highlights the right choice, reveals the word and schedules the next
 * nextQuestion two seconds later. The handlers share currentWord, correctChoice and the answered
 * flag, so nextQuestion must run before any click handler reads them. After the tenth question the
 * score goes to KetQua10TuActivity and this screen finishes.
 */
package com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc;

import android.content.Intent;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.garretor.nguyenhuy.baothuc.AppHelper;
import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.saved.TranslationItem;
import com.garretor.nguyenhuy.baothuc.audio.AccentSpeaker;
import com.garretor.nguyenhuy.baothuc.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * Quiz screen: each round asks ten questions drawn at random from AppHelper.wordItems, then
 * passes the score to KetQua10TuActivity.
 */
public class BaiTapTracNghiemActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
    /**
     * Created in onCreate and handed to AccentSpeaker for every spoken word; onInit sets its
     * language once the engine reports in, and onDestroy stops and shuts it down.
     */
    TextToSpeech tts;

    TextView questionText;
    TextView choice1;
    TextView choice2;
    TextView choice3;
    TextView choice4;
    ImageView speakerIcon;
    ImageView showIcon;
    Button knownButton;
    ProgressBar progressBar;

    TranslationItem currentWord;
    /**
     * Position of currentWord in wordList; the three distractor picks must avoid it.
     */
    int currentIndex;
    int distractorIndex1;
    int distractorIndex2;
    int distractorIndex3;
    /**
     * Which of choice1..choice4 (1 to 4) holds the right meaning; set by nextQuestion and read by
     * the click handlers and showAnswerThenNext.
     */
    int correctChoice;
    /**
     * After onCreate this is the same list object as AppHelper.wordItems, so markWordKnown
     * removes words from the shared list too.
     */
    ArrayList<TranslationItem> wordList = new ArrayList<>();
    /**
     * Incremented at the start of each nextQuestion, so it equals the number of the question on
     * screen; reaching 11 ends the round.
     */
    int questionCount = 0;
    int score = 0; // starting from 0

    /**
     * Only the first click on a choice per question can score; nextQuestion resets this to false.
     */
    private boolean answered = false; // when user has not chosen their choice yet

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bai_tap_luyen_nghe);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Ôn Tập");

        loadAds();
        // Must be assigned before nextQuestion below, which reads the list's size and items.
        wordList = AppHelper.wordItems;

        questionText = (TextView) findViewById(R.id.bt_tv_content);
        choice1 = (TextView) findViewById(R.id.bt_tv1);
        choice2 = (TextView) findViewById(R.id.bt_tv2);
        choice3 = (TextView) findViewById(R.id.bt_tv3);
        choice4 = (TextView) findViewById(R.id.bt_tv4);
        speakerIcon = (ImageView) findViewById(R.id.bt_img_loa);
        showIcon = (ImageView) findViewById(R.id.bt_img_show);
        knownButton = (Button) findViewById(R.id.btn_dathuoc);
        knownButton.setText("Đã thuộc từ này");
        progressBar = (ProgressBar) findViewById(R.id.bt_pb);

        // A maximum of 10 matches the ten questions, so progress 1..10 moves the bar one step per
        // question.
        progressBar.setMax(10);

        tts = new TextToSpeech(this, this); // first param(context), second param(listener)
        tts.setPitch(0.9f); // a value < 1 for lower voice
        tts.setSpeechRate(0.7f); // a value < 1 for slower voice

        // Fills currentWord and correctChoice before any listener below can read them.
        nextQuestion();

        speakerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replays the current word with the US accent; currentWord is always set by
                // nextQuestion before this icon can be clicked.
                new AccentSpeaker().speak(BaiTapTracNghiemActivity.this,currentWord.getText(),"us",tts);
            }
        });

        showIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reveals the spelling, which nextQuestion hides behind "...".
                questionText.setText(currentWord.getText());
            }
        });

        choice1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!answered){
                    choice1.setBackgroundResource(R.drawable.custom_tv_seleted);
                    showAnswerThenNext();
                    // Setting the flag after showAnswerThenNext is fine because that method only
                    // posts delayed work; further clicks on any choice are ignored until
                    // nextQuestion resets it.
                    answered=true;
                    // The pick is highlighted whether right or wrong, but the score rises only
                    // when this view's number matches correctChoice; the other three handlers
                    // follow the same pattern with 2, 3 and 4.
                    if(correctChoice==1)
                        score=score+1;
                }
            }
        });

        choice2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!answered){
                    choice2.setBackgroundResource(R.drawable.custom_tv_seleted);
                    showAnswerThenNext();
                    answered=true;
                    if(correctChoice==2)
                        score=score+1;
                }
            }
        });

        choice3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!answered){
                    choice3.setBackgroundResource(R.drawable.custom_tv_seleted);
                    showAnswerThenNext();
                    answered=true;
                    if(correctChoice==3)
                        score=score+1;
                }
            }
        });

        choice4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!answered){
                    choice4.setBackgroundResource(R.drawable.custom_tv_seleted);
                    showAnswerThenNext();
                    answered=true;
                    if(correctChoice==4)
                        score=score+1;
                }
            }
        });

        knownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lets the user mark the word as known instead of answering; it still advances
                // through showAnswerThenNext.
                markWordKnown();
            }
        });
    }

    /**
     * Counts the current word as correct and disables the choices. It then moves or deletes the
     * word in the databases, depending on AppHelper.selectedPosition, and removes it from the
     * shared word list. Finally it reveals the answer and advances like a normal answer.
     */
    private void markWordKnown() {
        score++; // a known word counts as a correct answer
        knownButton.setVisibility(View.INVISIBLE);// not allow user to click it twice
        // answered stays false here, so disabling the views is what stops a choice click from
        // adding a second point; nextQuestion re-enables them.
        choice1.setEnabled(false);
        choice2.setEnabled(false);
        choice3.setEnabled(false);
        choice4.setEnabled(false);

        // selectedPosition 3 moves the word from saved (dstu2) to learned (dstudathuoc2); any other type
        // only deletes it from learned.
        if(AppHelper.selectedPosition==3){
            // The insert passes null for the first column and for the fourth, so only text,
            // meaning and phonetic are filled in.
            DatabaseHelper database = new DatabaseHelper(this, "TuDaThuoc.sqlite", null, 1);
            // Single quotes are doubled so a word like "don't" stays inside the SQL string
            // literal; a null phonetic goes in as SQL null.
            database.execute("INSERT INTO dstudathuoc2 VALUES(null,'"+currentWord.getText().replace("'","''")+"','"+String.valueOf(currentWord.getMeaning()).replace("'","''")+"',null,"+(currentWord.getPhonetic()==null ? "null" : "'"+currentWord.getPhonetic().replace("'","''")+"'")+")");
            database = new DatabaseHelper(this, "TuDaLuu.sqlite", null, 1);
            // The id is a bound argument, so this delete needs no quote escaping.
            database.getWritableDatabase().execSQL("DELETE FROM dstu2 WHERE id=?", new Object[]{currentWord.index});
            // This also shrinks AppHelper.wordItems, and currentIndex may now point at another
            // word; nextQuestion picks a fresh index and rechecks the list size before using
            // either.
            wordList.remove(currentWord);
            Toast.makeText(this,"Đã thuộc",Toast.LENGTH_SHORT).show();
        }else {
            DatabaseHelper database = new DatabaseHelper(this, "TuDaThuoc.sqlite", null, 1);
            // The same id-based delete as above, but against the learned-words table, and nothing
            // is inserted anywhere.
            database.getWritableDatabase().execSQL("DELETE FROM dstudathuoc2 WHERE id=?", new Object[]{currentWord.index});
            wordList.remove(currentWord);
            Toast.makeText(this,"Đã xóa",Toast.LENGTH_SHORT).show();
        }

        showAnswerThenNext();
    }

    /**
     * Either ends the round or builds a new question. It runs once from onCreate and then from the
     * delayed task in showAnswerThenNext after each answer.
     */
    private void nextQuestion() {
        questionCount++;
        progressBar.setProgress(questionCount);
        // With ten questions, the call after question ten raises the count to 11 and takes this
        // branch, passing a score from 0 to 10 as the "diem" extra.
        if (questionCount > 10) {
            Intent resultIntent = new Intent(this, KetQua10TuActivity.class);
            resultIntent.putExtra("diem", score); // atach the score to pass to layout of next activity
            startActivity(resultIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
            finish();

        } else {
            // One correct meaning plus three distractors needs four distinct words, or the
            // distractor loops below could never finish. This can trip mid-round after
            // markWordKnown removes words.
            if(wordList.size()<4){
                Toast.makeText(this,"Cần ít nhất 4 từ để có thể sử dụng được tính năng",Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // Hides the spelling until the user answers or taps showIcon.
            questionText.setText("...");
            answered = false;
            choice1.setBackgroundResource(R.drawable.custom_tv_choose);
            choice2.setBackgroundResource(R.drawable.custom_tv_choose);
            choice3.setBackgroundResource(R.drawable.custom_tv_choose);
            choice4.setBackgroundResource(R.drawable.custom_tv_choose);

            Random random = new Random();
            // nextInt(size) returns 0..size-1, and size is at least 4 here.
            currentIndex = random.nextInt(wordList.size());
            currentWord = wordList.get(currentIndex);

            // make sure all 4 buttons available in the new Question
            knownButton.setVisibility(View.VISIBLE);
            choice1.setEnabled(true);
            choice2.setEnabled(true);
            choice3.setEnabled(true);
            choice4.setEnabled(true);
            // nextInt(4) gives 0..3, shifted to 1..4 to match the choice numbering.
            correctChoice = random.nextInt(4)+ 1; // 1/2/3/4

            // create 3 random index; each must differs have to differs current word item

                // Sinh distractorIndex1
                do {
                    // Each loop redraws until its index differs from every earlier one, so all
                    // four positions are distinct; for example, with size 4 and currentIndex 2,
                    // the three loops end up holding 0, 1 and 3 in some order.
                    distractorIndex1 = random.nextInt(wordList.size());
                } while (distractorIndex1 == currentIndex);

                // Sinh distractorIndex2
                do {
                    distractorIndex2 = random.nextInt(wordList.size());
                } while (distractorIndex2 == currentIndex || distractorIndex2 == distractorIndex1);

                // Sinh distractorIndex3
                do {
                    distractorIndex3 = random.nextInt(wordList.size());
                } while (distractorIndex3 == currentIndex || distractorIndex3 == distractorIndex1 || distractorIndex3 == distractorIndex2);


            // populate correct answer and 3 distractors
            if (correctChoice == 1) {
                // Each case puts the correct meaning in the chosen slot and the three distractors
                // in the other slots, in an order fixed for that case.
                choice1.setText(wordList.get(currentIndex).getMeaning());
                choice2.setText(wordList.get(distractorIndex1).getMeaning());
                choice3.setText(wordList.get(distractorIndex2).getMeaning());
                choice4.setText(wordList.get(distractorIndex3).getMeaning());
            } else if (correctChoice == 2) {
                choice2.setText(wordList.get(currentIndex).getMeaning());
                choice1.setText(wordList.get(distractorIndex1).getMeaning());
                choice3.setText(wordList.get(distractorIndex2).getMeaning());
                choice4.setText(wordList.get(distractorIndex3).getMeaning());
            }else if (correctChoice == 3) {
                choice3.setText(wordList.get(currentIndex).getMeaning());
                choice2.setText(wordList.get(distractorIndex1).getMeaning());
                choice1.setText(wordList.get(distractorIndex2).getMeaning());
                choice4.setText(wordList.get(distractorIndex3).getMeaning());
            }else if (correctChoice == 4) {
                choice4.setText(wordList.get(currentIndex).getMeaning());
                choice2.setText(wordList.get(distractorIndex1).getMeaning());
                choice3.setText(wordList.get(distractorIndex2).getMeaning());
                choice1.setText(wordList.get(distractorIndex3).getMeaning());
            }

            // Speaks each new word as soon as its question appears, using the same engine as the
            // speaker icon.
            new AccentSpeaker().speak(this,currentWord.getText(),"us",tts);

            Log.e("abc", "setupData " + currentIndex +" "+ distractorIndex1 + " "+ distractorIndex2
                    + " "+ distractorIndex3 +" " + "vitridapan:"+ correctChoice);
        }
    }

    /**
     * Hides the known button, then after 500 ms highlights the correct choice and shows the word;
     * 1500 ms after that it builds the next question, so each answer holds the screen for two
     * seconds in total.
     */
    private void showAnswerThenNext() {
        knownButton.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The next question is only built after this task, so correctChoice still refers
                // to the question that was just answered.
                switch (correctChoice) {
                    case 1:
                        choice1.setBackgroundResource(R.drawable.custom_tv_correct);
                        break;
                    case 2:
                        choice2.setBackgroundResource(R.drawable.custom_tv_correct);
                        break;
                    case 3:
                        choice3.setBackgroundResource(R.drawable.custom_tv_correct);
                        break;
                    case 4:
                        choice4.setBackgroundResource(R.drawable.custom_tv_correct);
                        break;
                }
                questionText.setText(currentWord.getText()); // display the spelling after they click any answer

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A screen the user already left asks nothing more.
                        if (!isFinishing()) {
                            nextQuestion();
                        }
                    }
                }, 1500); // keep the right answer shown for 1,5 seconds then load next question
            }
        }, 500); //wait for 0,5 seconds to show correct answer
    }

    @Override
    public void onInit(int status) {
        // Sets US English for any status other than ERROR; on ERROR the engine's language is left
        // as it was.
        if (status != TextToSpeech.ERROR) {
            tts.setLanguage(Locale.US);
        }
    }

    @Override
    protected void onDestroy() {
        //close text-to-speech when destroyed
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Treats the action bar's up arrow like the back key.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Uses a different slide pair from the one used when moving forward to the quiz or the
        // result screen.
        overridePendingTransition(R.anim.slide_in_right_two, R.anim.slide_out_right);
    }

    /**
     * Skips all ad setup when the "removeAds" setting flag is set. Otherwise it initializes the
     * ads SDK, requests a banner for adView and makes the view visible only once an ad has loaded.
     */
    private void loadAds() {
        boolean adsRemoved = AppHelper.getSettings(this).getFlag("removeAds");
        if(adsRemoved == true)
            return;
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        final AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
    }
}
