/*
 * Shows a searchable list of verb-form rows read from a bundled SQLite table, with columns v1, v2,
 * v3 and a Vietnamese meaning. The `words` list is shared by reference with the adapter, so each
 * load or search refills that one list in place and then notifies the adapter to redraw. Typing in
 * the search box re-queries by prefix on v1. Tapping a row looks up its v1 form in a second
 * dictionary database and opens the English-Vietnamese meaning screen with the result.
 */
package com.garretor.nguyenhuy.baothuc.Activity.BoTuVung.BatQuyTat;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.garretor.nguyenhuy.baothuc.Activity.MeanSearch.EnToVi.EnViActivity;
import com.garretor.nguyenhuy.baothuc.AppHelper;
import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.database.DatabaseOpener;
import com.garretor.nguyenhuy.baothuc.database.DictionaryDatabase;
import com.garretor.nguyenhuy.baothuc.saved.WordMeaning2;
import com.garretor.nguyenhuy.baothuc.saved.WordRecord;

import java.util.ArrayList;
import java.util.Locale;

public class BatQuyTatActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
    SQLiteDatabase database;
    /**
     * Owned here but also read directly by the adapter, so it must be cleared and refilled rather
     * than reassigned, or the list view would keep showing the old list.
     */
    ArrayList<WordRecord> words= new ArrayList<>();
    WordListAdapter adapter;
    ListView wordListView;
    EditText searchEditText;
    TextToSpeech tts ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bat_quy_tat);

        searchEditText= (EditText)findViewById(R.id.edt_main4);
        wordListView= (ListView) findViewById(R.id.lv_main4);
        loadAds();
        AppHelper.setupHideKeyboard(getWindow().getDecorView().getRootView(), BatQuyTatActivity.this);

        // TTS
        tts = new TextToSpeech(this, this);
        // Pitch 0.9 and rate 0.7 are relative to the engine's normal value of 1.0, so speech is
        // slightly lower and noticeably slower than default.
        tts.setPitch(0.9f);
        tts.setSpeechRate(0.7f);

        // prepare data

        database= DatabaseOpener.openAssetDatabase(BatQuyTatActivity.this,"DongTuBatQuyTat.sqlite" );
        adapter = new WordListAdapter(this,R.layout.custom_lv_batquytat, words);

        words.clear();
        try {
            // Columns are read by position 0 to 3 into v1, v2, v3 and vi, so the table's column
            // order must match the WordRecord constructor's argument order.
            Cursor cursor= database.rawQuery("SELECT *FROM bqt2",null);
            for(int i=0; i<cursor.getCount();i++){
                cursor.moveToPosition(i);
                String v1=cursor.getString(0);
                String v2=cursor.getString(1);
                String v3=cursor.getString(2);
                String vi=cursor.getString(3);
                WordRecord record=new WordRecord(v1,v2,v3,vi);
                words.add(record);
                adapter.notifyDataSetChanged();
            }
            cursor.close();
        }
        catch (Exception e){
            Log.e("sizee","loi= "+e);
        }
        wordListView.setAdapter(adapter);
/// tim tu an tra
        final DictionaryDatabase dictionary=new DictionaryDatabase(BatQuyTatActivity.this,"anhviet_a.db");
        wordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // `position` indexes the shared list, which after a search holds only the filtered
                // rows, so the tapped row and its lookup always agree.
                WordMeaning2 meaning=dictionary.findExactWord(words.get(position).v1);
                Intent intent= new Intent(BatQuyTatActivity.this, EnViActivity.class);
                intent.putExtra("word",meaning.getWord());
                intent.putExtra("mean",meaning.getMean());
                intent.putExtra("shortMean",meaning.getShortMean());
                startActivity(intent);
            }
        });

/// button back arrow
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        /// search
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The list is emptied first so that a query with no match, or one that throws,
                // leaves an empty list instead of stale rows.
                words.clear();
                try {
                    // The typed text is bound as a parameter with a trailing wildcard, so typing
                    // "be" builds the pattern "be%". SQLite LIKE ignores ASCII case by default,
                    // and empty text gives "%", which again matches every row with a non-null v1.
                    Cursor cursor= database.rawQuery("SELECT *FROM bqt2 WHERE v1 LIKE ? ",new String[]{searchEditText.getText().toString()+ "%"});
                    for(int i=0; i<cursor.getCount();i++){
                        cursor.moveToPosition(i);
                        String v1=cursor.getString(0);
                        String v2=cursor.getString(1);
                        String v3=cursor.getString(2);
                        String vi=cursor.getString(3);
                        WordRecord record=new WordRecord(v1,v2,v3,vi);
                        words.add(record);
                        Log.e("sizee",""+words.size());
                    }
                    cursor.close();
                }
                catch (Exception e){
                    Log.e("sizee","loi= "+e);
                }
                // Called once after the loop and even after an error, so the view always reflects
                // the list's final state.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routes the up arrow through onBackPressed so it uses the same slide-out animation as the
        // hardware back key.
        if(android.R.id.home==item.getItemId()){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping and shutting down releases the speech engine created in onCreate.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Must follow finish() so the right-slide transition replaces the default exit animation.
        overridePendingTransition(R.anim.slide_in_right_two, R.anim.slide_out_right);
    }

    @Override
    public void onInit(int status) {
        // US English is set for any status other than ERROR.
        if (status != TextToSpeech.ERROR) {
            tts.setLanguage(Locale.US);
        }
    }

    private void loadAds(){
        // Returns before any ad setup when the stored removeAds flag is set, so the banner never
        // loads.
        if (AppHelper.getSettings(this).getFlag("removeAds")){
            return;
        }
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        final AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner is made visible only once an ad has actually loaded.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
    }
}
