/*
 * Lists recently looked-up words from the dstu2 table of TraGanDay.sqlite as "word: shortMean"
 * lines, newest first, and opens the tapped word's Anh-Việt entry. The cursor is read once in
 * onCreate into two lists kept at the same index: one for display, one holding the bare words. A
 * tap looks the bare word up in anhviet_a.db and starts EnViActivity with the word, mean and
 * shortMean extras.
 */
package com.garretor.nguyenhuy.baothuc.Activity.TraGanDay;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garretor.nguyenhuy.baothuc.Activity.MeanSearch.EnToVi.EnViActivity;
import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.database.DatabaseHelper;
import com.garretor.nguyenhuy.baothuc.database.DictionaryDatabase;
import com.garretor.nguyenhuy.baothuc.saved.WordMeaning2;

import java.util.ArrayList;

/**
 * Các từ tra gần đây (dstu2 trong TraGanDay.sqlite), mới nhất ở trên.
 */
public class TraGanDayActivity extends AppCompatActivity {

    /**
     * Kept in step with items, so the same position gives the bare word to look up.
     */
    ArrayList<String> words = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tra_gan_day);
        setTitle("Tra Gần Đây");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ArrayList<String> items = new ArrayList<>();
        // ORDER BY id DESC puts the highest id first, which is the most recently added row.
        Cursor cursor = new DatabaseHelper(this, "TraGanDay.sqlite", null, 1)
                .query("SELECT word, shortMean FROM dstu2 ORDER BY id DESC");
        while (cursor.moveToNext()) {
            words.add(cursor.getString(0));
            // Column 0 is word and 1 is shortMean, in the order the SELECT names them, so "take"
            // and "lấy" show as "take: lấy".
            items.add(cursor.getString(0) + ": " + cursor.getString(1));
        }
        // Closed once both lists are filled, since nothing reads the cursor later.
        cursor.close();

        ListView listView = (ListView) findViewById(R.id.lv_tra_gan_day);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));

        // Opened once and captured by the listener, so every tap reuses the same database.
        final DictionaryDatabase dictionary = new DictionaryDatabase(this, "anhviet_a.db");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The lookup uses the bare word, not the displayed "word: shortMean" text.
                WordMeaning2 meaning = dictionary.findExactWord(words.get(position));
                Intent intent = new Intent(TraGanDayActivity.this, EnViActivity.class);
                intent.putExtra("word", meaning.getWord());
                intent.putExtra("mean", meaning.getMean());
                intent.putExtra("shortMean", meaning.getShortMean());
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right_two, R.anim.slide_out_right);
    }
}
