/*
 * Binds each saved phrase to a list row that shows its English text, Vietnamese meaning and
 * 1-based position, with a speak button and a button that moves the phrase to the memorized set.
 * The list is the activity's own phrases list, so removing from it here changes the activity's
 * data. Moving a phrase deletes one matching row from dstu2 in CauDaLuu.sqlite and inserts it into
 * dstudathuoc2 in CauDaThuoc.sqlite.
 */
package com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.CauDaLuu;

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

public class CauDaLuuAdapter extends BaseAdapter {
    /**
     * Typed as CauDaLuuActivity rather than Context so the click handler can reach the activity's
     * adapter and emptyView fields.
     */
    private CauDaLuuActivity activity;
    private List<LeveledWord> phrases;
    private TextToSpeech tts;

    public CauDaLuuAdapter(CauDaLuuActivity activity, List<LeveledWord> phrases, TextToSpeech tts){
        this.activity = activity;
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
        final CauDaLuuViewHolder holder;
        View v = view;
        // Both helpers are built on every getView call and captured by this row's click handler.
        final DatabaseHelper savedDb = new DatabaseHelper(this.activity, "CauDaLuu.sqlite", null, 1);
        final DatabaseHelper learnedDb = new DatabaseHelper(this.activity, "CauDaThuoc.sqlite", null, 1);

        final LeveledWord phrase;

        // Inflates only when no recycled row is passed in; the holder kept in the tag saves the
        // looked-up views, so recycled rows skip findViewById.
        if(v == null){
            holder = new CauDaLuuViewHolder();
            LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.custom_lv_cau_da_luu, null);

            holder.enText = (TextView) v.findViewById(R.id.tv_en);
            holder.viText = (TextView) v.findViewById(R.id.tv_vi);
            holder.deleteButton = (ImageView) v.findViewById(R.id.img_delete);
            holder.speakButton = (ImageView) v.findViewById(R.id.img_speak);
            holder.idText = (TextView) v.findViewById(R.id.tv_id);

            v.setTag(holder);
        }else{
            holder = (CauDaLuuViewHolder) v.getTag();
        }


        // The listeners below are set again on every bind, so a recycled row acts on the phrase it
        // now shows rather than the one it showed before.
        phrase = phrases.get(position);
        holder.enText.setText(phrase.getWord());
        holder.viText.setText(phrase.getMeaning());
        // Shows the list position, not the database id: the third row shows 3, and the numbers
        // close up after a removal.
        holder.idText.setText(String.valueOf(position + 1));

        // removes the phrase from the saved list and moves it into the memorized database
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The in-memory list is updated before either database is touched.
                phrases.remove(phrase);
                activity.adapter.notifyDataSetChanged();
                // This only shows the empty view; it is never hidden here.
                if (phrases.isEmpty()) activity.emptyView.setVisibility(View.VISIBLE);
                Toast.makeText(activity, "Đã Xóa", Toast.LENGTH_SHORT).show();
                // Doubling single quotes lets the text sit inside a quoted SQL literal: don't
                // becomes don''t.
                String phrase_en = phrase.getWord().replace("'", "''");
                String phrase_vi = phrase.getMeaning().replace("'", "''");
                // One saved row with this text is deleted, even when other rows repeat it.
                savedDb.getWritableDatabase().execSQL("DELETE FROM dstu2 WHERE id=(SELECT id FROM dstu2 WHERE en=? AND vi=? LIMIT 1)", new Object[]{phrase.getWord(), phrase.getMeaning()});
                // Writes null, the English text and the Vietnamese text into the three columns of
                // dstudathuoc2.
                learnedDb.execute("INSERT INTO dstudathuoc2 VALUES(null,'" + phrase_en + "','" + phrase_vi + "')");
            }
        });


        holder.speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the English text is spoken, using the activity's engine.
                new Speaker().speak(CauDaLuuAdapter.this.activity, phrase.getWord(), tts);
            }
        });

        return v;
    }

    private class CauDaLuuViewHolder{
        private TextView enText, viText, idText;
        private ImageView deleteButton, speakButton;
    }
}
