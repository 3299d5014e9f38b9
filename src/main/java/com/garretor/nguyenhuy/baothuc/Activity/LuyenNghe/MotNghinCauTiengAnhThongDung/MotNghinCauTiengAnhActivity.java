/*
 * Shows sentences from the bundled "1000cau.sqlite" database in a searchable list and speaks them
 * in US English. The activity owns the sentences list and passes the same list to SentenceAdapter.
 * loadSentences clears and refills that list in place, and notifyDataSetChanged then redraws it.
 * Text that parses as a number lists rows from that id onward. Any other text matches the English
 * column and returns at most 100 rows. Ads load only when the "removeAds" flag is not set.
 */
package com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.MotNghinCauTiengAnhThongDung;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.garretor.nguyenhuy.baothuc.AppHelper;
import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.database.DatabaseOpener;
import com.garretor.nguyenhuy.baothuc.saved.LeveledWord;

import java.util.ArrayList;
import java.util.Locale;

public class MotNghinCauTiengAnhActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
    TextToSpeech tts;

    EditText searchInput;
    ListView listView;
    ArrayList<LeveledWord> sentences = new ArrayList<LeveledWord>();
    SentenceAdapter adapter;
    /**
     * Lowest id listed in numeric mode. The starting value 0 makes the first load include every
     * row with a non-negative id.
     */
    int startId = 0;
    String searchText = "";
    /**
     * true selects the id query in loadSentences; false selects the text match on searchText.
     */
    Boolean numericSearch = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mot_nghin_cau_tieng_anh);

        listView = findViewById(R.id.lv_1000tuvung);
        setTitle("1000 Câu Tiếng Anh Thông Dụng");
        setupAds();

        AppHelper.setupHideKeyboard(getWindow().getDecorView().getRootView(), this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        searchInput = findViewById(R.id.edt_stt);
        tts = new TextToSpeech(this, this);
        tts.setPitch(0.9f);
        tts.setSpeechRate(0.7f);

        // Loaded before the adapter is built, so the first draw already has rows.
        loadSentences();

        adapter = new SentenceAdapter(this, sentences, tts);
        listView.setAdapter(adapter);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                //search by ID
                try {
                    numericSearch = true;
                    String id = searchInput.getText().toString().trim();
                    // "25" gives startId 25 and lists ids 25 and up. "hello" or an empty box
                    // throws NumberFormatException and falls through to the text search.
                    startId = Integer.parseInt(id);

                    loadSentences();
                    adapter.notifyDataSetChanged();
                    listView.setSelectionAfterHeaderView();


                } catch (Exception e) {

                    //search by input
                    try {
                        numericSearch = false;
                        searchText = searchInput.getText().toString().trim();

                        loadSentences();
                        adapter.notifyDataSetChanged();
                        listView.setSelectionAfterHeaderView();

                    } catch (Exception es) {
                        // Reached only if the text query or the redraw itself throws, not on
                        // ordinary text input.
                        Toast.makeText(MotNghinCauTiengAnhActivity.this, "Số hoặc chữ nhập không hợp lệ", Toast.LENGTH_SHORT).show();
                    }

                }

                // For an empty box, the text branch above has already run with "", which matches
                // up to 100 rows. This block replaces that result with the full list from id 1.
                if (searchInput.getText().toString().isEmpty()) {
                    numericSearch = true;
                    startId = 1;
                    loadSentences();
                    adapter.notifyDataSetChanged();
                    listView.setSelectionAfterHeaderView();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * Opens the asset database on every call and closes it after copying all rows into sentences.
     */
    private void loadSentences() {
        sentences.clear();
        SQLiteDatabase database = DatabaseOpener.openAssetDatabase(this, "1000cau.sqlite");

        setTitle("1000 Câu Tiếng Anh Thông Dụng");

        Cursor c;

        if (numericSearch)
            c = database.rawQuery("SELECT * FROM cau WHERE id >= " + startId, null);
        else
            c = database.rawQuery("SELECT * FROM cau WHERE en LIKE ? LIMIT 100 ", new String[]{"%" + searchText + "%"});

        for (int i = 0; i < c.getCount(); i++) {
            c.moveToPosition(i);

            // This table holds English in column 2 and the meaning in column 1, the reverse of the
            // saved-sentence table.
            String en = c.getString(2);
            String vi = c.getString(1);
            int id = c.getInt(0);

            sentences.add(new LeveledWord(en, vi, id));
        }
        c.close();
        database.close();

    }

    @Override
    public void onInit(int status) {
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

        // The home arrow goes through onBackPressed, so it plays the same slide animation as the
        // back key.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_right_two, R.anim.slide_out_right);
    }

    private void setupAds() {
        // With the flag set, no ad is requested and the ad view keeps its layout visibility.
        if (AppHelper.getSettings(this).getFlag("removeAds"))
            return;

        AdView adView;
        MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);
        // The view becomes visible only after an ad actually loads.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
    }


}
