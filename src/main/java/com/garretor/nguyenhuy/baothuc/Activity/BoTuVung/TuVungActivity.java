/*
 * Shows a vocabulary list from one of four SQLite files, picked by AppHelper.selectedPosition, and
 * lets the user jump to an entry number or filter by word prefix. The words list is filled by
 * loadWords and shared with WordListAdapter, so every search clears and refills that same list and
 * then calls notifyDataSetChanged. loadWords reads searchMode, searchNumber and searchText, which
 * the text watcher sets before each reload. A text-to-speech engine is created here, handed to the
 * adapter and shut down in onDestroy. Tapping a row looks the word up in a separate dictionary
 * database and opens the entry screen.
 */
package com.garretor.nguyenhuy.baothuc.Activity.BoTuVung;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.garretor.nguyenhuy.baothuc.AppHelper;
import com.garretor.nguyenhuy.baothuc.Activity.Main.MainActivity;
import com.garretor.nguyenhuy.baothuc.Activity.MeanSearch.EnToVi.EnViActivity;
import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.database.DatabaseOpener;
import com.garretor.nguyenhuy.baothuc.database.DictionaryDatabase;
import com.garretor.nguyenhuy.baothuc.saved.WordMeaning2;
import com.garretor.nguyenhuy.baothuc.saved.TranslationItem;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Screen listing one vocabulary set, chosen by AppHelper.selectedPosition, with number or prefix search and a
 * tap to open the English-Vietnamese entry.
 */
