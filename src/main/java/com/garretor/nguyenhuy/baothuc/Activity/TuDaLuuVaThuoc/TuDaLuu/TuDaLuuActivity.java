/*
 * Hosts the saved-word list. It reads every dstu2 row from TuDaLuu.sqlite into words in reverse
 * cursor order, then hands that list, itself and the empty-state view to SavedWordAdapter. The
 * floating button opens SavedWordDialog with the same adapter, list and empty view. Tapping a row
 * looks the word up in anhviet_a.db and opens EnViActivity with its word, mean and shortMean. A
 * TextToSpeech engine owned here serves the rows' speak buttons, and ads load unless the removeAds
 * flag is set.
 */
package com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc.TuDaLuu;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.garretor.nguyenhuy.baothuc.Activity.MeanSearch.EnToVi.EnViActivity;
import com.garretor.nguyenhuy.baothuc.AppHelper;
import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.SettingsStore;
import com.garretor.nguyenhuy.baothuc.database.DatabaseHelper;
import com.garretor.nguyenhuy.baothuc.database.DictionaryDatabase;
import com.garretor.nguyenhuy.baothuc.dialog.SavedWordDialog;
import com.garretor.nguyenhuy.baothuc.saved.TranslationItem;
import com.garretor.nguyenhuy.baothuc.saved.WordMeaning2;

import java.util.ArrayList;
import java.util.Locale;

public class TuDaLuuActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    ListView listView;
    DatabaseHelper dbHelper;
    TextView emptyView;
    /**
     * Used by SavedWordAdapter's speak buttons; created in onCreate and shut down in onDestroy.
     */
    TextToSpeech tts;

    /**
     * Cleared and refilled in place by loadWords, so the adapter, the add dialog and the row click
     * handler all read the same contents.
     */
    ArrayList<TranslationItem> words = new ArrayList<>();
    /**
     * Set by loadWords; SavedWordAdapter reaches it through this field to redraw after edits and
     * moves.
     */
    SavedWordAdapter adapter;
    FloatingActionButton addButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tu_da_luu);

        listView = (ListView) findViewById(R.id.lv_dstu);
        emptyView = (TextView) findViewById(R.id.tv_empty_data);
        addButton = (FloatingActionButton) findViewById(R.id.fab_add);

        initAds();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Passing this as the listener makes onInit set the US locale once the engine is ready;
        // pitch 0.9 and rate 0.7 give a slightly lower, slower voice.
        tts = new TextToSpeech(this, this);
        tts.setPitch(0.9f);
        tts.setSpeechRate(0.7f);

        // Has to come after addButton is found, because loadWords sets its visibility.
        loadWords();

        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new SavedWordDialog(TuDaLuuActivity.this, adapter, words, emptyView);
            }
        });

        // Opened once here and reused by every row click.
        final DictionaryDatabase dictionary = new DictionaryDatabase(this, "anhviet_a.db");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes words directly, because the adapter draws its rows from the
                // same list in the same order.
                final WordMeaning2 meaning = dictionary.findExactWord(words.get(position).text);

                Intent intent = new Intent(TuDaLuuActivity.this, EnViActivity.class);
                intent.putExtra("word", meaning.getWord());
                intent.putExtra("mean", meaning.getMean());
                intent.putExtra("shortMean", meaning.getShortMean());
                TuDaLuuActivity.this.startActivity(intent);
            }

        });
    }

    private void loadWords() {
        dbHelper = new DatabaseHelper(this, "TuDaLuu.sqlite", null, 1);
        ArrayList<TranslationItem> tempSavedWord= new ArrayList<>();

        addButton.setVisibility(View.VISIBLE);
        words.clear();

        // Columns are read by position: 0 id, 1 English, 2 Vietnamese, 4 phonetic; column 3 is not
        // read.
        Cursor cursor = dbHelper.query("SELECT * FROM dstu2");
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String en = cursor.getString(1);
            String vi = cursor.getString(2);
            String pr = cursor.getString(4);

            tempSavedWord.add(new TranslationItem(id, en, vi, pr));
        }
        cursor.close();

        // Copies the rows back to front: rows returned as A, B, C are listed C, B, A.
        for(int i = tempSavedWord.size() -1 ; i >=0 ; i--){
            words.add(tempSavedWord.get(i));
        }

        // A new adapter is built on each load and stored in the field that the adapter itself
        // calls notifyDataSetChanged through.
        adapter = new SavedWordAdapter(TuDaLuuActivity.this, words, emptyView);
        listView.setAdapter(adapter);

        if (words.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            // Here the empty text is set in code.
            emptyView.setText("Chưa có từ nào được lưu");
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInit(int status) {

        // Any status other than ERROR counts as ready; on ERROR the engine keeps its default
        // language.
        if (status != TextToSpeech.ERROR) {
            tts.setLanguage(Locale.US);
        }

    }

    @Override
    protected void onDestroy() {

        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed, so it gets the same slide animation.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed, so the slide animation replaces the default transition
        // of this exit.
        overridePendingTransition(R.anim.slide_in_right_two, R.anim.slide_out_right);
        this.finish();

    }

    private void initAds() {
        SettingsStore helper = AppHelper.getSettings(this);
        // With removeAds set, no ad is requested and the ad view keeps its layout visibility.
        if (helper.getFlag("removeAds")) {
            return;
        }

        com.google.android.gms.ads.MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        final AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The ad view is shown only once an ad has actually loaded.
                adView.setVisibility(View.VISIBLE);
            }
        });

    }
}
