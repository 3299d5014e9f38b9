/*
 * Shows the learned-word list and lets each row move its word back to the saved list, delete it,
 * or speak it. getView binds a TranslationItem and attaches listeners that capture it. Move
 * inserts the word into dstu2 in TuDaLuu.sqlite and deletes it from dstudathuoc2 in
 * TuDaThuoc.sqlite by English text. Delete only removes it from dstudathuoc2. Both then drop the
 * item from the shared list and redraw. The list and the tts engine belong to TuDaThuocActivity.
 */
package com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc.TuDaThuoc;

import android.content.Context;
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
import com.garretor.nguyenhuy.baothuc.audio.AccentSpeaker;
import com.garretor.nguyenhuy.baothuc.saved.TranslationItem;

import java.util.List;

public class ThuocWordAdapter extends BaseAdapter {

    private TuDaThuocActivity activity;
    /**
     * The activity's words list itself, so items removed here also leave the list that the row
     * click handler indexes.
     */
    private List<TranslationItem> items;

    public ThuocWordAdapter(TuDaThuocActivity activity, List<TranslationItem> items) {
        this.activity = activity;
        this.items = items;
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
    public View getView(int position, View convertView, ViewGroup parent) {

        // Both helpers are opened on every bind and captured by the click listeners below.
        final DatabaseHelper savedDb = new DatabaseHelper(activity, "TuDaLuu.sqlite", null, 1);
        final DatabaseHelper thuocDb = new DatabaseHelper(activity, "TuDaThuoc.sqlite", null, 1);

        final ThuocWordViewHolder holder;
        // Only a fresh row is inflated and searched; a recycled row brings back its holder through
        // its tag.
        if (convertView == null) {
            holder = new ThuocWordViewHolder();
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.custom_lv_tudathuoc, null);

            holder.enView = (TextView) convertView.findViewById(R.id.tv_en3);
            holder.viView = (TextView) convertView.findViewById(R.id.tv_vi3_dathuoc);
            holder.speakButton = (ImageView) convertView.findViewById(R.id.img_doc3); // id của button
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.img_xoa3);
            holder.saveButton = (ImageView) convertView.findViewById(R.id.img_luu3);
            holder.sttView = (TextView) convertView.findViewById(R.id.tv_stt3_dathuoc);
            convertView.setTag(holder);

        } else {
            holder = (ThuocWordViewHolder) convertView.getTag();
        }

        // No bounds check here, so position must be below items.size().
        final TranslationItem item = items.get(position);

        SpannableStringBuilder ssb;
        // "ko" and "null" strings are handled like a missing phonetic.
        if (item.phonetic == null || item.phonetic.equals("ko") || item.phonetic.equals("null")) {
            ssb = new SpannableStringBuilder(item.text);
        } else {
            ssb = new SpannableStringBuilder(item.text + " (" + item.phonetic + ")");
        }
        // The smaller size covers only the bracketed suffix.
        ssb.setSpan(new RelativeSizeSpan(0.8f), item.text.length(), ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        holder.enView.setText(ssb);
        holder.viView.setText(item.meaning);
        // Row numbers are 1-based: position 0 shows "1".
        holder.sttView.setText(String.valueOf(position + 1));

        holder.saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Quotes are doubled in the item itself, e.g. it's becomes it''s, so the same
                // escaped text serves both the insert and the delete below.
                item.text = item.text.replace("'", "''");
                item.meaning = item.meaning.replace("'", "''");
                if (item.phonetic != null) {
                    item.phonetic = item.phonetic.replace("'", "''");
                }
                // A null phonetic becomes the literal text 'null' in the row.
                savedDb.execute("INSERT INTO dstu2 VALUES(null,'" + item.text + "','"
                        + item.meaning + "',null,'" + item.phonetic + "')");
                Toast.makeText(activity, "Đã chuyển vào 'từ đã lưu' ", Toast.LENGTH_SHORT).show();

                // item.text is already escaped above
                thuocDb.execute("DELETE FROM dstudathuoc2 WHERE en='" + item.text + "'");
                // List.remove(Object) drops the first element equal to item; this adapter then
                // redraws itself directly.
                items.remove(item);
                notifyDataSetChanged();
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Escapes a copy and leaves item unchanged; every dstudathuoc2 row with the same
                // English text is deleted, not only this one.
                thuocDb.execute("DELETE FROM dstudathuoc2 WHERE en='" + item.text.replace("'", "''") + "'");
                items.remove(item);
                notifyDataSetChanged();
                Toast.makeText(activity, "Đã Xóa", Toast.LENGTH_SHORT).show();
            }
        });

        holder.speakButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Speaks through the activity's engine with the "us" accent.
                new AccentSpeaker().speak(activity, item.text, "us", activity.tts);
            }
        });

        return convertView;
    }

    /**
     * Holds one inflated row's child views, kept as the row's tag so that recycled rows skip
     * findViewById.
     */
    private class ThuocWordViewHolder {

        TextView enView, viView, sttView;
        ImageView speakButton, deleteButton, saveButton;
    }

}
