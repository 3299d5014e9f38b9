/*
 * Shows a settings dialog whose values are saved to the "NhacNho" preferences before
 * FloatingWidgetService is restarted. Three counters (timeLap2, timeHien2, size2) and three
 * checkbox flags are loaded into one-element arrays and views. The two colors are kept in instance
 * fields so the pickers opened by pickBackgroundColor and pickTextColor can replace them. Nothing
 * is written until confirm, which on Android 6.0 and later first requires overlay permission. It
 * then saves everything and starts the widget only when the savedWords list passed in is not
 * empty. Cancel stops the widget service without saving.
 */
package com.garretor.nguyenhuy.baothuc.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garretor.nguyenhuy.baothuc.Activity.HocTuDaLuu.FloatingWidgetService;
import com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc.TuDaLuu.TuDaLuuActivity;
import com.garretor.nguyenhuy.baothuc.AppHelper;
import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.saved.Alarm;

import java.util.ArrayList;

import yuku.ambilwarna.AmbilWarnaDialog;

public class ReminderSettingsDialog {
    /**
     * Activity used to build the dialog, open the color pickers and start or stop services.
     */
    Activity activity;
    /**
     * Colors as ARGB ints, shared between showDialog, which loads and saves them, and the two
     * pickers, which overwrite them on OK.
     */
    int backgroundColor, textColor;
    SharedPreferences prefs;
    /**
     * Only its size is read, on confirm, to choose between starting the widget and opening the
     * saved-words screen.
     */
    ArrayList<Alarm> savedWords;

    /**
     * The dialog is shown immediately from the constructor.
     */
    public ReminderSettingsDialog(Activity activity, ArrayList<Alarm> savedWords) {
        this.activity = activity;
        this.savedWords = savedWords;
        showDialog();
    }

    private void showDialog() {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_nhacnhohoc2);
        Button btn_nhacNho_xacNhan = (Button) dialog.findViewById(R.id.btn_nhacNho_xacNhan);
        Button btn_nhacNho_huy = (Button) dialog.findViewById(R.id.btn_nhacNho_huy);
        Button btn_timeLap_tru = (Button) dialog.findViewById(R.id.btn_2_timeLap_tru);
        Button btn_timeLap_cong = (Button) dialog.findViewById(R.id.btn_2_timeLap_cong);
        Button btn_timeShow_tru = (Button) dialog.findViewById(R.id.btn_2_timeHien_tru);
        Button btn_timeShow_cong = (Button) dialog.findViewById(R.id.btn_2_timeHien_cong);
        Button btn_size_tru = (Button) dialog.findViewById(R.id.btn_2_size_tru);
        Button btn_size_cong = (Button) dialog.findViewById(R.id.btn_2_size_cong);
        CheckBox cb_phatAm = (CheckBox) dialog.findViewById(R.id.cb_phatAm);
        CheckBox cb_phienAm = (CheckBox) dialog.findViewById(R.id.cb_phienAm);
        CheckBox cb_docNghia = (CheckBox) dialog.findViewById(R.id.cb_docNghia);
        // One-element arrays let the anonymous listeners below change these values, because a
        // captured local cannot be reassigned. The initial numbers are replaced from preferences a
        // few lines on.
        int[] timeLap = {8};
        int[] timeHien = {10};
        int[] phatAm = {1};
        int[] docNghia = {0};
        int[] phienAm = {0};
        int[] size = {14};

        final TextView tv_timeLap = (TextView) dialog.findViewById(R.id.tv_2_timeLap);
        final TextView tv_timeHien = (TextView) dialog.findViewById(R.id.tv_2_timeHien);
        final TextView tv_size = (TextView) dialog.findViewById(R.id.tv_2_size);

