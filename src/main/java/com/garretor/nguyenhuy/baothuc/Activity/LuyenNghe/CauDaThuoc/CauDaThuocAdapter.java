/*
 * Binds each memorized phrase to a list row that shows its English text, Vietnamese meaning and
 * 1-based position, with three buttons: speak, delete, and move back to the saved set. The phrases
 * list is the activity's own, so removals here change the activity's data directly, and
 * notifyDataSetChanged redraws the list. Delete removes rows from dstudathuoc2 in
 * CauDaThuoc.sqlite. Moving removes them the same way and also inserts the phrase into dstu2 in
 * CauDaLuu.sqlite.
 */
package com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.CauDaThuoc;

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

public class CauDaThuocAdapter extends BaseAdapter {

    /**
     * Only a Context is kept, so this adapter cannot reach the activity's empty view.
     */
    private Context context;
    private List<LeveledWord> phrases;
    TextToSpeech tts;

    public CauDaThuocAdapter(Context context, List<LeveledWord> phrases, TextToSpeech tts){
        this.context = context;
        this.phrases = phrases;
        this.tts = tts;

    }

    @Override
    public int getCount() {
        return phrases.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final CauDaThuocViewHolder holder;
        View v = view;
        // Both helpers are created on every getView call and captured by this row's click
        // handlers.
        final DatabaseHelper savedDb = new DatabaseHelper(this.context, "CauDaLuu.sqlite", null, 1);
        final DatabaseHelper learnedDb = new DatabaseHelper(this.context, "CauDaThuoc.sqlite", null, 1);

        final LeveledWord phrase;

        // Inflates only when no recycled row is passed in; recycled rows reuse the views stored in
        // their tag.
        if(v == null){
            holder = new CauDaThuocViewHolder();
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.custom_lv_cau_da_thuoc, null);

            holder.enText = (TextView) v.findViewById(R.id.tv_en);
            holder.viText = (TextView) v.findViewById(R.id.tv_vi);
            holder.deleteButton = (ImageView) v.findViewById(R.id.img_delete);
            holder.speakButton = (ImageView) v.findViewById(R.id.img_speak);
            holder.idText = (TextView) v.findViewById(R.id.tv_id);
            holder.saveButton = (ImageView) v.findViewById(R.id.img_save);

            v.setTag(holder);
        }else{
            holder = (CauDaThuocViewHolder) v.getTag();
        }


        // The listeners are set again on each bind so a recycled row acts on its current phrase.
        phrase = phrases.get(position);
        holder.enText.setText(phrase.getWord());
        holder.viText.setText(phrase.getMeaning());
        // Shows the list position rather than the database id, so after a removal the numbers
        // close up.
        holder.idText.setText(String.valueOf(position + 1));

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches on the English text only, so every row with that English text is
                // deleted, unlike the one-row delete used when moving from the saved list.
                learnedDb.execute("DELETE FROM dstudathuoc2 WHERE en='" + phrase.getWord().replace("'", "''") + "'");
                phrases.remove(phrase);
                notifyDataSetChanged();
                Toast.makeText(context, "Đã Xóa", Toast.LENGTH_SHORT).show();
            }
        });

        // moves the phrase back into the saved-phrases database
        holder.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the delete by English text throws, it deletes by Vietnamese text instead;
                // either way the phrase then leaves the list and is inserted into dstu2.
                try{
                    learnedDb.execute("DELETE FROM dstudathuoc2 WHERE en='" + phrase.getWord().replace("'", "''") + "'");
        }catch (Exception e){
            learnedDb.execute("DELETE FROM dstudathuoc2 WHERE vi='" + phrase.getMeaning().replace("'", "''") + "'");
        }
                phrases.remove(phrase);
                notifyDataSetChanged();
                Toast.makeText(context, "Đã chuyển vào 'Câu đã lưu'", Toast.LENGTH_SHORT).show();
                // Quotes are doubled so the text fits inside a quoted SQL literal: it's becomes
                // it''s.
                String phrase_en = phrase.getWord().replace("'", "''");
                String phrase_vi = phrase.getMeaning().replace("'", "''");
                // Writes null, the English text and the Vietnamese text into the three columns of
                // dstu2.
                savedDb.execute("INSERT INTO dstu2 VALUES(null,'" + phrase_en + "','" + phrase_vi + "')");
            }
        });


        holder.speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speaks the English text with the engine passed in by the activity.
                new Speaker().speak(context, phrase.getWord(), tts);
            }
        });

        return v;
    }

    private class CauDaThuocViewHolder{
        private TextView enText, viText, idText;
        private ImageView deleteButton, speakButton, saveButton;
    }
}
