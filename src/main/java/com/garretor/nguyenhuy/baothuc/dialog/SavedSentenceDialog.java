/*
 * Shows a full-screen options menu for a sentence list, in one of two modes picked by which
 * adapter is null. Saved mode offers quick add and delete-all on dstu2 in CauDaLuu.sqlite. Learned
 * mode hides quick add and deletes dstudathuoc2 in CauDaThuoc.sqlite. Quick add parses a numbered
 * range into rangeStart and rangeEnd, then loadWords reads those ids from the bundled
 * 1000cau.sqlite. Each row is written to dstu2 and put at the top of the shared list.
 */
package com.garretor.nguyenhuy.baothuc.dialog;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.CauDaLuu.CauDaLuuAdapter;
import com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.CauDaThuoc.CauDaThuocAdapter;
import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.database.DatabaseHelper;
import com.garretor.nguyenhuy.baothuc.database.DatabaseOpener;
import com.garretor.nguyenhuy.baothuc.saved.LeveledWord;

import java.util.ArrayList;

//dialog option cac cau da luu
//co the su dung chung cho cau da thuoc
public class SavedSentenceDialog {

    ArrayList<LeveledWord> wordList = new ArrayList<>();
    CauDaLuuAdapter savedAdapter;
    CauDaThuocAdapter learnedAdapter;
    Activity activity;
    TextView emptyView;
    DatabaseHelper savedDb, learnedDb;
    /**
     * Set by the quick-add accept handler and read by loadWords, so they must be parsed before
     * loadWords runs. They keep their last values between presses.
     */
    int rangeStart = 0, rangeEnd = 0;

    /**
     * A null savedAdapter hides quick add. A null learnedAdapter makes delete-all target the
     * saved-sentence table and notify savedAdapter.
     */
    public SavedSentenceDialog(Activity activity, CauDaLuuAdapter savedAdapter, CauDaThuocAdapter learnedAdapter, ArrayList<LeveledWord> wordList, TextView emptyView) {
        this.activity = activity;
        this.savedAdapter = savedAdapter;
        this.learnedAdapter= learnedAdapter;
        this.wordList = wordList;
        this.emptyView = emptyView;
        showOptionsDialog();
    }

