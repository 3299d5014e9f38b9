/*
 * Shows a full-screen options menu for the saved-words list with four actions. It can take one
 * typed word, bulk-add a numbered range from one of four bundled word databases, wipe dstu2 in
 * TuDaLuu.sqlite with the on-screen list, or start the multiple-choice quiz. The constructor
 * stores the caller's list, adapter and empty-state view and shows the menu at once. Both add
 * paths insert into dstu2, read max(id) back and put the new item at index 0 of the shared list.
 * Quick add shares level, rangeStart and rangeEnd with loadWords, which fills loadedWords.
 */
package com.garretor.nguyenhuy.baothuc.dialog;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc.BaiTapTracNghiemActivity;
import com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc.TuDaLuu.SavedWordAdapter;
import com.garretor.nguyenhuy.baothuc.AppHelper;
import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.database.DatabaseHelper;
import com.garretor.nguyenhuy.baothuc.database.DatabaseOpener;
import com.garretor.nguyenhuy.baothuc.saved.TranslationItem;

import java.util.ArrayList;

public class SavedWordDialog {

    /**
     * Scratch list that loadWords refills on each accepted quick add. The accept handler reads it
     * straight afterwards.
     */
    ArrayList<TranslationItem> loadedWords = new ArrayList<>();
    /**
     * The constructor replaces this with the caller's list, so adds, clears and the quiz handoff
     * all act on the caller's object.
     */
    ArrayList<TranslationItem> wordList = new ArrayList<>();
    SavedWordAdapter adapter;
    DatabaseHelper wordDb;
    Activity activity;
    TextView emptyView;
    /**
     * Holds the asset database chosen by level, opened and closed within a single loadWords call.
     */
    SQLiteDatabase currentDb;
    /**
     * The level starts at 0 and keeps the last choice made on accept, so reopening quick add on
     * the same instance pre-checks that radio button.
     */
    int rangeStart = 0, rangeEnd = 0, level = 0;

    public SavedWordDialog(Activity activity, SavedWordAdapter adapter, ArrayList<TranslationItem> wordList, TextView emptyView) {
        this.activity = activity;
        this.adapter = adapter;
        this.wordList = wordList;
        this.emptyView = emptyView;
        showOptionsDialog();
    }

    private void showOptionsDialog() {
        // Used later by the add and delete callbacks, which run after this method returns.
        wordDb = new DatabaseHelper(activity, "TuDaLuu.sqlite", null, 1);
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_options_tu_da_luu);
        dialog.setCancelable(true);
        LinearLayout them_nhanh = (LinearLayout) dialog.findViewById(R.id.ll_themNhanh);
        LinearLayout them_tu = (LinearLayout) dialog.findViewById(R.id.ll_nhapTuMoi);
        LinearLayout tracNghiem = (LinearLayout) dialog.findViewById(R.id.ll_tracnghiemontap);
        LinearLayout xoa_tat_ca = (LinearLayout) dialog.findViewById(R.id.ll_xoaTatCa);
        RelativeLayout rl_out_side = (RelativeLayout) dialog.findViewById(R.id.rl_contain_ll_add_tu_vung);
        them_tu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //MO CUA SO THEM TU
                final Dialog addWord = new Dialog(activity);
                addWord.requestWindowFeature(Window.FEATURE_NO_TITLE);
                addWord.setCancelable(false);
                addWord.setContentView(R.layout.dialog_themtu);
                final EditText word = (EditText) addWord.findViewById(R.id.edt_dialogThem_en);
                final EditText meaning = (EditText) addWord.findViewById(R.id.edt_dialogThem_vi);
                Button accept = (Button) addWord.findViewById(R.id.btn_dialogThem_XacNhan);
                Button cancel = (Button) addWord.findViewById(R.id.btn_dialogThem_Huy);

