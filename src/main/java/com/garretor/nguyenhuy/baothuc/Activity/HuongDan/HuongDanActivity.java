/*
 * Shows the app's help screen. A Vietnamese guide is kept as plain text with marker tokens, turned
 * into coloured HTML and rendered in one TextView. A button opens a tutorial video, and both the
 * action-bar home item and Back close the screen with a slide animation.
 */
package com.garretor.nguyenhuy.baothuc.Activity.HuongDan;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garretor.nguyenhuy.baothuc.R;

public class HuongDanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huong_dan);
        TextView textView = (TextView) findViewById(R.id.tv_huongdan);
        String guide = "(@1*) TỪ ĐIỂN :\n(@2)- Từ điển Anh-Việt: kết hợp giữu Google Dịch và Từ điển .\n(@2)- Click vào từ để tra chéo .\n(@2)- Kích vào icon 'sao' để lưu từ.\n(@2)- Phát âm chuẩn hơn khi có internet.\n(@1) HỌC TỪ ĐÃ LƯU:\n(@2)  Để sử dụng được tính năng bạn hãy cho phép \"Học Từ Vựng\" hiển thị trên các ứng dụng khác ở settings\n(@2)- Từ đã lưu là nhưng từ được lưu khi tra từ điển hoặc trong Bộ Từ Vựng.\n<br> &nbsp;Có thể vào \"Từ Đã Lưu\" chọn 'Thêm nhanh\" để thêm một dãy các từ vựng trong Bộ Từ Vựng.\n(@2)- Trong quá trình học từ đã lưu (nhắc nhở học): click 2 lần vào từ đang hiển thị nếu bạn đã thuộc từ đó.\n<br> &nbsp;Click 3 lần để xem nghĩa của từ.\n(@2)- Những từ bạn đã thuộc trong lúc học sẽ được lưu vào \"Từ Đã Thuộc\" , bạn có thể ôn lại chúng bằng \"Bài tập trắc nghiệm\"\n(@2)- Đọc nghĩa: Nếu bạn muốn luyện nghe, Hãy đeo tai nghe và tick vào \" Đọc nghĩa\" để luyện phản xạ với từ.\n(@2)- Thời gian lặp lại: là khoảng thời gian giữa tiếp theo sẽ xuất hiện\n(@2)- Thời gian hiển thị: là thời gian hiển thị của một từ vựng trên màn hình. \n<br> &nbsp;Thời gian phát âm, đọc nghĩa sẽ phụ thuộc vào thời gian hiển thị.\n(@2) Mỗi ngày bạn nên lưu vài chục từ để học, hãy cố gắng học hết Bộ Từ Vựng nhé.\n(@1) TRA MÀN HÌNH\n(@2)- Tính năng chỉ khả dụng trên Android 5, để sử dụng được tính năng bạn hãy cho phép \"Học Từ Vựng\" hiển thị trên các ứng dụng khác ở settings \n(@2)- Tap 2 lần vào icon, sau đó kéo icon để chọn vùng cần tra từ , Tap vào icon 2 lần nữa (hoặc tap ngoài màn hình 2 lần) để tra nghĩa.\n(@2)- Bạn có thể Chỉnh sửa sau đó Dịch lại câu nếu có lỗi chính tả...\n(@2)-Tính năng có thể sử dụng được bất cứ ở ứng dụng nào, miễn là trên màn hình bạn đang nhìn thấy từ đó.\n(@2)- Kéo icon vào đáy màn hình để đóng tính năng\n(@1) LUYỆN NGHE\n(@2)- Tương tự như tính năng Học Từ Đã Lưu.\n(@2)- Tính năng có thể giúp bạn Luyện nghe tiếng anh ngay khi đang làm việc, đang đi trên đường...\n(@2)- Mẹo: Bạn nên đeo tai nghe (bluetooth) để có thể phát huy hết được công dụng của tính năng";

        // The marker tokens become font tags. (@1*) opens the first red heading; (@1) closes the
        // open font and starts a new red heading on a new line; (@2) closes it and starts an
        // indented blue item. For example, "(@2)- Kích" becomes "</font> <br> &nbsp;<font
        // color=#0757dc>&ensp;- Kích".
        String htmlStr = guide.replace("(@1*)", "<font color=#ff4043>* ")
                .replace("(@1)", "</font> <br> &nbsp;<font color=#ff4043>* ")
                .replace("(@2)", "</font> <br> &nbsp;<font color=#0757dc>&ensp;");

        // Html.fromHtml turns the tags into styled spans, so colours and line breaks come from the
        // markup rather than the newline characters.
        textView.setText(Html.fromHtml(htmlStr));
        setTitle("Hướng Dẫn");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Button btn_xemvideo = (Button) findViewById(R.id.btn_xemvideo);
        btn_xemvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app-specific video URI is tried first; if no installed activity handles it,
                // ActivityNotFoundException sends the same video to the browser instead.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:AYz9mdrXnM4"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://youtu.be/AYz9mdrXnM4")));
                }
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home arrow goes through onBackPressed so it gets the same finish and slide
        // animation; the super call still runs afterwards and its result is returned.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // overridePendingTransition is called right after finish, so the given pair of animations
        // is used for this screen closing.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_right_two, R.anim.slide_out_right);
    }
}
