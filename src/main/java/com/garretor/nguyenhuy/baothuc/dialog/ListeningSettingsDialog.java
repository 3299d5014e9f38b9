/*
 * Shows a settings dialog for listening practice, backed by the "LuyenNghe" preferences. Those
 * preferences hold two second counts, stored under timeLap and docBanDichSau as label text such as
 * "10s", and an on/off flag stored as 1 or 0 under docBanDich. Saved values go straight into the
 * labels and checkbox, and the plus and minus buttons edit the label text in place. Start writes
 * the labels and checkbox back and restarts LuyenNgheKhiDangLamViecService, Stop only stops that
 * service, and both close the dialog.
 */
package com.garretor.nguyenhuy.baothuc.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.LuyenNgheKhiDangLamViec.LuyenNgheKhiDangLamViecService;
import com.garretor.nguyenhuy.baothuc.R;

public class ListeningSettingsDialog {
    /**
     * The dialog is built and shown as soon as the object is created, so the caller needs no
     * further call.
     */
    public ListeningSettingsDialog(Activity activity){
        show(activity);
    }
    private void show(final  Activity activity){
        final SharedPreferences sharedPreferences = activity.getSharedPreferences("LuyenNghe", Context.MODE_PRIVATE);
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_luyennghe);
        Button btn_timeDocBanDich_tru=(Button) dialog.findViewById(R.id.dialog_luyennghe_btn_timedocbandich_tru);
        Button btn_timeDocBanDich_cong=(Button) dialog.findViewById(R.id.dialog_luyennghe_btn_timedocbandich_cong);
        Button btn_timeLap_tru=(Button) dialog.findViewById(R.id.dialog_luyennghe_btn_timeLap_tru);
        Button btn_timeLap_cong=(Button) dialog.findViewById(R.id.dialog_luyennghe_btn_timeLap_cong);
        final TextView tv_timeLap=(TextView) dialog.findViewById(R.id.dialog_luyennghe_tv_timeLap);
        final TextView tv_timeDocBanDich=(TextView) dialog.findViewById(R.id.dialog_luyennghe_tv_timedocbandich);
        final CheckBox cb_docBanDich=(CheckBox) dialog.findViewById(R.id.dialog_luyennghe_cb_docbandich);
        Button btn_BatDau=(Button) dialog.findViewById(R.id.dialog_luyennghe_btn_batdau);
        Button btn_Ngung=(Button) dialog.findViewById(R.id.dialog_luyennghe_ngung);
        // Missing keys fall back to "10s", "10s" and 1, so a first run shows ten seconds for both
        // counts with the checkbox ticked.
        String timeLapString=sharedPreferences.getString("timeLap","10s");
        String timeDocBanDichString=sharedPreferences.getString("docBanDichSau","10s");
        // Any stored value other than 1, including 0, leaves the box unticked.
        int docBanDichFlag=sharedPreferences.getInt("docBanDich",1);
        if(docBanDichFlag==1){
            cb_docBanDich.setChecked(true);
        }else {
            cb_docBanDich.setChecked(false);
        }
        tv_timeLap.setText(timeLapString);
        tv_timeDocBanDich.setText(timeDocBanDichString);
        btn_timeLap_tru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text is the only copy of the value: "10s" becomes 10, drops to 9, and
                // is shown as "9s". It stops at 1s, and any text other than digits plus "s" makes
                // parseInt throw.
                int timeLap = Integer.parseInt(tv_timeLap.getText().toString().replace("s",""));
                if(timeLap>1) timeLap=timeLap-1;
                tv_timeLap.setText(timeLap+"s");
            }
        });
        // Uses the same parsing as the minus button but applies no upper limit, so "10s" becomes
        // "11s".
        btn_timeLap_cong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int timeLap = Integer.parseInt(tv_timeLap.getText().toString().replace("s",""));
                timeLap=timeLap+1;
                tv_timeLap.setText(timeLap+"s");
            }
        });
        // The second count follows the same rules as the first: it is read from its own label,
        // kept at 1s or more on the way down, and saved as the text shown.
        btn_timeDocBanDich_tru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int timeAfterRead = Integer.parseInt(tv_timeDocBanDich.getText().toString().replace("s",""));
                if(timeAfterRead>1) timeAfterRead=timeAfterRead-1;
                tv_timeDocBanDich.setText(timeAfterRead+"s");
            }
        });
        btn_timeDocBanDich_cong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int timeAfterRead = Integer.parseInt(tv_timeDocBanDich.getText().toString().replace("s",""));
                timeAfterRead=timeAfterRead+1;
                tv_timeDocBanDich.setText(timeAfterRead+"s");
            }
        });
        // The state is held in a one-element array because the anonymous listener cannot reassign
        // a captured local. Each tap sets the box to the inverse of the copy and then flips the
        // copy, so the two end up equal.
        final boolean[] checkedState = {cb_docBanDich.isChecked()};
        cb_docBanDich.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_docBanDich.setChecked(!checkedState[0]);
                checkedState[0] =!checkedState[0];
            }
        });
        btn_BatDau.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor=sharedPreferences.edit();
                // Labels are saved as their full text, such as "12s", which is the same form the
                // loader puts back into the labels next time.
                editor.putString("timeLap",tv_timeLap.getText().toString());
                int docBanDich=0;
                if(cb_docBanDich.isChecked()){
                    docBanDich=1;
                }

                editor.putInt("docBanDich",docBanDich);
                editor.putString("docBanDichSau",tv_timeDocBanDich.getText().toString());

                // commit writes synchronously, so the new values are stored before the service is
                // started below.
                editor.commit();
                try {
                    // Stopping first means an instance that is already running is stopped before
                    // the new start.
                    activity.stopService(new Intent(activity, LuyenNgheKhiDangLamViecService.class));
                } catch (Exception e) {

                }
                activity.startService(new Intent(activity, LuyenNgheKhiDangLamViecService.class));
                Toast.makeText(activity, "Đã bật luyện nghe (hãy đeo tai nghe vào để học)",Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        btn_Ngung.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // Stop writes no preferences, so label edits are dropped unless Start was
                    // pressed.
                    activity.stopService(new Intent(activity, LuyenNgheKhiDangLamViecService.class));
                    Toast.makeText(activity, "Đã tắt luyện nghe",Toast.LENGTH_SHORT).show();
                }
                catch (Exception e){

                }
                dialog.dismiss();
            }
        });
        dialog.show();
        // The window is fetched after show. Its background is made transparent so only the
        // layout's own drawing is visible instead of the default dialog frame.
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

}
