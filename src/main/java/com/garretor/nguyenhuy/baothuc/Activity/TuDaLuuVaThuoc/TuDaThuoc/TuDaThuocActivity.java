/*
 * Hosts the learned-word list. It reads every dstudathuoc2 row from TuDaThuoc.sqlite into words in
 * reverse cursor order, then hands that list and itself to ThuocWordAdapter. The floating button
 * opens LearnedWordDialog with the same adapter, list and empty-state view. Tapping a row looks
 * the word up in anhviet_a.db and opens EnViActivity with its word, mean and shortMean. A
 * TextToSpeech engine owned here serves the rows' speak buttons and is shut down in onDestroy, and
 * ads load unless the removeAds flag is set.
 */
package com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc.TuDaThuoc;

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
import com.garretor.nguyenhuy.baothuc.dialog.LearnedWordDialog;
import com.garretor.nguyenhuy.baothuc.saved.TranslationItem;
import com.garretor.nguyenhuy.baothuc.saved.WordMeaning2;

import java.util.ArrayList;
import java.util.Locale;

public class TuDaThuocActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    ListView listView;
    TextView emptyView;
    /**
     * Used by ThuocWordAdapter's speak buttons; created in onCreate and released in onDestroy.
     */
    TextToSpeech tts;

    /**
     * Cleared and refilled in place by loadWords, so the adapter, the add dialog and the row click
     * handler share one set of contents.
     */
    ArrayList<TranslationItem> words = new ArrayList<>();
    ThuocWordAdapter adapter;
    FloatingActionButton addButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tu_da_thuoc);

        setTitle("Từ Đã Thuộc");
        listView = (ListView) findViewById(R.id.lv_dstu);
        emptyView = (TextView) findViewById(R.id.tv_empty_data);
        addButton = (FloatingActionButton) findViewById(R.id.fab_add);

        initAds();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // With this as the listener, onInit sets the US locale once the engine is ready; pitch 0.9
        // and rate 0.7 apply from the start.
        tts = new TextToSpeech(this, this);
        tts.setPitch(0.9f);
        tts.setSpeechRate(0.7f);

        // Runs after the views are found, since it sets emptyView and the list's adapter.
        loadWords();

        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new LearnedWordDialog(TuDaThuocActivity.this, adapter, words, emptyView);
            }
        });

        // Opened once and reused by every row click.
        final DictionaryDatabase dictionary = new DictionaryDatabase(this, "anhviet_a.db");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes words directly, because the adapter draws from the same list in
                // the same order.
                final WordMeaning2 meaning = dictionary.findExactWord(words.get(position).text);

                Intent intent = new Intent(TuDaThuocActivity.this, EnViActivity.class);
                intent.putExtra("word", meaning.getWord());
                intent.putExtra("mean", meaning.getMean());
                intent.putExtra("shortMean", meaning.getShortMean());
                TuDaThuocActivity.this.startActivity(intent);
            }
        });
    }

    private void loadWords() {
        ArrayList<TranslationItem> tempThuocWord = new ArrayList<>();
        words.clear();
        DatabaseHelper dbHelper = new DatabaseHelper(this, "TuDaThuoc.sqlite", null, 1);

        // Columns are read by position: 0 id, 1 English, 2 Vietnamese, 4 phonetic; column 3 is not
        // read.
        Cursor cursor = dbHelper.query("SELECT * FROM dstudathuoc2");

        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String en = cursor.getString(1);
            String vi = cursor.getString(2);
            String pr = cursor.getString(4);

            tempThuocWord.add(new TranslationItem(id, en, vi, pr));
        }
        cursor.close();
        // The helper is closed once the rows are copied out, since only the TranslationItem
        // objects are kept.
        dbHelper.close();
        // Copies the rows back to front: rows returned as A, B, C are listed C, B, A.
        for (int i = tempThuocWord.size() - 1; i >= 0; i--) {
            words.add(tempThuocWord.get(i));
        }

        // A fresh adapter is built on each load and bound to the list view.
        adapter = new ThuocWordAdapter(TuDaThuocActivity.this, words);
        listView.setAdapter(adapter);

        if (words.size() == 0) {
            // Only the visibility is switched; the empty-state text comes from the layout.
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInit(int status) {

        // Any status other than ERROR counts as ready; on ERROR the language is left unchanged.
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
        // The toolbar up arrow goes through onBackPressed to get the same slide animation.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Follows super.onBackPressed, so the slide replaces the default exit transition.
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
                // The ad view is shown only after an ad has actually loaded.
                adView.setVisibility(View.VISIBLE);
            }
        });

    }

}
