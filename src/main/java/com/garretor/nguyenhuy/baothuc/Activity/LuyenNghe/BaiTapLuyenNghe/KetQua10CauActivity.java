/*
 * Shows the result of a ten-round quiz as score/10 and offers to play again or to leave. The score
 * comes from the "diem" extra sent by BaiTapLuyenNgheActivity, and 0 is shown when that extra is
 * missing. Each button starts its target screen and then finishes this one, so back from there
 * does not return to the result.
 */
package com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.BaiTapLuyenNghe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garretor.nguyenhuy.baothuc.Activity.Main.MainActivity;
import com.garretor.nguyenhuy.baothuc.R;

public class KetQua10CauActivity extends AppCompatActivity {
    int score;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ket_qua10_cau);
        setTitle("Ôn Tập");
        //ánh xạ
        TextView tvResult = (TextView)findViewById(R.id.ketqua_tv_diem);
        Button btnTiepTuc = (Button)findViewById(R.id.ketqua_btn_tieptuc);
        Button btnThoat = (Button)findViewById(R.id.ketqua_btn_thoat);
        //lấy dữ liệu truyền sang
        Intent intent = getIntent();
        score = intent.getIntExtra("diem",0);
        //listener
        btnTiepTuc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new quiz activity begins with its round counter and score at zero and reloads
                // the sentence list.
                Intent i= new Intent(KetQua10CauActivity.this, BaiTapLuyenNgheActivity.class);
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.slide_in_right_two, R.anim.slide_out_right);
            }
        });
        btnThoat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i= new Intent(KetQua10CauActivity.this, MainActivity.class);
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.slide_in_right_two, R.anim.slide_out_right);
            }
        });
        //show data
        tvResult.setText(score+"/10");
    }
}