        // The defaults mirror the array initializers. With empty preferences the dialog shows 8s,
        // 10s and size 14, only the first checkbox is ticked, and the colors are yellow background
        // and black text.
        prefs = activity.getSharedPreferences("NhacNho", Context.MODE_PRIVATE);
        timeLap[0] = prefs.getInt("timeLap2", 8);
        timeHien[0] = prefs.getInt("timeHien2", 10);
        phatAm[0] = prefs.getInt("phatAm2", 1);
        docNghia[0] = prefs.getInt("docNghia2", 0);
        phienAm[0] = prefs.getInt("phienAm2", 0);
        size[0] = prefs.getInt("size2", 14);
        backgroundColor = prefs.getInt("mauNen", Color.YELLOW);
        textColor = prefs.getInt("mauChu", Color.BLACK);
        tv_timeLap.setText(timeLap[0] + "s");
        tv_timeHien.setText(timeHien[0] + "s");
        tv_size.setText(size[0] + "");
        // Each button changes its counter by one and relabels it, with no limit in either
        // direction. Unlike the listening dialog, the value is kept in the array and not parsed
        // back from the label.
        btn_timeLap_cong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeLap[0]++;
                tv_timeLap.setText(timeLap[0] + "s");
            }
        });
        btn_timeLap_tru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeLap[0]--;
                tv_timeLap.setText(timeLap[0] + "s");
            }
        });
        btn_timeShow_cong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeHien[0]++;
                tv_timeHien.setText(timeHien[0] + "s");
            }
        });
        btn_timeShow_tru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeHien[0]--;
                tv_timeHien.setText(timeHien[0] + "s");
            }
        });
        // The size counter is shown without the "s" suffix and saved as a plain int under size2.
        btn_size_cong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                size[0]++;
                tv_size.setText(size[0] + "");
            }
        });
        btn_size_tru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                size[0]--;
                tv_size.setText(size[0] + "");
            }
        });
        final ImageView img_mauNen = (ImageView) dialog.findViewById(R.id.img_mauNen);
        final ImageView img_mauChu = (ImageView) dialog.findViewById(R.id.img_mauChu);
        // The preview images are tinted with the loaded colors, so a picked color is visible
        // before it is saved.
        img_mauNen.setColorFilter(backgroundColor);
        img_mauChu.setColorFilter(textColor);
        img_mauNen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickBackgroundColor(img_mauNen);
            }
        });
        img_mauChu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickTextColor(img_mauChu);
            }
        });

        if (phatAm[0] == 1) {
            cb_phatAm.setChecked(true);
        } else {
            cb_phatAm.setChecked(false);
        }
        if (phienAm[0] == 1) {
            cb_phienAm.setChecked(true);
        } else {
            cb_phienAm.setChecked(false);
        }
        if (docNghia[0] == 1) {
            cb_docNghia.setChecked(true);
        } else {
            cb_docNghia.setChecked(false);
        }
        // Cancel stops the widget service and closes the dialog without writing any preference, so
        // counter, checkbox and color changes made here are lost.
        btn_nhacNho_huy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.stopService(new Intent(activity, FloatingWidgetService.class));
                dialog.dismiss();
            }
        });
        btn_nhacNho_xacNhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without overlay permission on API 23 and later, nothing is saved and the dialog
                // stays open. The system overlay settings page for this package is opened, and its
                // result returns to the activity's onActivityResult with request code 1102.
                // Confirm can then be pressed again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
                    Toast.makeText(activity, "Cho phép 'Học Từ Vựng' hiển thị nổi trên màn hình", Toast.LENGTH_SHORT).show();
                    Log.e("abc", "sersion: " + Build.VERSION.SDK_INT);
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivityForResult(intent, 1102);
                } else {
                    Log.e("abc", "sersion2: " + Build.VERSION.SDK_INT);
                    // Checkbox states are turned back into 1 or 0 flags, the form in which they
                    // are stored and read at load.
                    if (cb_phatAm.isChecked()) {
                        phatAm[0] = 1;
                    } else {
                        phatAm[0] = 0;
                    }
                    if (cb_docNghia.isChecked()) {
                        docNghia[0] = 1;
                    } else {
                        docNghia[0] = 0;
                    }
                    if (cb_phienAm.isChecked()) {
                        phienAm[0] = 1;
                    } else {
                        phienAm[0] = 0;
                    }
                    // All eight values are written in one editor. commit is synchronous, so they
                    // are stored before the service is started below, or before the saved-words
                    // screen opens.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("timeLap2", timeLap[0]);
                    editor.putInt("timeHien2", timeHien[0]);
                    editor.putInt("phatAm2", phatAm[0]);
                    editor.putInt("docNghia2", docNghia[0]);
                    editor.putInt("phienAm2", phienAm[0]);
                    editor.putInt("size2", size[0]);
                    editor.putInt("mauNen", backgroundColor);
                    editor.putInt("mauChu", textColor);
                    editor.commit();
                    // With no saved words the widget is not started, and the user is sent to the
                    // saved-words screen, with selectedPosition set to 3 beforehand.
                    if (savedWords.size() == 0) {
                        Toast.makeText(activity, "Không có từ nào trong 'Từ đã lưu'", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        AppHelper.selectedPosition = 3;
                        Intent intent = new Intent(activity, TuDaLuuActivity.class);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
                    } else {
                        // The widget service is stopped before the new start so a running one does
                        // not just continue. If stopping throws, the catch still starts the
                        // service, so the widget is started on either path.
                        try {
                            activity.stopService(new Intent(activity, FloatingWidgetService.class));
                            activity.startService(new Intent(activity, FloatingWidgetService.class));
                        } catch (Exception e) {
                            Log.e("abcd", "service chưa start nen ko the stop");
                            activity.startService(new Intent(activity, FloatingWidgetService.class));

                        }
                        Toast.makeText(activity, "Nhấn 2 lần nếu đã thuộc từ, nhấn 3 lần để xem nghĩa chi tiết", Toast.LENGTH_SHORT).show();
                        // The dialog is closed only after the service start and the hint toast.
                        dialog.dismiss();
                    }
                }
            }


        });
        dialog.show();
        // The window is fetched after show. Its transparent background lets the layout's own shape
        // show without the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
    /**
     * Opens a color picker seeded with the current background color. OK stores the choice in the
     * field and tints the preview, and cancel leaves both unchanged. The color reaches preferences
     * only when the main dialog is confirmed.
     */
    private void pickBackgroundColor(final ImageView imageView){
        AmbilWarnaDialog ambilWarnaDialog = new AmbilWarnaDialog(activity, backgroundColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                backgroundColor  = color;
                imageView.setColorFilter(color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        });

        ambilWarnaDialog.show();
    }
    /**
     * Works like pickBackgroundColor but for textColor. The choice is saved under mauChu on
     * confirm.
     */
    private void pickTextColor(final ImageView imageView){
        AmbilWarnaDialog ambilWarnaDialog = new AmbilWarnaDialog(activity, textColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                textColor = color;
                imageView.setColorFilter(color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        });

        ambilWarnaDialog.show();
    }
}
