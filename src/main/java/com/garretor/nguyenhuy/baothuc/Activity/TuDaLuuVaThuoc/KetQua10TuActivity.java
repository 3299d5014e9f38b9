/*
 * Shows the quiz result as a score out of ten, read from the "diem" extra, and offers either
 * another quiz or a return to MainActivity. Both buttons finish this screen after starting the
 * next one, so it leaves the back stack.
 */
package com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garretor.nguyenhuy.baothuc.Activity.Main.MainActivity;
import com.garretor.nguyenhuy.baothuc.R;

public class KetQua10TuActivity extends AppCompatActivity {
    int score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ket_qua10_cau);
        setTitle("Ôn Tập");

        final TextView result = (TextView) findViewById(R.id.ketqua_tv_diem);
        Button continueButton = (Button) findViewById(R.id.ketqua_btn_tieptuc);
        Button exit = (Button) findViewById(R.id.ketqua_btn_thoat);

        // The key must match the extra that BaiTapTracNghiemActivity puts when the round ends; the
        // value is 0 if the extra is absent.
        score= getIntent().getIntExtra("diem", 0);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new quiz with a fresh score; it reuses AppHelper.wordItems,
                // including any words removed during the last round.
                startActivity(new Intent(KetQua10TuActivity.this,BaiTapTracNghiemActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
                finish();
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(KetQua10TuActivity.this, MainActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
                finish();
            }
        });

        // The fixed denominator 10 matches the ten questions per round, so 7 correct answers show
        // as "7/10".
        result.setText(score+"/10");
    }
}
