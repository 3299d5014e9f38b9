/*
 * Shows the saved-word list, one row per TranslationItem, and connects each row's buttons to two
 * SQLite stores. getView binds the row's text and attaches listeners that capture the row's item
 * and position. Edit opens a dialog and writes the entered text to dstu2 and into the list. Move
 * deletes the row from TuDaLuu.sqlite and inserts it into dstudathuoc2 in TuDaThuoc.sqlite. Speak
 * reads the English word aloud. The list, the empty-state view, the activity's adapter field and
 * its tts engine are all shared with TuDaLuuActivity.
 */
package com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc.TuDaLuu;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.database.DatabaseHelper;
import com.garretor.nguyenhuy.baothuc.audio.AccentSpeaker;
import com.garretor.nguyenhuy.baothuc.saved.TranslationItem;

import java.util.List;

public class SavedWordAdapter extends BaseAdapter {

    /**
     * The activity's words list itself, so removals and replacements made here are what the
     * activity and its add dialog see.
     */
    private List<TranslationItem> items;
    private TuDaLuuActivity activity;
    /**
     * Made visible when the last item is moved out; nothing in this adapter hides it again.
     */
    TextView emptyView;

    public SavedWordAdapter(TuDaLuuActivity activity, List<TranslationItem> items, TextView emptyView) {
        this.activity = activity;
        this.items = items;
        this.emptyView = emptyView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns no item; the activity's row click handler reads its words list directly instead.
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Both helpers are opened on every bind and captured by the listeners below: savedDb for
        // table dstu2 and thuocDb for table dstudathuoc2.
        final DatabaseHelper savedDb = new DatabaseHelper(activity, "TuDaLuu.sqlite", null, 1);
        final DatabaseHelper thuocDb = new DatabaseHelper(activity, "TuDaThuoc.sqlite", null, 1);

        final SavedWordViewHolder holder;
        // Only a fresh row is inflated and searched for its child views; a recycled row brings
        // back the holder stored in its tag.
        if (convertView == null) {
            holder = new SavedWordViewHolder();
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.custom_lv_tudaluu, null);

            holder.enView = (TextView) convertView.findViewById(R.id.tv_en3);
            holder.viView = (TextView) convertView.findViewById(R.id.tv_vi3);
            holder.editButton = (ImageView) convertView.findViewById(R.id.img_sua);
            holder.moveButton = (ImageView) convertView.findViewById(R.id.img_luu3);
            holder.speakButton = (ImageView) convertView.findViewById(R.id.img_doc3); // id của button nói
            holder.sttView = (TextView) convertView.findViewById(R.id.tv_stt);// tv hiển thị stt
            convertView.setTag(holder);

        } else {
            holder = (SavedWordViewHolder) convertView.getTag();
        }

        final TranslationItem word;
        // A position past the end gets an empty item with index 0, so items.get cannot throw
        // IndexOutOfBoundsException.
        if (position >= items.size()) {
            word = new TranslationItem(0, "", "", "");
        } else {
            word = items.get(position);
        }

        SpannableStringBuilder ssb;
        // The strings "ko" and "null" count as no phonetic, so only the word is shown; otherwise
        // "cat" with phonetic "kæt" is shown as "cat (kæt)".
        if (word.phonetic == null || word.phonetic.equals("ko") || word.phonetic.equals("null")) {
            ssb = new SpannableStringBuilder(word.text);
        } else {
            ssb = new SpannableStringBuilder(word.text + " (" + word.phonetic + ")");
        }

        // Shrinks only the appended part. For "cat (n)", the span covers 3 to 7.
        ssb.setSpan(new RelativeSizeSpan(0.8f), word.text.length(), ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        holder.enView.setText(ssb);

        holder.viView.setText(word.meaning);
        // Row numbers are 1-based: position 0 shows "1".
        holder.sttView.setText(String.valueOf(position + 1));

        // Nút sửa từ trong danh sách từ đã lưu
        holder.editButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(activity);
                // The no-title feature has to be requested before setContentView, or Android
                // throws.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_sua_tu_da_luu);

                final EditText edtNghia = (EditText) dialog.findViewById(R.id.edt_nghiamoi);

                Button btnXacNhan = (Button) dialog.findViewById(R.id.btn_xacnhan);
                Button btnHuy = (Button) dialog.findViewById(R.id.btn_huy);

                btnXacNhan.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        savedDb.execute(
                                "UPDATE dstu2 SET phienAm = '" + edtNghia.getText().toString().replace("'", "''") + "' WHERE id = " + word.index);
                        // Swaps in a new item that keeps index, text and phonetic and takes the
                        // entered text as its meaning; notifyDataSetChanged then redraws the row.
                        items.set(position, new TranslationItem(word.index, word.text, edtNghia.getText().toString(), word.phonetic));
                        activity.adapter.notifyDataSetChanged();

                        dialog.dismiss();
                    }
                });

                btnHuy.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

        holder.moveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deletes this row by its id, so another saved row with the same word stays.
                savedDb.getWritableDatabase().execSQL("DELETE FROM dstu2 WHERE id = ?", new Object[]{word.index});
                // List.remove(Object) drops the first element equal to word, not the element at
                // position, so the right entry goes even if rows have shifted since binding.
                items.remove(word);

                if (items.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }

                activity.adapter.notifyDataSetChanged();

                Toast.makeText(activity, "Đã Xóa", Toast.LENGTH_SHORT).show();

                // Single quotes are doubled so the values fit inside SQL string literals, e.g.
                // don't becomes don''t; the delete above used only word.index.
                word.text = word.text.replace("'", "''");
                word.meaning = word.meaning.replace("'", "''");
                if (word.phonetic != null) {
                    // Only a non-null phonetic gets its own quotes here, which lets the insert
                    // below write null bare.
                    word.phonetic = "'" + word.phonetic.replace("'", "''") + "'";
                }
                // A null phonetic is concatenated as the SQL keyword null.
                thuocDb.execute("INSERT INTO dstudathuoc2 VALUES(null,'" + word.text + "','" + word.meaning + "',null," + word.phonetic + ")");
            }
        });

        holder.speakButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Speaks through the activity's engine with the "us" accent.
                new AccentSpeaker().speak(activity, word.text, "us", activity.tts);
            }
        });

        return convertView;
    }

    /**
     * Holds one inflated row's child views, kept as the row's tag so recycled rows skip
     * findViewById.
     */
    private class SavedWordViewHolder {

        TextView enView;
        TextView viView;
        TextView sttView;
        ImageView editButton;
        ImageView speakButton;
        ImageView moveButton;
    }
}
