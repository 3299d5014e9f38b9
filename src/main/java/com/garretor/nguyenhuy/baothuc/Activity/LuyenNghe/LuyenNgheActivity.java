/*
 * Serves as the menu of the listening section. It shows a banner ad, makes sure the two sentence
 * tables exist, and routes taps to the 1000-sentence list, the saved and known lists, the quiz and
 * a listening settings dialog. The tables are created with IF NOT EXISTS, so each visit leaves
 * stored rows in place. The quiz and the dialog open only when AppHelper.loadSavedWords returns a
 * non-empty list; otherwise a toast appears and the saved list opens so sentences can be added.
 */
package com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.BaiTapLuyenNghe.BaiTapLuyenNgheActivity;
import com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.CauDaLuu.CauDaLuuActivity;
import com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.CauDaThuoc.CauDaThuocActivity;
import com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.MotNghinCauTiengAnhThongDung.MotNghinCauTiengAnhActivity;
import com.garretor.nguyenhuy.baothuc.AppHelper;
import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.database.DatabaseHelper;
import com.garretor.nguyenhuy.baothuc.dialog.ListeningSettingsDialog;

public class LuyenNgheActivity extends AppCompatActivity {
    /**
     * Helpers for the saved-sentence and known-sentence database files; this screen uses them only
     * to create their tables.
     */
    DatabaseHelper cauDaLuuDb;
    DatabaseHelper cauDaThuocDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luyen_nghe);
        {//banner
            //them quang cao
            MobileAds.initialize(this.getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
            AdRequest adRequest = new AdRequest.Builder().build();
            final AdView adView = (AdView) findViewById(R.id.adView2);
            // The banner is hidden until onAdLoaded; if loading fails it stays gone and only a log
            // line is written.
            adView.setVisibility(View.GONE);
            adView.loadAd(adRequest);
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                    Log.e("abcd", "ads đã load 1 ");
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    Log.e("abcd", "ads không load dc 1 ");
                }
            });
        }
        setTitle("Luyện Nghe");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        {//tao data
            cauDaLuuDb = new DatabaseHelper(this, "CauDaLuu.sqlite", null, 1);
            // The quiz relies on the column order id, en, vi: it reads rows by position and
            // deletes by id.
            final String sql = "CREATE TABLE IF NOT EXISTS dstu2(id INTEGER PRIMARY KEY AUTOINCREMENT, en VARCHAR(100),vi VARCHAR(100))";
            cauDaLuuDb.execute(sql);

            cauDaThuocDb = new DatabaseHelper(this, "CauDaThuoc.sqlite", null, 1);
            // Same shape as dstu2. The quiz inserts into it with a null id so AUTOINCREMENT picks
            // the key.
            final String sqlDaThuoc = "CREATE TABLE IF NOT EXISTS dstudathuoc2(id INTEGER PRIMARY KEY AUTOINCREMENT, en VARCHAR(100),vi VARCHAR(100))";
            cauDaThuocDb.execute(sqlDaThuoc);
        }
        {//addlistener
            TextView tv_1000cau = (TextView)findViewById(R.id.tv_1000cau);
            tv_1000cau.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The menu is not finished when a screen opens, so returning from that screen
                    // lands back here.
                    startActivity(new Intent(LuyenNgheActivity.this, MotNghinCauTiengAnhActivity.class));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
                }
            });

            //cau da luu
            TextView tv_cau_da_luu = (TextView)findViewById(R.id.tv_cau_da_luu);
            tv_cau_da_luu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(LuyenNgheActivity.this, CauDaLuuActivity.class));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
                }
            });

            //cau da thuoc
            TextView tv_cau_da_thuoc = (TextView) findViewById(R.id.tv_cau_da_thuoc);
            tv_cau_da_thuoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(LuyenNgheActivity.this, CauDaThuocActivity.class));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
                }
            });

            //bai tap trac nghiem
            TextView tv_baitaptracnghiem = (TextView)findViewById(R.id.tv_baitaaptracnghiem);
            tv_baitaptracnghiem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only a non-empty list is required here. The quiz itself checks for at least
                    // four distinct sentences and sends the user to the saved list when there are
                    // fewer.
                    if(AppHelper.loadSavedWords(LuyenNgheActivity.this).size()>0){
                        startActivity(new Intent(LuyenNgheActivity.this, BaiTapLuyenNgheActivity.class));
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
                    } else{
                        Toast.makeText(LuyenNgheActivity.this,"Chưa có câu nào được lưu ", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(LuyenNgheActivity.this, CauDaLuuActivity.class));
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
                    }

                }
            });

            //listening khi dang lam viec
            TextView tv_luyennghekhidanglamviec = (TextView)findViewById(R.id.tv_luyennghekhidanglamviec);
            tv_luyennghekhidanglamviec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(AppHelper.loadSavedWords(LuyenNgheActivity.this).size()>0){
                        // Only the constructor is called here; nothing else is done with the
                        // dialog object.
                        new ListeningSettingsDialog(LuyenNgheActivity.this);
                    } else{
                        Toast.makeText(LuyenNgheActivity.this,"Chưa có câu nào được lưu ", Toast.LENGTH_SHORT).show();
                        // With nothing saved, the user is taken to the saved list, the same
                        // fallback the quiz entry uses.
                        startActivity(new Intent(LuyenNgheActivity.this, CauDaLuuActivity.class));
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
                    }
                }
            });

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, so it closes with the same animation as the
        // back key.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Uses the same pair of exit animations as the other back handlers in this section.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right_two, R.anim.slide_out_right);
        finish();
    }
}