                accept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            // No trim or empty check is done, so two blank fields still insert a
                            // row of empty strings. Single quotes are doubled so each value stays
                            // one SQL literal.
                            String escapedWord = word.getText().toString().replace("'", "''");
                            String escapedMeaning = meaning.getText().toString().replace("'", "''");
                            // Five values: null first, the word, the meaning, an empty string and
                            // the literal 'ko'.
                            wordDb.execute("INSERT INTO dstu2 VALUES(null,'" + escapedWord + "'" + ",'" + escapedMeaning + "'" + ",'','ko'" + ")");
                            // Index 0 puts the new word at the top of the visible list, with the id
                            // its row just got, so an edit or move finds that row.
                            wordList.add(0, new TranslationItem((int) DatabaseUtils.longForQuery(wordDb.getReadableDatabase(), "SELECT max(id) FROM dstu2", null), word.getText().toString(), meaning.getText().toString()));
                            adapter.notifyDataSetChanged();
                            emptyView.setVisibility(View.GONE);
                        addWord.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addWord.dismiss();
                    }
                });
                addWord.show();
                addWord.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        });
        them_nhanh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //EDIT TEXT NHAP SO THU TU
                final Dialog fastAdd = new Dialog(activity);
                fastAdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                fastAdd.setCancelable(false);
                fastAdd.setContentView(R.layout.dialong_themtunhanh);
                final EditText begin = (EditText) fastAdd.findViewById(R.id.edt_dialogThem_sttdau);
                final EditText ending = (EditText) fastAdd.findViewById(R.id.edt_dialogThem_sttcuoi);
                final Button accept = (Button) fastAdd.findViewById(R.id.btn_dialogThem_XacNhanNhanh);
                final Button cancel = (Button) fastAdd.findViewById(R.id.btn_dialogThem_HuyNhanh);

                //RADIO BUTTON MUC DO TU
                final RadioGroup rg = (RadioGroup) fastAdd.findViewById(R.id.radio_group);
                RadioButton basic = (RadioButton) fastAdd.findViewById(R.id.rbtn_1000tu);
                RadioButton medium = (RadioButton) fastAdd.findViewById(R.id.rbtn_3000tu);
                RadioButton toiec = (RadioButton) fastAdd.findViewById(R.id.rbtn_toiec);
                RadioButton ielts = (RadioButton) fastAdd.findViewById(R.id.rbtn_ielts);
                // Pre-checks the radio button matching the stored level, so one option is always
                // selected when the dialog opens.
                if (level == 0) {
                    basic.setChecked(true);
                } else if (level == 1) {
                    medium.setChecked(true);
                } else if (level == 2) {
                    toiec.setChecked(true);
                } else if (level == 3) {
                    ielts.setChecked(true);
                }
                accept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //LOAD SO THU TU LA GOI NHIEU HON 1 TU
                        //MUC DO TU LOAI NAO
                        final int checked = rg.getCheckedRadioButtonId();
                        switch (checked) {
                            case R.id.rbtn_1000tu:
                                //TU DE
                                level = 0;
                                break;
                            case R.id.rbtn_3000tu:
                                //TU KHO
                                level = 1;
                                break;
                            case R.id.rbtn_toiec:
                                //TU TRUNG CAP
                                level = 2;
                                break;
                            case R.id.rbtn_ielts:
                                //TU RAT KHO
                                level = 3;
                                break;
                        }
                        try {
                            // A blank or non-numeric field throws and is caught below. If only the
                            // second parse fails, rangeStart already holds the new value.
                            rangeStart = Integer.parseInt(begin.getText().toString().trim());
                            rangeEnd = Integer.parseInt(ending.getText().toString().trim());
                        } catch (Exception e) {
                            Toast.makeText(activity, "Số Nhập Không Hợp Lệ!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        //kiem tra neu so de bai cho qua, nghia la cum tu trong cau > tong so tu
                        if ((rangeEnd > 2684 && level == 1) || (level == 0 && rangeEnd > 1000) || (level == 2 && rangeEnd > 648) || (level == 3 && rangeEnd > 1322)) {
                            // Each level has its own ceiling for the end value: 1000 for level 0,
                            // 2684 for level 1, 648 for level 2 and 1322 for level 3. An end of
                            // 700, for example, is rejected at level 2 but accepted at level 1.
                            // The start is not bounded.
                            Toast.makeText(activity, "Số Nhập Không Hợp Lệ!", Toast.LENGTH_SHORT).show();
                        } else {
                            //LOAD TU TUONG ung
                            loadWords();
                            // Reverse order plus insertion at index 0 leaves the loaded words at
                            // the top of the list in cursor order. When the range matches nothing
                            // the loop does not run: the dialog stays open and the saved toast
                            // still shows.
                            for (int i = loadedWords.size() - 1; i >= 0; i--) {
                                String word = loadedWords.get(i).text.replace("'", "''");
                                String meaning = loadedWords.get(i).meaning.replace("'", "''");
                                // Only the phonetic is checked for null before escaping; a null one
                                // goes in as SQL null. The word and meaning are escaped
                                // without a check.
                                String phonetic = loadedWords.get(i).phonetic;
                                if (phonetic != null) {
                                    phonetic = "'" + phonetic.replace("'", "''") + "'";
                                }
                                // Concatenating the Java null writes the text null, so the fourth
                                // column gets SQL NULL. The fifth column gets either the quoted
                                // phonetic or null.
                                wordDb.execute("INSERT INTO dstu2 VALUES(null,'" + word + "'" + ",'" + meaning + "'" + "," + null + "," + phonetic + ")");
                                // The list gets the unescaped text.
                                wordList.add(0, new TranslationItem((int) DatabaseUtils.longForQuery(wordDb.getReadableDatabase(), "SELECT max(id) FROM dstu2", null), loadedWords.get(i).text, loadedWords.get(i).meaning, loadedWords.get(i).phonetic));
                                adapter.notifyDataSetChanged();
                                emptyView.setVisibility(View.GONE);
                                // Called on every pass, so the dialog closes once at least one
                                // word was added.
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
                builder.setMessage("      Xóa tất cả các từ đã lưu?");
                builder.setIcon(R.mipmap.waa);
                builder.setPositiveButton("Có", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        wordDb.execute("DELETE FROM dstu2");
                        wordList.clear();
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(View.VISIBLE);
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
        tracNghiem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //dua danh sach tu vao bien toan cuc cho bai tap trac nghiem
                AppHelper.wordItems = wordList;
                // 3: bài trắc nghiệm chuyển từ "Đã thuộc" sang từ đã thuộc
                AppHelper.selectedPosition = 3;
                // Mode value 3 and the shared list are set before this check, so they change even
                // when fewer than 4 words keep the quiz from starting.
                if (wordList.size() < 4) {
                    Toast.makeText(activity, "Cần ít nhất 4 từ để sử dụng tính năng", Toast.LENGTH_SHORT).show();
                } else {
                    activity.startActivity(new Intent(activity, BaiTapTracNghiemActivity.class));
                    activity.overridePendingTransition(R.anim.slide_in_right_two, R.anim.slide_out_right);
                }
                // Runs on both branches, so the menu closes whether or not the quiz started.
                dialog.dismiss();
            }
        });
        rl_out_side.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Applied after show(). The transparent background and MATCH_PARENT size let the layout's
        // outer container fill the screen, so a tap on it reaches the dismiss handler.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
    }

    //LOAD CAC TU TRONG DATABASE theo muc do
    private void loadWords() {
        // Cleared first so words from an earlier accept do not pile up with the new range.
        loadedWords.clear();
        // The level picks which of the four asset files is opened. All four are read with the same
        // query on table tu.
        if (level == 0) {
            currentDb = DatabaseOpener.openAssetDatabase(activity, "1000tuvung.sqlite");
        } else if (level == 1) {
            currentDb = DatabaseOpener.openAssetDatabase(activity, "3000tuvung.sqlite");
        } else if (level == 2) {
            currentDb = DatabaseOpener.openAssetDatabase(activity, "toiec.sqlite");
        } else if (level == 3) {
            currentDb = DatabaseOpener.openAssetDatabase(activity, "ielts.sqlite");
        }
        // BETWEEN is inclusive, so a range of 10 to 12 matches ids 10, 11 and 12 where they exist.
        Cursor cursor = currentDb.rawQuery("SELECT *FROM tu WHERE id BETWEEN " + rangeStart + " AND " + rangeEnd, null);
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            // The first layout reads the word, phonetic and meaning from columns 1, 3 and 4 and
            // strips dots from the phonetic. Any exception while reading a row, such as a null
            // phonetic making replace throw, sends that row to the catch branch.
            try {
                int id = cursor.getInt(0);
                String word = cursor.getString(1);
                String pronunciation = cursor.getString(3);
                String meaning = cursor.getString(4);
                //TRONG DATABASE phot_is se cos co dau cham can bo di
                pronunciation = pronunciation.replace(".", "");
                loadedWords.add(new TranslationItem(id, word, meaning, pronunciation));
            } catch (Exception e) {
                // The fallback reads the word and meaning from columns 1 and 2. It removes double
                // quotes from the meaning and dots and digits from the word, so run2. becomes run,
                // and builds the item without a phonetic.
                int id = cursor.getInt(0);
                String word = cursor.getString(1);
                String meaning = cursor.getString(2);
                meaning = meaning.replace("\"", "");
                //bo dau cham va cac chu so trong tu
                word = word.replace(".", "");
                word = word.replace("0", "");
                word = word.replace("1", "");
                word = word.replace("2", "");
                word = word.replace("3", "");
                word = word.replace("4", "");
                word = word.replace("5", "");
                word = word.replace("6", "");
                word = word.replace("7", "");
                word = word.replace("8", "");
                word = word.replace("9", "");
                loadedWords.add(new TranslationItem(id, word, meaning));
            }
        }
        cursor.close();
        // Closed here, so each accept opens the asset file again.
        currentDb.close();
    }
}
