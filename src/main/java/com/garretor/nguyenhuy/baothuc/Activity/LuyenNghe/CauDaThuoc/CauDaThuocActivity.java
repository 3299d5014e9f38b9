/*
 * Shows the memorized phrases from table dstudathuoc2 of CauDaThuoc.sqlite as a newest-first list,
 * with text-to-speech and an add button. onCreate loads all rows and passes the same list and
 * engine to CauDaThuocAdapter, then sets the empty-state view from the loaded count. The adapter
 * here receives only a Context, so after its own removals it redraws itself without touching this
 * activity's empty view. The engine is set up in onCreate and onInit and released in onDestroy.
 */
package com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.CauDaThuoc;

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

public class CauDaThuocActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    ListView phraseList;
    TextToSpeech tts;
    /**
     * Shared by reference with the adapter and the add dialog, so their removals change this list
     * directly; kept newest first.
     */
    ArrayList<LeveledWord> phrases = new ArrayList<>();
    CauDaThuocAdapter adapter;
    TextView emptyView;
    DatabaseHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cau_da_thuoc);
        setTitle("Câu Đã Thuộc");

        setupAds();

        phraseList = (ListView) findViewById(R.id.lv_dstu);
        emptyView = (TextView) findViewById(R.id.tv_empty_data2);
        Cursor c;
        int id;
        String en, vi;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // onInit runs on this activity once the engine is ready; the pitch and rate set here carry
        // over to every phrase the adapter speaks.
        tts = new TextToSpeech(this, this);
        tts.setPitch(0.9f);
        tts.setSpeechRate(0.7f);

        ArrayList<LeveledWord> oldestFirst = new ArrayList<>();
        dbHelper = new DatabaseHelper(this, "CauDaThuoc.sqlite", null, 1);

        phrases.clear();
        c = dbHelper.query("SELECT * FROM dstudathuoc2");

        while (c.moveToNext()) {
            id = c.getInt(0);
            // Columns are read by index: 0 is the id, 1 the English text, 2 the Vietnamese text.
            en = c.getString(1);
            vi = c.getString(2);

            oldestFirst.add(new LeveledWord(en, vi, id));

        }
        c.close();

        // most recently added entries first
        for (int i = oldestFirst.size() - 1; i >= 0; i--) {
            // Walks backwards through the rows read: for A, B, C, i runs 2, 1, 0 and the list
            // becomes C, B, A.
            phrases.add(oldestFirst.get(i));
        }

        adapter = new CauDaThuocAdapter(this, phrases, tts);
        phraseList.setAdapter(adapter);

        // Set only from the count loaded here.
        if (phrases.size() == 0)
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.GONE);

        // Looked up as a local because no other method uses the button.
        FloatingActionButton addButton = (FloatingActionButton) findViewById(R.id.fab_add2);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter goes in the second adapter slot with null in the first, the reverse
                // of CauDaLuuActivity, along with the shared list and the empty view.
                new SavedSentenceDialog(CauDaThuocActivity.this, null, adapter, phrases, emptyView);
            }
        });

    }

    @Override
    public void onInit(int status) {
        // The locale is applied only when initialization did not report ERROR.
        if (status != TextToSpeech.ERROR)
            tts.setLanguage(Locale.US);
    }

    @Override
    protected void onDestroy() {
        // Releases the engine that the adapter also holds; speech in progress is stopped first.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routes the up arrow through onBackPressed so it closes the screen with the slide
        // animation.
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
        // The slide transition set after finish applies to this screen closing.
        finish();
        overridePendingTransition(R.anim.slide_in_right_two, R.anim.slide_out_right);
    }

    private void setupAds(){
        SettingsStore spHelper = AppHelper.getSettings(this);
        // With the removeAds flag set, setup stops before the SDK is initialized or an ad is
        // requested.
        if(spHelper.getFlag("removeAds")) return;
        MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");
        final AdView adView = (AdView) findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        // The banner becomes visible only once an ad has loaded.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

    }
}
