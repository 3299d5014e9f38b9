/*
 * Fills each list row with one sentence and two buttons: one speaks the sentence, the other
 * inserts it into table dstu2 of "CauDaLuu.sqlite", the table the listening service reads. Row
 * views are recycled through a ViewHolder kept in the view's tag. Every getView resets the save
 * button and reattaches both listeners, so they act on the sentence at the current position. The
 * list and the TextToSpeech are the activity's own objects, stored by reference.
 */
package com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.MotNghinCauTiengAnhThongDung;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.database.DatabaseHelper;
import com.garretor.nguyenhuy.baothuc.saved.LeveledWord;
import com.garretor.nguyenhuy.baothuc.audio.Speaker;

import java.util.List;

public class SentenceAdapter extends BaseAdapter {
    TextToSpeech tts;
    private MotNghinCauTiengAnhActivity activity;
    private List<LeveledWord> items;

    public SentenceAdapter(MotNghinCauTiengAnhActivity activity, List<LeveledWord> items, TextToSpeech tts) {
        this.activity = activity;
        this.items = items;
        this.tts = tts;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder v;
        // A new helper is created on every getView; the save listener below captures it.
        DatabaseHelper db = new DatabaseHelper(activity, "CauDaLuu.sqlite", null, 1);
        if (convertView == null) {
            v = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.custom_lv_cau, null);
            v.englishText = (TextView) convertView.findViewById(R.id.tv_en_pa_loai);
            v.vietnameseText = (TextView) convertView.findViewById(R.id.tv_vituvung);
            v.numberText = (TextView) convertView.findViewById(R.id.tv_id);
            v.readButton = (ImageView) convertView.findViewById(R.id.img_doctuvung);
            v.saveButton = (ImageView) convertView.findViewById(R.id.img_luutuvung);
            convertView.setTag(v);


        } else {
            v = (ViewHolder) convertView.getTag();
        }

        final LeveledWord word = items.get(position);
        v.englishText.setText(word.getWord());
        v.vietnameseText.setText(word.getMeaning());
        v.numberText.setText(String.valueOf(word.getLevel()));
        // A recycled row may carry a button disabled by an earlier save, so the icon and enabled
        // state are reset on every bind.
        v.saveButton.setImageResource(R.mipmap.saov);
        v.saveButton.setEnabled(true);

        v.readButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Speaker().speak(activity, word.getWord(), tts);
            }
        });

        v.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled so repeated taps on the same row cannot insert duplicates until the row
                // is rebound.
                v.saveButton.setEnabled(false);
                String en = word.getWord().replace("'", "''");
                String vi = word.getMeaning().replace("'", "''");
                // Values follow the table's column order: null for the id, then English, then the
                // meaning. This matches the column order the service reads back.
                String sql = "INSERT INTO dstu2 VALUES(null,'" + en + "','" + vi + "')";
                db.execute(sql);

                Toast.makeText(activity, "Đã Lưu", Toast.LENGTH_SHORT).show();
            }
        });

        return convertView;
    }

    /**
     * Holds the five child views found at inflate time, so recycled rows skip the findViewById
     * lookups.
     */
    private class ViewHolder {

        TextView englishText;
        TextView vietnameseText;
        TextView numberText;
        ImageView readButton;
        ImageView saveButton;
    }
}
