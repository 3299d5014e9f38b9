/*
 * Shows a full-screen dialog of five rows, each opening a screen with a slide-in animation and
 * closing the dialog one second later. Four rows write an index from 0 to 3 into the static
 * AppHelper.selectedPosition and start TuVungActivity, and the fifth starts BatQuyTatActivity. A
 * tap on the surrounding container closes the dialog without starting anything.
 * ReminderSettingsDialog also writes 3 to that same static field before opening the saved-words
 * screen.
 */
package com.garretor.nguyenhuy.baothuc.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garretor.nguyenhuy.baothuc.Activity.BoTuVung.BatQuyTat.BatQuyTatActivity;
import com.garretor.nguyenhuy.baothuc.Activity.BoTuVung.TuVungActivity;
import com.garretor.nguyenhuy.baothuc.AppHelper;
import com.garretor.nguyenhuy.baothuc.R;

public class VocabularySetDialog {
    /**
     * Host activity, read inside the row listeners to start the chosen screen and apply the
     * transition.
     */
    Activity activity;
    /**
     * The dialog is shown as soon as the object is built.
     */
    public VocabularySetDialog(Activity activity){
        this.activity=activity;
        show();
    }
    /**
     * Each set row stores its index in AppHelper.selectedPosition before starting the activity, so
     * TuVungActivity reads the choice from that shared field rather than from the intent.
     */
    private void show(){
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bo_tu_vung);
        // Cancelable, so the back key also closes the dialog without a choice being made.
        dialog.setCancelable(true);

        LinearLayout ll1000tu=(LinearLayout) dialog.findViewById(R.id.ll_1000tu);
        LinearLayout ll3000tu=(LinearLayout) dialog.findViewById(R.id.ll_3000tu);
        LinearLayout llToeic=(LinearLayout) dialog.findViewById(R.id.ll_toeic);
        LinearLayout llIelts=(LinearLayout) dialog.findViewById(R.id.ll_ielts);
        LinearLayout llBatQuyTat=(LinearLayout) dialog.findViewById(R.id.ll_batQuyTat);

        // The container filling the window. Because the window spans the whole screen, taps that
        // miss the rows land here rather than outside the dialog.
        RelativeLayout rlContain=(RelativeLayout) dialog.findViewById(R.id.rl_contain);

        ll1000tu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);
                AppHelper.selectedPosition=0;
                Intent intent = new Intent(activity,TuVungActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right_two);
                // The dialog is closed one second later rather than at once, so it stays visible
                // behind the incoming slide animation; the tapped row is disabled at once, so a
                // second tap within that second starts nothing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                },1000);
            }
        });
        // Same steps as the first row, with index 1.
        ll3000tu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);
                AppHelper.selectedPosition=1;
                Intent intent = new Intent(activity,TuVungActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right_two);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                },1000);
            }
        });
        // Same steps, with index 2.
        llToeic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);
                AppHelper.selectedPosition=2;
                Intent intent = new Intent(activity,TuVungActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right_two);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                },1000);
            }
        });
        // Same steps, with index 3.
        llIelts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);
                AppHelper.selectedPosition=3;
                Intent intent = new Intent(activity,TuVungActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right_two);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                },1000);
            }
        });
        // This row sets no selectedPosition, so BatQuyTatActivity is started without changing the last
        // chosen set.
        llBatQuyTat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);
                Intent intent = new Intent(activity,BatQuyTatActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right_two);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                },1000);
            }
        });
        // Tapping the container closes the dialog at once. This replaces dismiss-on-outside-touch,
        // which a full-screen window leaves no area for.
        rlContain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show ();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // setLayout is called after show so the window spans the screen. With the transparent
        // background, the dialog covers the display and the container receives every tap that
        // misses a row.
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }
}
