/*
 * Shows one row per WordMeaning2 in the list it is given: the word, its short meaning and a
 * speaker icon that reads the word aloud through the TextToSpeech the caller passes in. Rows are
 * inflated once and reused as the list scrolls, and each bind refreshes the texts and the click
 * handler.
 */
package com.garretor.nguyenhuy.baothuc.Activity.Main;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.saved.WordMeaning2;

import java.util.ArrayList;

// Mỗi dòng kết quả tra từ: từ, nghĩa ngắn và nút loa đọc từ đó
public class SearchResultAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<WordMeaning2> results;
    private TextToSpeech tts;

    public SearchResultAdapter(Context context, ArrayList<WordMeaning2> results, TextToSpeech tts) {
        this.context = context;
        this.results = results;
        this.tts = tts;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the list is not reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView hands back a scrolled-off row as convertView, and inflating only when it is
        // null keeps the number of row views near the number on screen.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.custom_lv_ketqua, parent, false);
        }
        final WordMeaning2 item = results.get(position);
        ((TextView) convertView.findViewById(R.id.tv_word)).setText(item.getWord());
        ((TextView) convertView.findViewById(R.id.tv_short_mean)).setText(item.getShortMean());
        ImageView speakButton = convertView.findViewById(R.id.img_loa);
        // The listener is replaced on every bind, so a reused row speaks the word it now shows
        // rather than the one it was built for.
        speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QUEUE_FLUSH cuts off any word still being spoken, so quick taps on several rows
                // speak only the last one.
                tts.speak(item.getWord(), TextToSpeech.QUEUE_FLUSH, null);
            }
        });
        return convertView;
    }
}