    private void showOptionsDialog() {
        // Both helpers are created whatever the mode. Only delete-all chooses between them, and
        // quick add writes only through savedDb.
        savedDb = new DatabaseHelper(activity, "CauDaLuu.sqlite", null, 1);
        learnedDb = new DatabaseHelper(activity, "CauDaThuoc.sqlite", null, 1);
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_options_cau_da_luu);
        dialog.setCancelable(true);
        LinearLayout them_nhanh = (LinearLayout) dialog.findViewById(R.id.ll_themNhanh);
        LinearLayout xoa_tat_ca = (LinearLayout) dialog.findViewById(R.id.ll_xoaTatCa);
        RelativeLayout rl_out_side = (RelativeLayout) dialog.findViewById(R.id.rl_contain_ll_add_tu_vung);
        //dam bao cau da luu
        if (savedAdapter == null) {
            // Hiding the row keeps savedAdapter non-null inside the quick-add handler, which calls
            // it without a check.
            them_nhanh.setVisibility(View.GONE);
        }
        them_nhanh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //EDIT TEXT NHAP SO THU TU
                final Dialog fastAdd = new Dialog(activity);
                fastAdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                fastAdd.setCancelable(false);
                fastAdd.setContentView(R.layout.dialong_themcaunhanh);
                final EditText begin = (EditText) fastAdd.findViewById(R.id.edt_dialogThem_sttdau);
                final EditText ending = (EditText) fastAdd.findViewById(R.id.edt_dialogThem_sttcuoi);
                final Button accept = (Button) fastAdd.findViewById(R.id.btn_dialogThem_XacNhanNhanh);
                final Button cancel = (Button) fastAdd.findViewById(R.id.btn_dialogThem_HuyNhanh);
                accept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // A blank or non-numeric field throws NumberFormatException, which is
                            // caught below. If only the second parse fails, rangeStart already
                            // holds the new value.
                            rangeStart = Integer.parseInt(begin.getText().toString().trim());
                            rangeEnd = Integer.parseInt(ending.getText().toString().trim());
                        } catch (Exception e) {
                            Toast.makeText(activity, "Số Nhập Không Hợp Lệ!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        //kiem tra neu so de bai cho qua, nghia la cum tu trong cau > tong so tu
                        if ((rangeEnd > 982)) {
                            Toast.makeText(activity, "Số Nhập Không Hợp Lệ!", Toast.LENGTH_SHORT).show();
                        } else {
                            // Only the end of the range is bounded. A start above the end, e.g. 50
                            // to 10, passes the check, but BETWEEN then matches no rows and the
                            // empty-list toast handles it.
                            ArrayList<LeveledWord> list = loadWords();
                            if (list.isEmpty()) {
                                Toast.makeText(activity, "Số Nhập Không Hợp Lệ!", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Walking the rows from last to first and inserting each at index 0
                            // leaves them at the top in cursor order. For rows A, B, C, the list
                            // goes from [C] to [B, C] to [A, B, C]. The table receives them as C,
                            // B, A.
                            for (int i = list.size() - 1; i >= 0; i--) {
                                // Doubling single quotes keeps each value a single SQL string
                                // literal, so it's becomes it''s inside the quotes.
                                String word = list.get(i).getWord().replace("'", "''");
                                String meaning = list.get(i).getMeaning().replace("'", "''");
                                savedDb.execute("INSERT INTO dstu2 VALUES(null,'" + word + "','" + meaning + "')");
                                // The list gets the unescaped text and the two-argument
                                // LeveledWord, leaving out the value loadWords read from column 0.
                                wordList.add(0, new LeveledWord(list.get(i).getWord(), list.get(i).getMeaning()));
                                savedAdapter.notifyDataSetChanged();
                                emptyView.setVisibility(View.GONE);
                                // Runs on every pass, and since the list is non-empty here it runs
                                // at least once.
                                fastAdd.dismiss();
                            }
                            Toast.makeText(activity, "Đã Lưu ", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fastAdd.dismiss();
                    }
                });
                fastAdd.show();
                fastAdd.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        });
        xoa_tat_ca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //dialog xac nhan xoa
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("          Xác Nhận...");
                if (learnedAdapter == null) {
                    builder.setMessage("      Xóa tất cả các câu đã lưu?");
                }
                else
                {
                    builder.setMessage("      Xóa tất cả các câu đã thuộc?");
                }
                builder.setIcon(R.mipmap.waa);
                builder.setPositiveButton("Có", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The same null test as the message picks the table and the adapter to
                        // notify. The shared list is cleared in place in both branches.
                        if (learnedAdapter==null){
                            savedDb.execute("DELETE FROM dstu2");
                            wordList.clear();
                            savedAdapter.notifyDataSetChanged();
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            learnedDb.execute("DELETE FROM dstudathuoc2");
                            wordList.clear();
                            emptyView.setVisibility(View.VISIBLE);
                            learnedAdapter.notifyDataSetChanged();}
                        Toast.makeText(activity, "Đã xóa", Toast.LENGTH_SHORT).show();
                    }
                });
                builder.setNeutralButton("Không", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        rl_out_side.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
    }

    //LOAD CAC CAU TRONG DATABASE theo so thu tu
    private ArrayList<LeveledWord> loadWords() {
        ArrayList<LeveledWord> sentences = new ArrayList<>();
        sentences.clear();
        // The range is inlined as integers, and BETWEEN is inclusive at both ends: 3 and 5 match
        // ids 3, 4 and 5 where they exist.
        SQLiteDatabase db = DatabaseOpener.openAssetDatabase(activity, "1000cau.sqlite");
        Cursor cursor = db.rawQuery("SELECT *FROM cau WHERE id BETWEEN " + rangeStart + " AND " + rangeEnd, null);
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            // Column 2 becomes the word and column 1 the meaning. Column 0 is passed as the third
            // constructor argument.
            String word = cursor.getString(2);
            String meaning = cursor.getString(1);
            int level = cursor.getInt(0);
            sentences.add(new LeveledWord(word, meaning, level));
        }
        cursor.close();
        return sentences;
    }
}