public class TuVungActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
    // thuoc tinh
    ListView wordList;
    /**
     * The adapter receives this same list instance in onCreate, so clearing and refilling it in
     * loadWords, followed by notifyDataSetChanged, is what updates the rows on screen.
     */
    ArrayList<TranslationItem> words = new ArrayList<>();
    SQLiteDatabase database;
    TextToSpeech tts;
    WordListAdapter adapter;
    EditText searchInput;
    /**
     * Starts at 0, so the first load lists every row whose id is at least 0.
     */
    int searchNumber = 0;
    String searchText = "";
    int searchMode = 0;  // 0: tim theo so, 1: tim theo chu

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tu_vung);
        // khoi tao cac thanh phan
        wordList = findViewById(R.id.lv_1000tuvung);

        AppHelper.setupHideKeyboard(getWindow().getDecorView().getRootView(),this);
        loadAds();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        searchInput = findViewById(R.id.edt_stt);

        // The activity is its own init listener, and onInit picks the language once the engine is
        // ready.
        tts = new TextToSpeech(this,this);
        tts.setPitch(0.9f);
        tts.setSpeechRate(0.7f);

        // If loading throws, for example rawQuery on a null database when selectedPosition is
        // outside 0 to 3 on the first call, the user is sent to MainActivity and this screen is
        // finished.
        try{
            loadWords();
        }catch(Exception e){
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

        // The adapter keeps the database reference as set by the first loadWords call.
        adapter = new WordListAdapter(TuVungActivity.this,tts,database,words);
        wordList.setAdapter(adapter);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try{
                    // The mode is set to number before parsing, so a successful parse leaves it at
                    // 0. Any input Integer.parseInt rejects, such as "abc" or an empty box, falls
                    // into text mode.
                    searchMode = 0;

                    String strNumber = searchInput.getText().toString().trim();
                    searchNumber = Integer.parseInt(strNumber);
                }catch(Exception e){
                    try{
                        searchMode = 1;

                        String strText = searchInput.getText().toString();
                        searchText = strText.trim();
                        loadWords();
                        adapter.notifyDataSetChanged();
                        // Scrolls the list back to its top after each reload, so the first match
                        // is in view.
                        wordList.setSelectionAfterHeaderView();
                    }catch(Exception ee){
                        Toast.makeText(TuVungActivity.this, "Số hoặc chữ nhập không hợp lệ", Toast.LENGTH_SHORT).show();
                    }
                }
                // Number mode has a per-mode upper bound. After a failed parse (text mode) the bound
                // does not apply, and the text results are reloaded a second time.
                if(searchMode == 1 || (searchNumber <= 2684 && AppHelper.selectedPosition == 1) ||
                        (AppHelper.selectedPosition == 0 && searchNumber <= 1000) ||
                        (AppHelper.selectedPosition == 2 && searchNumber <= 648) ||
                        (AppHelper.selectedPosition == 3 && searchNumber <= 1322)){

                    // For example, with selectedPosition 2, typing 500 passes (500 <= 648) and
                    // lists rows with id >= 500. Typing 700 fails, shows the toast and leaves the
                    // list as it was. A zero or negative number always passes the bound.
                    loadWords();
                    adapter.notifyDataSetChanged();
                    wordList.setSelectionAfterHeaderView();
                }else{
                    Toast.makeText(TuVungActivity.this, "Số hoặc chữ nhập không hợp lệ", Toast.LENGTH_SHORT).show();
                }
                // When the box is cleared, parsing "" fails and text mode runs LIKE '%' twice.
                // This block then switches back to number mode from id 1, so an empty box ends up
                // showing the whole set.
                if(searchInput.getText().toString().isEmpty()){
                    searchMode = 0;
                    searchNumber = 1;
                    loadWords();
                    adapter.notifyDataSetChanged();
                    wordList.setSelectionAfterHeaderView();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Opened once per activity on a separate file and used only for the tap lookups below.
        final DictionaryDatabase dictionary = new DictionaryDatabase(this,"anhviet_a.db");

        wordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the current words list, so after a search it refers to the
                // filtered results.
                WordMeaning2 meaning = dictionary.findExactWord(words.get(position).text);
                Intent intent = new Intent(TuVungActivity.this,EnViActivity.class);
                intent.putExtra("word",meaning.getWord());
                intent.putExtra("mean",meaning.getMean());
                intent.putExtra("shortMean",meaning.getShortMean());
                startActivity(intent);
            }
        });
    }


    /**
     * Reopens the chosen database on every call and reassigns the field, and sets the title to
     * match the set.
     */
    private void loadWords(){
        words.clear();
        if (AppHelper.selectedPosition == 0){     // 1000tuvung
            database = DatabaseOpener.openAssetDatabase(this,"1000tuvung.sqlite");
            setTitle("1000 Từ Vựng Cơ Bản");
        }
        else if (AppHelper.selectedPosition == 1){     // 3000tuvung
            database = DatabaseOpener.openAssetDatabase(this,"3000tuvung.sqlite");
            setTitle("3000 Từ Vựng Thông Dụng");
        }
        else if (AppHelper.selectedPosition == 2) {     // T.O.E.I.C
            database = DatabaseOpener.openAssetDatabase(this,"toiec.sqlite");
            setTitle("Từ Vựng TOEIC");
        }
        else if (AppHelper.selectedPosition == 3){      // I.E.L.T.S
            database = DatabaseOpener.openAssetDatabase(this,"ielts.sqlite");
            setTitle("Từ Vựng IELTS");
        }
        // Number mode concatenates an int, so only digits reach the SQL. Text mode binds the
        // prefix as a parameter: "ap" becomes "ap%", which returns at most 100 matching rows.
        Cursor cursor;
        if(searchMode == 0)
            cursor = database.rawQuery("SELECT *FROM tu WHERE id >= " + searchNumber,null);
        else
            cursor = database.rawQuery("SELECT *FROM tu WHERE en LIKE ? LIMIT 100 ",new String[]{searchText + "%"});

        // Two row layouts are handled. The first reads columns 3 and 4. If that throws, the
        // fallback reads column 2 as the meaning, strips dots and digits from the word, and
        // leaves the phonetic null.
        for (int i = 0; i < cursor.getCount() ; i++) {
            cursor.moveToPosition(i);
            try{
                int index = cursor.getInt(0);
                String tu = cursor.getString(1);
                String phienam = cursor.getString(3);
                String pa = cursor.getString(4);
                // Dots are removed from the column 3 value before it is stored.
                phienam = phienam.replace(".","");
                words.add(new TranslationItem(index,tu,pa,phienam));
            }catch(Exception e){
                int index = cursor.getInt(0);
                String tu = cursor.getString(1);
                // Double quotes are stripped from the meaning read from column 2.
                String pa = cursor.getString(2).replace("\"","");

                // bo dau cham va chu so khoi tu
                String partlyCleaned = tu.replace(".","").replace("0","").replace("1","").replace("2","");
                String moreCleaned = partlyCleaned.replace("3","").replace("4","").replace("5","").replace("6","");
                // For example, "bank2." loses its dot and its digit and becomes "bank".
                String cleanWord = moreCleaned.replace("7","").replace("8","").replace("9","");

                words.add(new TranslationItem(index,cleanWord,pa,null));
            }
        }
        // All rows have been copied into words by this point, so the cursor is no longer needed.
        cursor.close();
    }

    @Override
    public void onInit(int status) {
        // The language is set only when init does not report ERROR. Otherwise the engine keeps its
        // default.
        if (status != TextToSpeech.ERROR)
            tts.setLanguage(Locale.US);
    }

    @Override
    protected void onDestroy() {
        // Stopping before shutdown ends any speech in progress before the engine is released.
        if(tts != null){
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes through onBackPressed so it gets the same finish and slide animation
        // as the back key.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Replaces the default transition with the slide animations for this exit.
        overridePendingTransition(R.anim.slide_in_right_two, R.anim.slide_out_right);
    }

    private void loadAds() {

        // When the removeAds flag is set, the ad SDK is not initialized and no ad is requested.
        if (AppHelper.getSettings(this).getFlag("removeAds")) {
            // do not add ads
        } else {
            // add ads to the screen
            MobileAds.initialize(getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
            final AdView adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // The ad view is made visible only in onAdLoaded, so a failed load leaves its
            // visibility as the layout set it.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);

                }
            });
        }

    }
}
