/*
 * Shows a full-screen options menu for the learned-words list with two actions: wipe every row of
 * dstudathuoc2 in TuDaThuoc.sqlite together with the on-screen list, or start the multiple-choice
 * quiz on the current words. The constructor stores the caller's list, adapter and empty-state
 * view, then builds and shows the dialog at once. The click handlers later change those same
 * shared objects.
 */
package com.garretor.nguyenhuy.baothuc.dialog;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc.BaiTapTracNghiemActivity;
import com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc.TuDaThuoc.ThuocWordAdapter;
import com.garretor.nguyenhuy.baothuc.AppHelper;
import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.database.DatabaseHelper;
import com.garretor.nguyenhuy.baothuc.saved.TranslationItem;

import java.util.ArrayList;

public class LearnedWordDialog {

    Activity activity;
    /**
     * The constructor replaces this empty list with the caller's list, so the clear and the quiz
     * handoff below act on the caller's own list object.
     */
    ArrayList<TranslationItem> wordList = new ArrayList<>();
    ThuocWordAdapter adapter;
    TextView emptyView;
    DatabaseHelper db;

    /**
     * Creating the object is enough to show the menu. The fields must be assigned before
     * showOptionsDialog because its handlers read them.
     */
    public LearnedWordDialog(Activity activity, ThuocWordAdapter adapter, ArrayList<TranslationItem> wordList, TextView emptyView) {
        this.activity = activity;
        this.adapter = adapter;
        this.wordList = wordList;
        this.emptyView = emptyView;
        showOptionsDialog();
    }

    private void showOptionsDialog() {
        // Only the delete confirmation uses this helper, and that callback runs after this method
        // has returned.
        db = new DatabaseHelper(activity, "TuDaThuoc.sqlite", null, 1);
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_options_tu_da_thuoc);
        dialog.setCancelable(true);
        LinearLayout tracNghiem = (LinearLayout) dialog.findViewById(R.id.ll_tracnghiemontap);
        LinearLayout xoa_tat_ca = (LinearLayout) dialog.findViewById(R.id.ll_xoaTatCa);
        RelativeLayout rl_out_side = (RelativeLayout) dialog.findViewById(R.id.rl_contain_ll_add_tu_vung);
        xoa_tat_ca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //dialog xac nhan xoa
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("          Xác Nhận...");
                builder.setMessage("      Xóa tất cả các từ đã thuộc?");
                builder.setIcon(R.mipmap.waa);
                builder.setPositiveButton("Có", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The table is emptied first, then the list is cleared in place and the
                        // adapter is notified, so the screen and the database agree. The
                        // empty-state view is shown because the list now has size 0.
                        db.execute("DELETE FROM dstudathuoc2");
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
                // khác 3: bài trắc nghiệm xóa từ "Đã thuộc" khỏi từ đã thuộc
                AppHelper.selectedPosition = 4;
                // The shared list and the mode value are set before this check, so they change
                // even when too few words block the quiz. With 3 words, for example, only the
                // toast shows.
                if (wordList.size()<4)
                {
                    Toast.makeText(activity, "Cần ít nhất 4 từ để sử dụng tính năng", Toast.LENGTH_SHORT).show();
                }

                else{
                    activity.startActivity(new Intent(activity, BaiTapTracNghiemActivity.class));
                    activity.overridePendingTransition(R.anim.slide_in_right_two, R.anim.slide_out_right);}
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
}
