/*
 * Shows the saved English–Vietnamese phrases from table dstu2 of CauDaLuu.sqlite as a newest-first
 * list, with a text-to-speech engine and an add button. onCreate loads every row into the phrases
 * list and hands that same list and the engine to CauDaLuuAdapter. When the adapter moves a phrase
 * out, it reaches back into this activity's adapter and emptyView fields. The engine is created in
 * onCreate, given its language in onInit and released in onDestroy.
 */
package com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.CauDaLuu;

import android.database.Cursor;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.garretor.nguyenhuy.baothuc.AppHelper;
import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.SettingsStore;
import com.garretor.nguyenhuy.baothuc.database.DatabaseHelper;
import com.garretor.nguyenhuy.baothuc.dialog.SavedSentenceDialog;
import com.garretor.nguyenhuy.baothuc.saved.LeveledWord;

import java.util.ArrayList;
import java.util.Locale;

public class CauDaLuuActivity extends AppCompatActivity implements TextToSpeech.OnInitListener{

    ListView phraseList;
    FloatingActionButton addButton;
    /**
     * Shared by reference with the adapter and the add dialog, so removals made there change the
     * list this activity holds; kept newest first.
     */
    ArrayList<LeveledWord> phrases = new ArrayList<>();
    CauDaLuuAdapter adapter;
    /**
     * Package-visible so CauDaLuuAdapter can show it once the last phrase is removed.
     */
    TextView emptyView;
    TextToSpeech tts;
    DatabaseHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cau_da_luu);
        setTitle("Câu Đã Lưu");

        setupAds();

        phraseList = (ListView) findViewById(R.id.lv_dstu);
        addButton = (FloatingActionButton) findViewById(R.id.fab_add2);
        emptyView = (TextView) findViewById(R.id.tv_empty_data2);
        Cursor c;
        int id;
        String en, vi;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Passing this as the listener means onInit runs once the engine is ready; the pitch and
        // rate set here apply to every phrase the adapter speaks.
        tts = new TextToSpeech(this, this);
        tts.setPitch(0.9f);
        tts.setSpeechRate(0.7f);

        ArrayList<LeveledWord> oldestFirst = new ArrayList<>();
        dbHelper = new DatabaseHelper(this, "CauDaLuu.sqlite", null, 1);

        phrases.clear();
        c = dbHelper.query("SELECT * FROM dstu2");

        while (c.moveToNext()) {
            // Columns are read by index: 0 is the id, 1 the English text, 2 the Vietnamese text.
            id = c.getInt(0);
            en = c.getString(1);
            vi = c.getString(2);

            oldestFirst.add(new LeveledWord(en, vi, id));

        }
        c.close();

        // most recently saved entries first
        for (int i = oldestFirst.size() - 1; i >= 0; i--) {
            // Reverses the cursor order: rows read as A, B, C give i values 2, 1, 0 and a list of
            // C, B, A.
            phrases.add(oldestFirst.get(i));
        }

        adapter = new CauDaLuuAdapter(this, phrases, tts);
        phraseList.setAdapter(adapter);

        // Visibility is set once from the loaded count; after this, the adapter shows the view
        // when a removal empties the list.
        if (phrases.size() == 0)
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.GONE);



        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts this screen's adapter in the first adapter slot and null in the second, the
                // reverse of CauDaThuocActivity, along with the shared list and the empty-state
                // view.
                new SavedSentenceDialog(CauDaLuuActivity.this, adapter, null, phrases, emptyView);
            }
        });

    }

    @Override
    public void onInit(int status) {
        // The US English locale is set only when initialization did not report ERROR.
        if (status != TextToSpeech.ERROR)
            tts.setLanguage(Locale.US);
    }

    @Override
    protected void onDestroy() {
        // Stops any speech in progress, then releases the engine that the adapter also holds.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow goes through onBackPressed, so it closes the screen with the
        // same slide animation as the back key.
        if (android.R.id.home == item.getItemId())
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Applies the slide transition to the closing of this screen.
        overridePendingTransition(R.anim.slide_in_right_two, R.anim.slide_out_right);
    }

    private void setupAds(){
        SettingsStore spHelper = AppHelper.getSettings(this);
        // When the removeAds flag is set, the ads SDK is not initialized and no ad is requested.
        if(spHelper.getFlag("removeAds")) return;
        MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");
        final AdView adView = (AdView) findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        // The banner is made visible only after an ad has loaded.
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

    }
}
