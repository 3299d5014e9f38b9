/*
 * Lists the grammar topics by title and opens the detail screen for the tapped one. Each
 * GrammarTopic pairs a Vietnamese title with a key. The tapped topic is handed over through the
 * static AppHelper.currentTopic before ChiTietNguPhapActivity starts, so that screen depends on
 * this field being set first. Back and the up arrow both close the list with a slide animation.
 */
package com.garretor.nguyenhuy.baothuc.Activity.NguPhap;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garretor.nguyenhuy.baothuc.AppHelper;
import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.saved.GrammarTopic;

import java.util.ArrayList;

/**
 * The list of grammar topics. Tapping one stores it in AppHelper.currentTopic and opens
 * ChiTietNguPhapActivity, which looks the topic's text up by its key.
 */
public class NguPhapActivity extends AppCompatActivity {

    /**
     * Its index matches the list view position, because the titles below are copied from it in the
     * same order.
     */
    ArrayList<GrammarTopic> topics = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ngu_phap);
        setTitle("Ngữ Pháp");

        // Mỗi khóa là một khóa mà ChiTietNguPhapActivity biết, theo đúng thứ tự của nó
        topics.add(new GrammarTopic("Thì hiện tại đơn", "thiHTD"));
        topics.add(new GrammarTopic("Thì hiện tại tiếp diễn", "thiHTTD"));
        topics.add(new GrammarTopic("Thì hiện tại hoàn thành", "thiHTHT"));
        topics.add(new GrammarTopic("Thì quá khứ đơn", "thiQKD"));
        topics.add(new GrammarTopic("Thì quá khứ tiếp diễn", "thiQKTD"));
        topics.add(new GrammarTopic("Thì quá khứ hoàn thành", "thiQKHT"));
        topics.add(new GrammarTopic("Thì tương lai đơn", "thiTLD"));
        topics.add(new GrammarTopic("Câu hỏi với từ để hỏi (WH)", "wh"));
        topics.add(new GrammarTopic("Động từ đặc biệt", "DTDB"));
        topics.add(new GrammarTopic("Từ loại", "tuVungHoc"));
        topics.add(new GrammarTopic("Câu so sánh", "cauSoSanh"));
        topics.add(new GrammarTopic("Câu bị động", "cauBiDong"));
        topics.add(new GrammarTopic("Câu điều kiện", "cauDieuKien"));
        topics.add(new GrammarTopic("Câu gián tiếp", "cauGianTiep"));
        topics.add(new GrammarTopic("Câu hỏi đuôi", "cauHoiDuoi"));
        topics.add(new GrammarTopic("V1, V-ing và To V1", "v"));
        topics.add(new GrammarTopic("Sự hòa hợp giữa chủ ngữ và động từ", "chuNguVaDongTu"));
        topics.add(new GrammarTopic("Cụm từ thường gặp", "cumTuThuongGap"));
        topics.add(new GrammarTopic("Mệnh đề quan hệ", "menhDeQuanHe"));
        topics.add(new GrammarTopic("Câu ước", "cauUoc"));
        topics.add(new GrammarTopic("Mạo từ", "maoTu"));
        topics.add(new GrammarTopic("Some và Any", "someVaAny"));
        topics.add(new GrammarTopic("Đại từ, tính từ sở hữu và túc từ", "daiTuTucTu"));

        ArrayList<String> titles = new ArrayList<>();
        // Only titles go to the adapter, and the keys stay here to be picked up by position on a
        // tap.
        for (GrammarTopic topic : topics) titles.add(topic.getTitle());
        ListView lvNguPhap = (ListView) findViewById(R.id.lv_nguphap);
        lvNguPhap.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        lvNguPhap.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before startActivity so the new screen finds the topic when it is created,
                // and a later tap overwrites it.
                AppHelper.currentTopic = topics.get(position);
                startActivity(new Intent(NguPhapActivity.this, ChiTietNguPhapActivity.class));

                // Called right after startActivity so the slide replaces the default open
                // animation.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
            }
        });

        // Together with onOptionsItemSelected this makes the action bar's home arrow act as back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish follows the back action so the screen is surely closed before the exit slide is
        // set.
        finish();
        overridePendingTransition(R.anim.slide_in_right_two, R.anim.slide_out_right);
    }
}
