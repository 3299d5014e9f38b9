package com.garretor.nguyenhuy.baothuc.Activity.BoTuVung;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.speech.tts.TextToSpeech;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.database.DatabaseHelper;
import com.garretor.nguyenhuy.baothuc.saved.TranslationItem;
import com.garretor.nguyenhuy.baothuc.audio.AccentSpeaker;

import java.util.List;

/**
 * Renders rows from the list the activity owns. Items are read from words directly, not through
 * getItem.
 */
public class WordListAdapter extends BaseAdapter {
    private List<TranslationItem> words;
    private Context context;
    SQLiteDatabase db;
    TextToSpeech speech;

    public WordListAdapter(Context context, TextToSpeech speech, SQLiteDatabase db, List<TranslationItem> words) {
        this.context = context;
        this.speech = speech;
        this.db = db;
        this.words = words;
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null. Click handling reads the list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A saved-words helper is built on every getView call and captured by that row's save
        // listener.
        final DatabaseHelper database = new DatabaseHelper(context,"TuDaLuu.sqlite",null,1);

        if (convertView == null) {
            viewHolder = new ViewHolder();
            // inflate the customized row layout
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.custom_lv_tuvung, null);
            // access the views of the row
            viewHolder.nameView = convertView.findViewById(R.id.tv_en_pa_loai);
            viewHolder.meanView = convertView.findViewById(R.id.tv_vituvung);
            viewHolder.idView = convertView.findViewById(R.id.tv_id);
            viewHolder.speakButton = convertView.findViewById(R.id.img_doctuvung);
            viewHolder.saveButton = convertView.findViewById(R.id.img_luutuvung);


            convertView.setTag(viewHolder);

        }
        else {
            // get the template that was previously stored on the tag for reuse
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // term is at the current position of the adapter for this row
        final TranslationItem item = words.get(position);

        SpannableStringBuilder sb;
        if (item.phonetic != null) {
            sb = new SpannableStringBuilder(item.text + " (" + item.phonetic + ")");
        }
        else {
            sb = new SpannableStringBuilder(item.text);
        }
        // Shrinks everything after the word to 70%. With no phonetic, the span covers an empty
        // range, e.g. "cat" gives 3 to 3.
        sb.setSpan(new RelativeSizeSpan(0.7f), item.text.length(), sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // name
        viewHolder.nameView.setText(sb);

        // definition
        String meaning = item.meaning;
        // Drops one leading space from the meaning. Empty strings are left as they are.
        if (meaning.length() > 0) {
            if (meaning.substring(0, 1).equals(" ")) {
                meaning = meaning.replaceFirst(" ", "");
            }
        }
        viewHolder.meanView.setText(meaning);

        // index number
        viewHolder.idView.setText(String.valueOf(item.index));

        // Recycled rows may have been disabled by an earlier save click, so each bind re-enables
        // the button.
        viewHolder.saveButton.setEnabled(true);
        viewHolder.saveButton.setImageResource(R.mipmap.saov);


        viewHolder.speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AccentSpeaker().speak(context, item.text, "us", speech);
            }
        });


        // The click listener needs a final reference to this row's holder.
        final ViewHolder finalViewHolder = viewHolder;
        viewHolder.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button prevents a second insert from repeated taps on the same
                // bound row.
                finalViewHolder.saveButton.setEnabled(false);

                // Single quotes are doubled because the values are concatenated into SQL string
                // literals, e.g. "don't" becomes "don''t"; a null phonetic goes in as SQL null.
                String text = item.text.replace("'","''");
                String escapedMeaning = item.meaning.replace("'","''");
                String phonetic = item.phonetic;
                if(phonetic != null){
                    phonetic = "'"+phonetic.replace("'","''")+"'";
                }
                database.execute("INSERT INTO dstu2 VALUES(null,'"+text+"','"+escapedMeaning+"',null,"+phonetic+")");

                Toast.makeText(context, "Đã Lưu", Toast.LENGTH_SHORT).show();
            }
        });

        return convertView;
    }

    private class ViewHolder {
        TextView nameView;
        TextView meanView;
        TextView idView;
        ImageView speakButton;
        ImageView saveButton;
    }
}
