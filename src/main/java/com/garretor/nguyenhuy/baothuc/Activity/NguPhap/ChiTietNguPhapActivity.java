/*
 * Shows one grammar lesson on screen. It reads the topic key and title from the shared
 * AppHelper.currentTopic, then getTopicContent looks up the lesson's text by that key in a table
 * it builds. convertMarkup turns the (@..) markers in that text into colored HTML, and
 * Html.fromHtml renders the result into a TextView. The lookup also decides whether the banner
 * image is shown, so the banner view must be found before the lookup runs. Ads load under the
 * lesson unless the removeAds setting is on, and the toolbar arrow and the back key both close the
 * screen with a slide animation.
 */
package com.garretor.nguyenhuy.baothuc.Activity.NguPhap;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.garretor.nguyenhuy.baothuc.AppHelper;
import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.saved.WordMeaning;

import java.util.ArrayList;

/**
 * The lesson shown depends entirely on AppHelper.currentTopic. That topic must already be set when
 * the activity is created, because onCreate calls its getters without a null check.
 */
public class ChiTietNguPhapActivity extends AppCompatActivity {

    /**
     * Receives the Spanned built by Html.fromHtml. Its colors and line breaks come from the tags
     * convertMarkup inserts, not from the newlines in the source text.
     */
    TextView tvDetail;
    /**
     * Shows the topic's own title, which is separate from the fixed window title set in onCreate.
     */
    TextView tvTitle;

    /**
     * Raw lesson text with its (@..) markers still in place. It is an empty string when the key
     * matched no entry, and it is read only once, in onCreate, as the input to convertMarkup.
     */
    String topicContent;

    /**
     * Visible only for the daiTuTucTu topic and hidden for every other key. getTopicContent writes
     * its visibility, so this field must be assigned before that method is called.
     */
    ImageView imgBanner;

    /**
     * Builds the whole screen in one pass: find views, look up and convert the lesson, set titles,
     * start ad loading, then enable the up arrow. Only this method reads AppHelper.currentTopic,
     * so a later change to that topic does not show until the activity is created again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated first, since findViewById before this line would find no
        // views and return null.
        setContentView(R.layout.activity_chi_tiet_ngu_phap);
        // Looked up before getTopicContent runs on the next line, because that method sets the
        // banner's visibility. Swapping the two lines would call setVisibility on a null field.
        imgBanner=findViewById(R.id.img_daitutuctu);
        // For a key with no entry the lookup returns an empty string, so the detail view ends up
        // blank instead of the screen failing.
        topicContent = getTopicContent(AppHelper.currentTopic.getTopicKey());
        tvDetail = (TextView) findViewById(R.id.tv_grammarDetail);
        tvTitle=(TextView)findViewById(R.id.chi_tiet_nguphap_tv_title);
        // The title comes from the topic object, not from the looked-up entry, so it is shown even
        // when the key has no lesson text.
        tvTitle.setText(AppHelper.currentTopic.getTitle());
        // Markers are turned into tags first and the result is then parsed as HTML. For example
        // "(@2*) Form:" becomes "<font color=#21a3e9>-  Form:", a line in the level-two color that
        // starts with a dash.
        tvDetail.setText(Html.fromHtml(convertMarkup(topicContent)));

        // The window title is one fixed string for every topic; the per-topic title goes into
        // tvTitle above.
        setTitle("Ngữ Pháp");

        // Returns at once when ads are turned off, and the lines after it still run either way.
        loadAds();

        // Turns on the toolbar's up arrow, whose clicks reach onOptionsItemSelected as
        // android.R.id.home. This assumes the theme supplies a support action bar, since
        // getSupportActionBar returns null otherwise.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Writes the current topic key to the log at error level under the tag "abc" each time the
        // screen opens.
        Log.e("abc",AppHelper.currentTopic.getTopicKey());
    }

    // Chuyển các thẻ (@..) thành HTML có màu
    private String convertMarkup(String data) {
        // Each marker is swapped with String.replace, which replaces every occurrence, not just
        // the first. No marker occurs inside another (for example "(@2)" is not part of "(@23)")
        // and no replacement contains "(@", so the order of these calls does not change the
        // result. Starred markers like this one only open a font, with no closing tag or break
        // before it, which suits the first marker of an entry.
        String title = data.replace("(@1*)","<font color=#cf1b24>* ");
        // Non-starred markers close the font opened by the previous marker, add a <br> and a
        // non-breaking space, then open a new font. This is what starts new lines, because HTML
        // parsing treats the newline characters in the text as ordinary whitespace. Example: "(@1)
        // Note:" becomes "</font> <br> &nbsp;<font color=#cf1b24>*  Note:".
        String h1 = title.replace("(@1)", "</font> <br> &nbsp;" + "<font color=#cf1b24>* ");

        // Level-two marker for the start of an entry: opens the level-two color with a "- " prefix
        // and no break before it.
        String h2 = h1.replace("(@2*)", "<font color=#21a3e9>- ");
        // (@23) keeps the level-two dash prefix but uses its own color. The entries use it for
        // bullet items under a heading, each on a new line.
        String greyH2 = h2.replace("(@23)", "</font> <br> &nbsp;" + "<font color=#484747>- ");
        // Plain (@2) gives a new line with the same color and dash as (@2*).
        String h2l = greyH2.replace("(@2)", "</font> <br> &nbsp;" + "<font color=#21a3e9>- ");

        // (@32) starts a new line in black, indented by an en space and followed by a dash. The
        // entries use it for sub-items.
        String h3 = h2l.replace("(@32)", "</font> <br> &nbsp;" + "<font color=#000000>&ensp;-");
        // (@3*) opens the same indented black style without a dash or break, for an entry whose
        // first line is level three, as in menhDeQuanHe.
        String h32=h3.replace("(@3*)", "<font color=#000000>&ensp;");
        // (@3) gives the same indented style on a new line. Some entries place it mid-line, as in
        // "Động từ tobe: (@3)Trong ...", where it breaks one source line into two rendered lines.
        String h33 = h32.replace("(@3)", "</font> <br> &nbsp;" + "<font color=#000000>&ensp;");

        String h4 = h33.replace("(@4ex)", "</font> <br> &nbsp;" + "<font color=#818384>&ensp;&ensp;ex ");

        // (@5) lines, usually the translation under an example, get the example's indent and color
        // with a "--> " prefix.
        String h5 = h4.replace("(@5)", "</font> <br> &nbsp;" + "<font color=#818384>&ensp;&ensp;--> ");

        // (@0) marks notes with a "=> " prefix in a color of their own.
        String h0 = h5.replace("(@0)", "</font> <br> &nbsp;" + "<font color=#80252a>&ensp;=> ");

        // Other text passes through untouched, including tags and entities written directly in the
        // entries such as <u>, <br>, &nbsp; and &emsp;; Html.fromHtml interprets them later.
        return h0;
    }

    /**
     * Returns the text stored under the given key, ignoring case, or an empty string when no entry
     * matches. The table is rebuilt as a new list on every call and searched from the start, so
     * the first match wins. As a side effect the method also shows or hides the banner. The key
     * must not be null: the search loop tolerates null, but the banner check calls
     * equalsIgnoreCase on the key itself.
     */
    private String getTopicContent(String key) {
        // Starts empty so that an unknown key yields an empty lesson instead of null, which keeps
        // the later replace calls in convertMarkup working for any key.
        String meaning = "";
        // Each WordMeaning pairs a topic key, read back through getWord, with its marked-up text,
        // read back through getMeaning; only those two getters are used here.
        ArrayList<WordMeaning> data = new ArrayList<>();

        // The first marker is the starred (@1*), so the text opens a font without a leading
        // </font> or <br>. Markers placed right after headings, as in "Động từ tobe: (@3)", split
        // one source line into a heading and an indented line.
        data.add(new WordMeaning("thiHTD", "(@1*) Động từ tobe: (@3)Trong thì hiện tại đơn, động từ tobe có 3 thể: am,is,are (thì, là, ở)\n " +
                " (@2) Thể khẳng định:\n" +
                "(@3) S + am/is/are + ...\n" +
                "(@4ex): She is beautiful\n" +
                "\t(@5)(Cô ấy thì đẹp)\n" +
                "  (@2) Thể phủ định: Thêm \"not\" sau tobe\n" +
                "(@3) S + am/is/are + not + ...\n" +
                "(@4ex): They are not at home \n" +
                "\t(@5)(Họ không ở nhà)\n" +
                "  (@2) Thể nghi vấn: Đưa tobe lên trước chủ từ (dịch là có...hay không) \n" +
                "(@3) Am/is/are + S + ... ?\n" +
                "(@4ex): Are you a teacher? \n" +
                "\t(@5)(Bạn có là giáo viên không)\n" +
                " (@1) Động từ thường: (@3)là vô số các động từ còn lại như: run, play, swim...\n" +
                "   (@2) Thể khẳng định:\n" +
                "(@3) S + V(nguyên mẫu) + ...   (S: I, You, We, They...)\n" +
                "(@3) S + V-s/V-es + ...     (S: He,She,It,Marry...)\n" +
                "\t  (@0)Thêm es khi động từ tận cùng bằng o,s,ch,x,sh (ông sáu chạy xe SH) vd: goes, watches, fixes...\n" +
                "(@4ex): I swim\n" +
                "\t(@5)(tôi bơi)\n" +
                "(@4ex): He swims\n" +
                "   (@2) Thể phủ định: Ta thêm \"not\" sau trợ động từ do/does\n" +
                "(@3) S + do not (don't) + V(nguyên mẫu)...\t(S: I, You, We, They...)\n" +
                "(@3) S + does not (doesn't) + V(nguyên mẫu)...\t(S: He,She,It,Marry...)\n" +
                "\t (@0)Khi trong câu có trợ động từ, động từ chính trở về nguyên mẫu\n" +
                "(@4ex): He doesn't swim \n" +
                "\t(@5)(tôi không bơi)\n" +
                "   (@2) Thể nghi vấn: Ta mượn trợ động từ do/does và đưa lên trước chủ từ (dịch là có...hay không)\n" +
                "(@3) Do + S +V (nguyên mẫu)...\n" +
                "(@3) Does + S + V (nguyên mẫu)...\n" +
                "(@4ex): Does she go to school? \n" +
                "\t(@5)(Cô ấy có đi đến trường không?) (@1) Cách dùng:\n" +
                "   (@23) Một chân lý, một sự thật hiển nhiên.\n" +
                "   (@23) Một thói quen, một hành động xảy ra thường xuyên ở hiện tại\n" +
                " (@1) Dấu hiệu nhận biết, trạng từ đi kèm:\n" +
                "   (@23) Never, sometimes(thỉnh thoảng), often(thường), usually(thường), always(luôn luôn)...\n" +
                "   (@23) Every morning, every afternoon, every evening, every day, every week, every month..."));

        // Opens with (@2*), so the first rendered line is a level-two heading; the (@23) items
        // near the end sit under (@1) headings.
        data.add(new WordMeaning("thiHTTD", "(@2*) Thể khẳng định:\n" +
                "(@3) S + am/is/are + V-ing\n" +
                "(@4ex): I am eating. \n" +
                "\t(@5)(Tôi đang ăn)\n" +
                "  (@2) Thể phủ định: Thêm \"not\" sau tobe\n" +
                "(@3) S + am/is/are + not + V-ing\n" +
                "(@4ex): We are not running \n" +
                "\t(@5)(Chúng tôi không đang chạy)\n" +
                "  (@2) Thể nghi vấn: Đưa tobe lên trước chủ từ (dịch là có...hay không) \n" +
                "(@3) Am/is/are + S + V-ing ?\n" +
                "(@4ex): Is he sleeping ? \n" +
                "\t(@5)(Anh ấy có đang ngủ không?)\n" +
                "  (@2) Cách dùng:\n" +
                "(@3) Thì hiện tại tiếp diễn diễn tả hành động hoặc sự việc đang xảy ra ngay lúc nói\n" +
                "  (@2) Dấu hiệu nhận biết:\n" +
                "(@3) Now, right now, at the moment, at this time, at present (ngay lúc này).\n" +
                " (@1) Lưu ý:\n" +
                "  (@23) không dùng thì Hiện tại tiếp diễn với những động từ sau: be, know, want, love, like, feel, stop...\n" +
                "\t-> dùng Hiện tại đơn thay thế.\n" +
                " (@1) Nguyên tắc thêm -ing:\n" +
                "  (@23) Thêm -ing vào sau động từ,  ex: eat-> eating\n" +
                "  (@23) Động từ dạng Phụ-Nguyên-Phụ -> gấp đôi phụ âm cuối rồi them -ing, ex: run-> running\n" +
                "  (@23) Động từ tận cùng bằng -ie, ta đổi -ie thành y rồi thêm -ing, ex: lie->lying\n" +
                "  (@23) Động từ tận cùng bằng một chữ -e, ta bỏ e rồi thêm -ing, ex: ride-> riding\n" +
                "  (@0) Nguyên âm là u,e; o,a,i . còn lại là phụ âm."));

        // The leading spaces before (@2*) are plain whitespace in HTML and add no indent. The
        // empty line in the middle of the text adds no gap either, because only markers produce
        // <br>.
        data.add(new WordMeaning("thiHTHT", "  (@2*) Thể khẳng định:\n" +
                "(@3) S + have/has + V3/V-ed\n" +
                "(@4ex): He has come back from Korea \n" +
                "\t(@5)(Anh ấy vừa trở về từ Hàn quốc)\n" +
                "  (@2) Thể phủ định: Thêm \"not\" sau have/has\n" +
                "(@3) S + have/has + not + V3/V-ed\n" +
                "(@4ex): They have not visited Paris\n" +
                "  (@2) Thể nghi vấn: Đưa Have/has lên trước chủ ngữ (dịch là có...hay không) \n" +
                "(@3) Have/has + S + V3/V-ed ?\n" +
                "(@4ex): Have They visited Paries?\n" +
                "  (@2) Cách dùng:\n" +
                " (@3)Thì hiện tại hoàn thành diễn tả sự việc:\n" +
                "   (@23) Vừa mới xảy ra\n" +
                "(@4ex): We have just opened a new store \n" +
                "\t(@5)(Chúng tôi vừa mới mở một cửa hàng mới)\n" +
                "   (@23) Lặp đi lặp lại nhiều lần\n" +
                "(@4ex): I have seen \"Titanic\" three times \n" +
                "\t(@5)(Tôi đã xem \"Titanic\" 3 lần)\n" +
                "   (@23) Bắt đầu ở quá khứ, kéo dài đến hiện tại và tiếp tục ở tương lai\n" +
                "(@4ex): They have studied English since 2015 \n" +
                "\t(@5)(Họ đã học tiếng anh kể từ năm 2015)\n" +
                "(@4ex): They have studied English for 5 years\n" +
                "\t(@5)(Họ đã học tiếng anh được 5 năm)\n" +
                "   (@23) Không biết rõ thời gian\n" +
                "(@4ex): She has had her breakfast\n" +
                "\t(@5) (Cô ấy ăn sáng rồi)\n" +
                "  (@2) Dấu hiệu nhận biết:\n" +
                "   (@23) Just, recently, lately: vừa mới\n" +
                "   (@23) Never, ever(bao giờ), yet (chưa)\n" +
                "   (@23) Since + mốc thời gian (kể từ) : ex:since 1996\n" +
                "   (@23) For + khoảng thời gian (khoảng): ex: for 3 days\n" +
                "   (@23) So far, until now, up to now, up to the present: cho đến bây giờ\n" +
                "\n" +
                "(@1) Phân biệt Hiện tại hoàn thành và Quá khứ đơn:\n" +
                "  (@2) Hiện tại hoàn thành\t\t\n" +
                "   (@23) Kéo dài đến hiện tại\t\t\n" +
                "(@4ex): She has studied cooking since 2014\n" +
                "   (@23) Không biết rõ thời gian\n" +
                "(@4ex):He has gone to Bangkok\n" +
                "  (@2) Quá khứ đơn\t \n" +
                "   (@23) Chấm dứt trong quá khứ\n" +
                "(@4ex): She studied cooking in 2014\n" +
                "  (@23) Biết rõ thời gian\n" +
                "(@4ex): He went to Bangkok last year"));

        // Begins with (@1*) like the first entry. The example line "ex: They went to school
        // yesterday" has no (@4ex) marker, so it does not start a line of its own and runs on
        // after the preceding level-three line.
        data.add(new WordMeaning("thiQKD", " (@1*) Động từ tobe: Trong thì hiện tại đơn, động từ tobe có 2 thể: was, were (thì, là, ở)\n" +
                "  (@2) Thể khẳng định:\n" +
                "(@3) S + was/were + ...\n" +
                "(@4ex): She was beautiful \n" +
                "\t(@5)(Cô ấy thì đẹp)\n" +
                "  (@2) Thể phủ định: Thêm \"not\" sau tobe\n" +
                "(@3) S + was/were + not + ...\n" +
                "(@4ex): They weren't at home \n" +
                "\t(@5)(Họ không ở nhà)\n" +
                "  (@2) Thể nghi vấn: Đưa tobe lên trước chủ từ (dịch là có...hay không) \n" +
                "(@3) Was/were + S + ... ?\n" +
                "(@4ex): Were they teachers? \n" +
                "\t(@5)(Họ có là giáo viên không?)\n" +
                "\t\t-> Yes, they were.\n" +
                " (@1) Động từ thường: là vô số các động từ còn lại như: run, play, swim...\n" +
                "   (@2) Thể khẳng định:\n" +
                "(@3) S + V2/V-ed + ...   (S: I, You, We, They)\n" +
                "\t    ex: They went to school yesterday \n" +
                "\t(@5)(Hôm qua họ đi đến trường)\n" +
                "   (@2) Thể phủ định: Ta thêm \"not\" sau trợ động từ did\n" +
                "(@3) S + did not (didn't) + V(nguyên mẫu)...\n" +
                "\t (@0)Khi trong câu có trợ động từ, động từ chính trở về nguyên mẫu\n" +
                "(@4ex): He didn't receive a gift last week \n" +
                "\t(@5)(Tuần trước anh ấy không nhận được một món quà)\n" +
                "   (@2) Thể nghi vấn: Ta mượn trợ động từ did và đưa lên trước chủ từ (dịch là có...hay không)\n" +
                "(@3) Did + S +V (nguyên mẫu)...\n" +
                "(@4ex): Did they go to school yesterday?\n" +
                " (@1) Cách dùng:\n" +
                "  (@23) Thì quá khứ đơn diễn tả sự việc xảy ra trong quá khứ, chấm dứt rồi và biết rõ thời gian\n" +
                " (@1) Dấu hiệu nhận biết:\n" +
                "  (@23) Yesterday (hôm qua), last week (tuần trước), last month (tháng trước), last year (năm trước), ago (cách đây)..."));

        // One (@23) line continues on a source line with no marker ("hành động cắt ngang..."), so
        // after conversion both parts form a single rendered line joined by whitespace.
        data.add(new WordMeaning("thiQKTD", "(@2*) Thể khẳng định:\n" +
                "(@3) S + was/were + V-ing\n" +
                "(@4ex): She was sleeping. \n" +
                "\t(@5)(Cô ấy đang ngủ)\n" +
                "  (@2) Thể phủ định: Thêm \"not\" sau tobe\n" +
                "(@3) S + was/were + not + V-ing\n" +
                "(@4ex): He was not reading a book at eight yesterday\n" +
                "  (@2) Thể nghi vấn: Đưa tobe lên trước chủ từ (dịch là có...hay không) \n" +
                "(@3) Was/were + S + V-ing ?\n" +
                "(@4ex): Was he sleeping ? \n" +
                "\t(@5)(Anh ấy có đang ngủ không?)\n" +
                "  (@2) Cách dùng:\n" +
                "(@23) Diễn tả hành động \"đang\" xảy ra tại một \"thời điểm\"(giờ) trong quá khứ\n" +
                "(@4ex): He was reading a book at 8 a.m. yesterday\n" +
                "(@23) Nếu trong câu có hai hành động (trong quá khứ): hành động đang xảy ra chi thì quá khứ tiếp diễn,\n" +
                "hành động cắt ngang vào chia thì quá khứ đơn.\n" +
                "(@4ex): While thay were having dinner, the light went out. \n" +
                "\t(@5)(Trong khi họ đang ăn tối, đèn tắt)\n" +
                "  (@2) Dấu hiệu nhận biết:\n" +
                "(@23) 8 a.m. yesterday, at this(that) time last week(ngay lúc này tuần trước)\n" +
                "(@23) When (khi), while (trong khi)."));

        // Under "Cách dùng", the text " Diễn tả hành động:" has no marker, so it stays on the line
        // of the preceding (@2) heading and in that heading's color.
        data.add(new WordMeaning("thiQKHT", "(@2*) Thể khẳng định:\n" +
                "(@3) S + had + V3/V-ed\n" +
                "(@4ex): We had lived in Hue before 1993\n" +
                "\t(@5)(Chúng tôi sống ở Huế trước năm 1993)\n" +
                "  (@2) Thể phủ định: Thêm \"not\" sau had \n" +
                "(@3) S + had not + V3/V-ed\n" +
                "(@4ex): We hadn't lived in Hue before 1993\n" +
                "  (@2) Thể nghi vấn: Đưa Had lên trước chủ ngữ (dịch là có...hay không) \n" +
                "(@3) Had + S + V3/V-ed ?\n" +
                "(@4ex): Had we lived in Hue before 1993\n" +
                "  (@2) Cách dùng:\n" +
                " Diễn tả hành động:\n" +
                "   (@23) Xảy ra \"trước\" một thời gian trong quá khứ\n" +
                "   (@23) Xảy ra \"trước\" một hành động khác trong quá khứ\n" +
                " (@1) Note:\n" +
                "   (@3) Quá khứ hoàn thành + before + Quá khứ đơn\n" +
                "   (@3) Quá khứ đơn + after + Quá khứ hoàn thành"));

        // Ends with a level-three line split across two source lines. The second half, starting
        // with "tomorrow", has no marker and continues the same rendered line.
        data.add(new WordMeaning("thiTLD", "(@2*) Thể khẳng định:\n" +
                "(@3) S + will + V1\n" +
                "(@4ex): I will cook \n" +
                "\t(@5)(Tôi sẽ nấu ăn)\n" +
                "  (@2) Thể phủ định: Thêm \"not\" sau will\n" +
                "(@3) S + will not + V1  (won't)\n" +
                "(@4ex): He will not swim. \n" +
                "\t(@5)(Anh ấy sẽ không bơi)\n" +
                "  (@2) Thể nghi vấn: Đưa will lên trước chủ từ (dịch là sẽ...chứ) \n" +
                "(@3) Will + S + V1 ?\n" +
                "(@4ex): Will they eat? \n" +
                "\t(@5)(Họ sẽ ăn chứ?)\n" +
                "  (@2) Cách dùng:\n" +
                "(@3) Thì tương tai đơn diễn tả một sự việc xảy ra trong tương lai\n" +
                "  (@2) Dấu hiệu nhận biết:\n" +
                "(@3) Someday (ngày nào đó), next week (tuần tới), next month (tháng tới), next year (năm tới), \n" +
                "tomorrow (ngày mai), soon (chẳng bao lâu nữa)."));

        // Some question examples are followed by two (@5) lines, a translation and then a reply,
        // and both render in the arrow style.
        data.add(new WordMeaning("wh", "(@1*) What(gì, cái gì), Where(ở đâu), When(khi nào), Why(tại sao), How(thế nào), Which(nào, cái nào), Who(ai)\n" +
                "  (@3) WH + tobe + S...?\n" +
                "  (@3) WH + do/does + S + V...?\n" +
                "(@4ex): When do you go to school?\n" +
                "\t(@5)(Khi nào bạn đi học?)\n" +
                "\t\t(@5) I go to school in the morning.\n" +
                "(@4ex): Which do you want? \n" +
                "\t(@5)(Bạn muốn cái nào?)\n" +
                "\t\t(@5) I want that book.\n" +
                " (@1) Một số mẫu từ để hỏi khác:\n" +
                "  (@2) How often...? (bao lâu một lần)\n" +
                "(@4ex): How often do you play soccer? \n" +
                "\t(@5)(Bạn đá banh bao lâu 1 lần?)\n" +
                "\t\t(@5) I play soccer once a week\n" +
                "  (@2) How far...?( bao xa)\n" +
                "(@4ex): How far is it from your home to school? \n" +
                "\t(@5)(Từ nhà bạn đến trường bao xa)\n" +
                "  (@2) How long...? (bao lâu)\n" +
                "(@4ex): How long do you study English? \n" +
                "\t(@5)(bạn học tiếng Anh trong bao lâu?)\n" +
                "  (@2) How many + danh từ số nhiều, đếm được...? (Có bao nhiêu)\n" +
                "(@4ex): How many pictures do you have? \n" +
                "\t(@5)(Bạn có bao nhiêu bức tranh?)\n" +
                "  (@2) How much + danh từ không đếm được...? (Có bao nhiêu)\n" +
                "(@4ex): How much is your car? \n" +
                "\t(@5)(Xe hơi của bạn giá bao nhiêu?)\n" +
                "  (@2) How old..?\n" +
                "(@4ex): How old are you? \n" +
                "\t(@5)(Bạn bao nhiêu tuổi?)\n" +
                "  (@2) What is/are...? (là gì)\n" +
                "(@4ex): What is this? \n" +
                "\t(@5)( Đây là cái gì?)\n" +
                "  (@2) What + Noun...?\n" +
                "(@4ex): What time is it? \n" +
                "\t(@5)(Mấy giờ rồi?)"));

        // Begins with three (@1)-style lines, the first one starred; the empty line after them
        // adds no space in the output.
        data.add(new WordMeaning("DTDB", "(@1*)Thể khẳng định: Sau động từ đặc biệt là động từ nguyên mẫu\n" +
                "  (@1)Thể phủ định: Thêm not sau động từ đặc biệt\n" +
                "  (@1)Thể nghi vấn: Ta đưa động từ đặc biệt ra trước chủ ngữ\n" +
                "\n" +
                "  (@2) Will: sẽ\n" +
                "(@4ex): I will open the window \n" +
                "\t(@5)(Tôi sẽ mở cửa sổ)\n" +
                "  (@2) May/Might: có thể (chỉ suy đoán)\n" +
                "(@4ex): He may go out. \n" +
                "\t(@5)(Có thể anh ấy ra ngoài)\n" +
                "  (@2) Can/Could: có thể (chỉ khả năng)\n" +
                "(@4ex): They can swim. \n" +
                "\t(@5)(Họ có thể bơi)\n" +
                "  (@2) Should/had better: nên\n" +
                "(@4ex): You should go to school. \n" +
                "\t(@5)(Bạn nên đi đến trường)\n" +
                "  (@2) Must: buộc phải\n" +
                "(@4ex): We must turn left \n" +
                "\t(@5)(Chúng ta buộc phải rẽ trái)\n" +
                "  (@2) Be going to: dự định\n" +
                "(@4ex): She is going to go to the market. \n" +
                "\t(@5)(Cô ấy dự định đi chợ)"));

        // Several lines, such as the definitions after each (@1) heading, start with plain
        // indented text and no marker, so they continue the heading's line and color.
        data.add(new WordMeaning("tuVungHoc", "(@1*) Danh từ (nouns):\n" +
                "  Danh từ là từ để gọi tên người, vật, nơi chốn -> ex: girlfriend, dog, school...\n" +
                "  (@23) Đứng sau a, an, the, this, that, these, those\n" +
                "(@4ex): a car, the mouse...\n" +
                "  (@23) Đứng sau tính từ sở hữu\n" +
                "(@4ex): my house, their house\n" +
                "  (@23) Đứng sau từ chỉ số lượng: many, much, some, any...\n" +
                "(@4ex): many books, much money...\n" +
                " (@1) Tính từ (adj):\n" +
                "  Tính từ là từ bổ nghĩa cho danh từ -> ex: sleepy: buồn ngủ\n" +
                "  (@23) Đứng sau tobe:\n" +
                "(@4ex): She is sleepy\n" +
                "  (@23) Đứng trước danh từ:\n" +
                "(@4ex): She is an intelligent student. \n" +
                "\t(@5)(Cô ấy là một sinh viên thông minh)\n" +
                " (@1) Trạng từ (adv):\n" +
                "  Trạng từ là từ bổ nghĩa cho động từ\n" +
                "  (@23) Đứng đầu câu, trước dấu phẩy.\n" +
                "(@4ex): luckily, I could pass the exam. \n" +
                "\t(@5)(May mắn thay, tôi vượt qua bài kiểm tra)\n" +
                "  (@23) Bổ nghĩa cho động từ:\n" +
                "(@4ex): She drives carefully. \n" +
                "\t(@5)(Cô ấy lái xe một cách cẩn thận)\n" +
                "  (@0) Cách thành lập trạng từ:\n" +
                "   (@23) Thêm -ly vào sau tính từ (được dịch là \"một cách...\")\n" +
                "(@4ex): complete -> completely\n" +
                "   (@23) Tính từ có đuôi -le ta bỏ e rồi thêm -y\n" +
                "(@4ex): simple -> simply (một cách đơn giản)\n" +
                "   (@23) Tính từ tận cùng bằng -y, ta biến đổi thành -i rồi thêm -ly\n" +
                "(@4ex): happy -> happily\n" +
                "   (@23) Tính từ và trạng từ cùng một thể:\n" +
                "   late (trễ), early (sớm hơn) , fast (nhanh), hard (khó,cứng)\n" +
                " (@1) Một số đuôi phổ biến:\n" +
                "  (@23) Danh từ: tion, ment, er, ant, ship, ity, ness, ce...\n" +
                "  (@23) Tính từ: ful, ic, al, ous, ive, able..."));

        // Contains &emsp; entities that convertMarkup leaves alone; Html.fromHtml turns each into
        // a wide space, which spaces out the columns of the comparison table at the end.
        data.add(new WordMeaning("cauSoSanh", "(@2*) So sánh bằng:\n" +
                "   (@3) S + tobe + as Adj as..\n" +
                "(@4ex): He is as tall as his father. \n" +
                "\t(@5)(Anh ấy cao bằng bố anh ấy)\n" +
                "   (@3) S + V + as Adv as...\n" +
                "(@4ex): She drives as carefully as me. \n" +
                "\t(@5)(Cô ấy lái xe cẩn thận bằng tôi)\n" +
                "  (@2) So sánh hơn:\n" +
                "   (@3) Tính từ ngắn: adj-er than\n" +
                "(@4ex): Tom is taller than Peter. \n" +
                "\t(@5)(Tom thì cao hơn Peter)\n" +
                "   (@3) Tính từ dài: more + adj + than\n" +
                "(@4ex): Mary is more beautiful than Susan. \n" +
                "\t(@5)(Mary thì đẹp hơn Susan)\n" +
                "  (@2) So sánh nhất:\n" +
                "   (@3) Tính từ ngắn: the adj-est\n" +
                "(@4ex): Tom is the tallest boy in his family. \n" +
                "\t(@5)(Tom là cậu con trai cao nhất trong nhà)\n" +
                "   (@3) Tính từ dài: the most adj\n" +
                "(@4ex): Mary is the most beautiful of the three sisters. \n" +
                "\t(@5)(Mary là cô gái đẹp nhất trong ba chị em)\n" +
                "\n" +
                "  (@23) Tính từ ngắn là tính từ có một âm tiết.-> ex: tall, short...\n" +
                "  (@23) Những tính từ có 2 âm tiết nhưng tận cùng bằng y xem như là tính từ ngắn. -> ex: happy, early...\n" +
                "  (@23) Tính từ dài là tính từ có 2 âm tiết trở lên. -> ex: handsome, beautiful...\n" +
                "  (@1) Một số tính từ có dạng so sánh đặc biệt:\n" +
                "(@3)Tính từ &emsp; So sánh hơn &emsp; So sánh nhất\n" +
                "(@3)Good/well &emsp; Better &emsp;&emsp; the best\n" +
                "(@3)Bad/badly &emsp; Worse &emsp;&emsp; the worst\n" +
                "(@3)Little &emsp;&emsp;&emsp;&emsp; Less &emsp;&emsp; the least\n" +
                "(@3)Much/many &emsp; More &emsp;&emsp; the most"));

        // This entry mixes literal <br> &nbsp; and <u> tags with the tokens. These pass through
        // convertMarkup unchanged and are interpreted by Html.fromHtml.
        data.add(new WordMeaning("cauBiDong", "(@1*) Lý thuyết:\n" +
                "  (@32) Câu chủ động: <br> &nbsp;The cat  eats  the mouse.  (Con mèo ăn con chuột)   \n" +
                "  (@32) Câu bị động:  <br> &nbsp;The mouse  is eaten  by the cat. (Con chuột bị ăn bởi con mèo)\n" +
                " <br> &nbsp;-->  Đảo vị trí của chủ ngữ và túc từ(danh từ đứng sau động từ)\n" +
                "(@2)  Cộng thức chung của bị động:  be + V3\n" +
                "(@3) S + V + O(n)  -->  O(n) + be V3 + by S  <br> &nbsp;(nơi chốn trước by, thời gian sau by)\n" +
                " (@1) Hiện tại đơn và quá khứ đơn\n" +
                " (@2) Hiện tại đơn:\n" +
                "   (@3) am/is/are + V3\n" +
                "(@4ex): Mary wirites a letter every morning. (Mary viết một là thư mỗi sáng)\n" +
                "<br> &nbsp;-> A letter <u>is written</u> by Mary every morning. (Một là thư được Mary viết mỗi sáng)\n" +
                "  (@2) Quá khứ đơn:\n" +
                "   (@3) was/were+ V3\n" +
                "(@4ex): Mary wrote a letter yesterday. (Mary viết một là thư hôm qua)\n" +
                "<br> &nbsp;-> A letter <u>was written</u> by Mary yesterday. (Một là thư được Mary viết hôm qua)\n" +
                " (@1) Hiện tại tiếp diễn và quá khứ tiếp diễn\n" +
                "  (@2) Hiện tại tiếp diễn:\n" +
                "   (@3) am/is/are + being V3\n" +
                "(@4ex): My father is cooking chicken now. (Ba tôi đang nấu gà bây giờ)\n" +
                "<br> &nbsp;-> Chicken <u>is being cooked</u> by my father now. (Gà đang được nấu bởi ba tôi bây giờ)\n" +
                "  (@2) Quá khứ tiếp diễn:\n" +
                "   (@3) was/were + being V3\n" +
                "(@4ex): My father was cooking chicken at that time. (Ba tôi đang nấu gà lúc đó)\n" +
                "<br> &nbsp;-> Chicken <u>was being cooked</u> by my father at that time. (Gà đang được nấu bởi ba tôi lúc đó)\n" +
                " (@1) Hiện tại hoàn thành và quá khứ hoàn thành\n" +
                "  (@2) Hiện tại hoàn thành:\n" +
                "   (@3) have/has + been V3\n" +
                "(@4ex): Alex has made a cake. (Alex đã làm một cái bánh)\n" +
                "<br> &nbsp;-> A cake <u>has been made</u> by Alex. (Một cái bánh được làm bởi Alex)\n" +
                "  (@2) Quá khứ hoàn thành:\n" +
                "   (@3) had + been V3\n" +
                "(@4ex): Alex had made a cake before I came. (Alex làm một cái bánh trước khi tôi đến)\n" +
                "<br> &nbsp;-> A cake <u>had been made</u> by Alex before I came. (Một cái bánh được làm bởi Alex trước khi tôi đến)\n" +
                " (@1) Động từ đặc biệt\n" +
                "   (@3) will, may, might, can, would, should + be + V3\n" +
                "(@4ex): He can answer this question\n" +
                "<br> &nbsp;-> This question can <u>be answered</u>\n" +
                " (@1) Lưu ý: (@3)me, you, him, her, us, them, someone, people... được bỏ trong câu bị động khi không muốn nêu rõ tác nhân"));

        // Uses <u> tags inside the examples to underline verb forms; these pass through
        // convertMarkup and Html.fromHtml renders them as underlines.
        data.add(new WordMeaning("cauDieuKien", "(@2*) Loại 1: Có thật ở hiện tại hoặc tương lai\n" +
                "   (@23) Mệnh đề if: V1 (s/es)\n" +
                "   (@23) Mệnh đề chính: will/can V1\n" +
                "(@4ex): If he <u>studies</u> hard, he <u>will pass</u> the exam\n" +
                "\t(@5) Nếu anh ấy học chăm chỉ, anh ấy sẽ vượt qua kỳ thi\n" +
                "  (@2) Loại 2: Không có thật ở hiện tại\n" +
                "   (@23) Mệnh đề if: V2/ were\n" +
                "   (@23) Mệnh đề chính: would/could V1\n" +
                "(@4ex): If today <u>were</u> Sunday, I <u>would stay</u> home.\n" +
                "\t(@5) Nếu hôm nay là chủ nhật, tôi sẽ ở nhà\n" +
                "  (@2) Loại 3: Không có thật ở quá khứ\n" +
                "   (@23) Mệnh đề if: had V3\n" +
                "   (@23) Mệnh đề chính: would/could have V3\n" +
                "(@4ex): If he <u>had studied</u> hard, he <u>could have passed</u> the exam last year\n" +
                "\t(@5) Nếu anh ấy học chăm chỉ, anh ấy lẽ ra có thể vượt qua kỳ thi năm ngoái"));

        // Several lines begin with a space before their marker. That space has no effect on the
        // rendered indent, because the marker's own &nbsp; and &ensp; set it and plain spaces are
        // collapsed as HTML whitespace.
        data.add(new WordMeaning("cauGianTiep", "(@2*)Câu gián tiếp là câu tường thuật lại ý của người nói.\n" +
                "(@4ex): She said, \" <u>I am</u> cold <u>now</u>\"\n" +
                "(@5) She said that <u>she was</u> cold <u>then</u>.\n" +
                "(@0)Trực tiếp -> gián tiếp cần biến đổi: đại từ, thì của động từ, trạng từ, tính từ sở hữu.\n" +
                " (@1) Biến đổi thì động từ\n" +
                "(@3)Trực tiếp -> gián tiếp.\n" +
                "(@32) Hiện tại đơn -> Quá khứ đơn\n" +
                "(@4ex): We <u>need</u> these books. (Chúng tôi cần những quyển sách này)\n" +
                "(@5) They said they <u>needed</u> those books. (Họ nói họ cần những cuốn sách đó)\n" +
                "(@32) Hiện tại tiếp diễn -> Quá khứ tiếp diễn\n" +
                "(@4ex): They <u>are studying</u> English now. (Họ đang học tiếng Anh bây giờ)\n" +
                "(@5) They said they <u>were studying</u>  English then. (Họ nói họ đang học tiếng Anh lúc đó)\n" +
                "(@32) Hiện tại hoàn thành -> Quá khứ hoàn thành\n" +
                "(@4ex): He <u>has written</u> this novel here. (Anh ấy đã viết cuốn tiểu thuyết này ở đây)\n" +
                "(@5) He said he <u>had written</u> that novel there. (Anh ấy nói anh ấy đã viết cuốn tiểu thuyết đó ở đó)\n" +
                "(@32) Quá khứ đơn -> Quá khứ hoàn thành\n" +
                "(@4ex): We <u>meet</u> her yesterday. (Chúng tôi gặp cô ấy hôm qua)\n" +
                "(@5) They said they <u>had met</u> her the day before. (Họ nói họ đã gặp cô ấy hôm trước)\n" +
                "(@32) Tương lai đơn -> Tương lai quá khứ\n" +
                "(@4ex): I <u>will go</u> to Japan next week. (Tôi sẽ đi Nhật vào tuần tới)\n" +
                "(@5) He said he <u>would go</u> to Japan the week after. (Anh ấy nói anh ấy sẽ đi Nhật vào tuần sau).\n" +
                " (@1) Biến đổi trạng từ:\n" +
                "(@23) this -> that\n" +
                "(@23) these -> those\n" +
                "(@23) here -> there\n" +
                "(@23) now -> then\n" +
                "(@23) yesterday -> the day before\n" +
                "(@23) tomorrow -> the day after\n" +
                "(@23) ago -> before\n" +
                "(@23) next week -> the week after\n" +
                "(@23) last week -> the week before\n" +
                " (@1) Biến đổi đại từ:\n" +
                "(@23) I -> he/she\n" +
                "(@23) We -> they\n" +
                "(@23) You -> I, we, he, she\n" +
                " (@1) Biến đổi tính từ sở hữu:\n" +
                "(@23) my -> his, her\n" +
                "(@23) our -> their\n" +
                "(@23) your -> my, our, his, her\n" +
                "\n" +
                " (@0) Câu hỏi \"yes/no:\n" +
                " (@32) Chuyển thành thể khẳng định\n" +
                " (@32) Thêm if/ whether.(dịch: rằng, liệu)\n" +
                " (@32) Bỏ trợ động từ (do, does, did)\n" +
                " (@4ex): \"Do you feel tired today?\", Mary asked me (Hôm nay bạn có cảm thấy mệt không?)\n" +
                " (@5)  Mary asked me if I felt tired that day. (Mary hỏi rằng hôm đó tôi có mệt không)\n" +
                " (@4ex): \"Is he hungry?\", asked me\n" +
                " (@5) She asked me whether he was hungry. (Cô ấy hỏi rằng anh ấy có đói không)\n" +
                " (@0) Câu hỏi WH\n" +
                " (@32) Bỏ trợ động từ (do, does, did)\n" +
                " (@32) Chuyển thành thể khẳng định (đưa tobe ra sau)\n" +
                " (@4ex): \"What is your name ?\", asked John\n" +
                " (@5) John asked what my name was. (John hỏi tên của tôi là gì)\n" +
                " (@4ex): \"What does he like?\", asked Mary (Mary hỏi \"Anh ấy thích gì?\"\n" +
                " (@5) Mary asked what he liked (Mary hỏi anh ấy thích gì)"));

        // Opens with (@4ex) rather than a starred marker, so the converted text begins with
        // "</font> <br> &nbsp;" before any font has been opened.
        data.add(new WordMeaning("cauHoiDuoi", "(@4ex): He is a teacher, isn't he?\n" +
                "\t(@5)(Anh ấy là giáo viên phải không?)\n" +
                "(@4ex): I am a student, aren't I?\n" +
                "(@4ex): Mary can swim, can't she?\n" +
                "\t(@5) (Mary có thể bơi phải không?)\n" +
                "(@4ex): They work as a teacher, don't they?\n" +
                "\t(@5) Họ làm việc như một giáo viên phải không?\n" +
                "(@4ex): He went to school yesterday, didn't he?\n" +
                "\t(@5) Anh ấy đi đến trường hôm qua phải không.\n" +
                "(@4ex): She didn't visit museum yesterday, did she?\n" +
                "\t(@5) Hôm qua cô ấy không thăm bảo tàng phải không\n" +
                "(@4ex): We haven't read this novel, have we?\n" +
                "\t(@5) Chúng ta chưa đọc cuốn tiểu thuyết này phải không?\n" +
                " (@1) Lưu ý:\n" +
                "   (@23) 2 vế cùng thì, trước khẳng đỉnh -> Sau phủ định và ngược lại\n" +
                "   (@23) Phải ghi ở dạng tắt (aren't)\n" +
                "   (@23) Dùng đại từ để thay thế ( his morther -> she) "));

        // The key is the single letter "v". Like every key it is matched ignoring case, so "V"
        // selects this entry too. The long verb list after "(@32) Sau:" spans three source lines
        // with no markers, so it renders as one wrapped line.
        data.add(new WordMeaning("v", "(@1*)V1:\n" +
                "(@32) help, make, let + O + V1 (giúp, buộc, để  ai làm gì)\n" +
                " (@4ex): My mother often makes me clean the house (Mẹ tôi buộc tôi lau nhà)\n" +
                "(@32) Had better + V1: nên\n" +
                " (@4ex): You had better study hard. (Bạn nên học chăm chỉ)\n" +
                "(@32) Would rather V1 + than + V1 (Thích làm việc này hơn việc kia)\n" +
                "(@4ex): I would rather stay at home than go to the movie. (Tôi thích ở nhà hơn đi xem phim)\n" +
                "(@32) Prefer + V-ing + to + V-ing (Thích làm việc này hơn việc kia)\n" +
                "(@4ex): I prefer staying at home to going to the moive.\n" +
                "(@32) Sau các động từ đặc biệt: may,can , will,... + V1\n" +
                " (@4ex): I can swim. (Tôi có thể bơi)\n" +
                "(@32) used to + V1: đã từng làm gì trong quá khứ\n" +
                "(@4ex): They used to work in the factory. (Họ đã từng làm việc trong nhà máy)\n" +
                "(@2) Nhờ vả:\n" +
                "(@32) Have + người + V1 : nhờ ai làm gì (nghĩa chủ động)\n" +
                "(@4ex): I have Mary clean the house. (Tôi nhờ Mary lau nhà)\n" +
                "(@32) Have + vật + V3/V-ed (by O) : nhờ một vật (việc) được làm bởi ai (nghĩa bị động)\n" +
                "(@4ex): I have the housse cleaned by Mary.\n" +
                "(@32) Get+ người + to V1 : nhờ ai làm gì (nghĩa chủ động)\n" +
                "(@4ex): I get Mary to clean the house. (Tôi nhờ Mary lau nhà)\n" +
                "(@32) Get + vật + V3/V-ed (by O) : nhờ một vật (việc) được làm bởi ai (nghĩa bị động)\n" +
                "(@1) V-ing\n" +
                "(@32) Sau các giới từ: in, on, at, of, about,..+ V-ing\n" +
                " (@4ex): I am interested in cooking. (Tôi quan tâm đến nấu ăn)\n" +
                "(@32) Sau các liên từ: after, before, when, while, if... + V-ing.\n" +
                " (@4ex): He closed the door before leaving. (Anh ấy đóng cửa trước khi rời khỏi)\n" +
                "(@32) Sau: admit, avoid, appreciate, begin, consider,\n" +
                "continue, delay, deny, enjoy, escape, finish, keep, mention, mind, postpone, prefer, miss, practice,\n" +
                "quit, recall, report, resent, resist, recollect, resume, risk, suggest\n" +
                "(@4ex): I enjoy playing basketball. (Chúng tôi thích chơi bóng rỗ)\n" +
                "(@32) Be accustomed to/ be familiar with/ be used to/ get used to  + V-ing . (quen với việc gì)\n" +
                "(@32) Look forward to + V-ing : trông mong\n" +
                "(@32) Can't stand/ can't help/ can't bear + V-ing : không thể nhịn được\n" +
                "(@32) Can't face + V-ing : không thể đối mặc\n" +
                "(@32) It's no use + V-ing : chẳng ích gì\n" +
                "(@32) It's worth/ be deserved  + V-ing : đáng để làm gì\n" +
                "(@32) Feel like + V-ing : muốn làm gì\n" +
                "(@32) Be busy + V-ing: bận làm gì\n" +
                "(@32) Have trouble + V-ing : gặp rắt rối khi làm gì\n" +
                "(@32) Have difficulties/ Have a difficult time  + V-ing: gặp khó khăn khi làm gì\n" +
                "(@32) Vật + need + V-ing (nghĩa bị động)\n" +
                "(@4ex): My house needs cleaning (..cần được lau)\n" +
                "(@32) Spend + 1 khoảng thời gian + V-ing : trải qua bao lâu để làm gì.\n" +
                "(@1) TO V1:\n" +
                " (@32) ask, tell, request, advise   + O + to V1 : khuyên bảo, đề nghị...ai làm gì)\n" +
                " (@32) be + Adj + to V1\n" +
                "(@4ex): It is easy to study English (Thật dễ dang để học tiếng Anh)\n" +
                " (@32) ... còn lại không nằm trong V1 và V-ing đều là to V1"));

        // The plain-text lines listing indefinite pronouns follow a (@2) line without markers, so
        // they render as a continuation of that heading.
        data.add(new WordMeaning("chuNguVaDongTu", "(@1*) Động từ chia ở số ít: \n" +
                "  (@2) Danh từ không đếm được: money, water.\n" +
                "(@4ex): Water is  important for our life\n" +
                "  (@2) Danh từ đếm được số ít:\n" +
                "(@4ex): The girl is singing\n" +
                "  (@2) Each/every\n" +
                "(@4ex): Every student brings their questions to the class\n" +
                "  (@2) Khoảng cách, thời gian, tiền bạc\n" +
                "(@4ex): 3000 meters is a short distance\n" +
                "  (@2) Một số từ như: \n" +
                "  somebody, someone (ai đó); anybody, anyone (bất kỳ ai); everybody, everyone (mọi người); nobody, no one (không có ai);\n" +
                "something, anything, everything, nothing.\n" +
                "(@4ex): Nothing is important to him\n" +
                " (@1) Động từ chia ở số nhiều:\n" +
                "  (@2) Some, a few, both, and (2 người, vật khác nhau)\n" +
                "(@4ex): A few friends are calling me\n" +
                "  (@2) Danh từ đếm được số nhiều:\n" +
                "(@4ex): The girls are singing\n" +
                " (@1) Cách thành lập danh từ số nhiều\n" +
                "  (@23) Thêm -s sau danh từ đếm được: \n" +
                "(@4ex): book -> books, student -> students\n" +
                "  (@23) Danh từ tận cùng bằng O,S,CH,X,SH ta thêm -es vào cuối: \n" +
                "(@4ex): kiss -> kisses, dish -> dishes\n" +
                "  (@23) Danh từ tận cùng dạng -Phụ-Y ta bỏ Y và thêm -ies\n" +
                "(@4ex): lady-> ladies, story-> stories\n" +
                "  (@23) Danh từ tận cùng bằng -f hoặc -fe ta bỏ -f, -fe và thêm vào -ves\n" +
                "(@4ex): wife -> wives, knife -> knives\n" +
                "  (@23) Bất quy tắt:\n" +
                "(@4ex): man-> men, woman -> women, tooth -> teeth, foot ->feet, child -> children"));

        // Some arrow lines here are plain "->" text, not (@5), so they continue the previous
        // example line instead of starting a new one.
        data.add(new WordMeaning("cumTuThuongGap", " (@1*) Both...and, either...or, neither...nor, not only... but also\n" +
                " (@2) Both...and (vừa..vừa, cả...và...)\n" +
                "(@4ex): Tim is both handsome and kind. (Tim vừa đẹp trai vừa tử tế)\n" +
                "(@4ex): Both Mary and Peter are good at English. (Cả Mary và Peter đều giỏi tiếng Anh)\n" +
                " (@2) Either...or (hoặc...hoặc...)\n" +
                "(@4ex): She is either sad or tired. (Cô ấy buồn hoặc mệt mỏi)\n" +
                " (@2) Neither...nor (không... cũng không...)\n" +
                "(@4ex): The story is neither true nor interresting. (Câu chuyện không thật cũng không thú vị)\n" +
                " (@2) Not only... but also (không chỉ...mà còn...)\n" +
                "(@4ex): Jenny is not only beautiful but also intelligent. (Jenny không chỉ đẹp mà còn giỏi giang)\n" +
                " (@1) So do I/ I do,too ;  neither do I/ nor do I/ I don't either.\n" +
                "(@2) So do I/ I do,too (Tôi cũng vậy)\n" +
                " (@4ex): I like sport. (Tôi thích thể thao),\n" +
                " -> So do I =  I do, too =  I like sport, too (Tôi cũng vậy)\n" +
                "(@2) Neither do I/ nor do I/ I don't either (Tôi cũng không)\n" +
                "(@4ex): I don't like sport.\n" +
                "-> Neither do I =  Nor do I =  I don't, either =  I don't like sport, either (Tôi cũng không)\n" +
                " (@0)Trong câu có phủ định thì không xài neither, nor. \n" +
                "(@1) So... that, such...that, enough...to, too...to.\n" +
                " (@2) So...that (... : adv, adj)\n" +
                " (@4ex): The day was so hot that I can't go out (Đó là một ngày quá nóng đến nỗi tôi không thể ra ngoài)\n" +
                " (@2) Such...that (... : Cụm danh từ (Adj+N))\n" +
                " (@4ex): I was such a hot day  that I can't go out (Nó là một ngày quá nóng đến nỗi tôi không thể ra ngoài)\n" +
                " (@2) Too...to (quá...để)\n" +
                " (@4ex): He is too short to play basketball. (Anh ấy quá thấp để chơi bóng rổ)\n" +
                " (@2) Enough..to (đủ...để)\n" +
                " (@4ex): She is tall enough to play basketball. (Anh ấy đủ cao để chơi bóng rổ)\n" +
                " (@4ex): We have enough money to buy a car. (Chúng tôi có đủ tiền để mua xe hơi)"));

        // The only entry that starts with (@3*), so its first line appears in the indented black
        // style with no dash.
        data.add(new WordMeaning("menhDeQuanHe", "(@3*) Mệnh đề quan hệ là mệnh đề được nối với mệnh đề chính bởi đại từ quan hệ: who, whom, which, that, whose.\n" +
                "  (@2) Dấu hiệu nhận biết: một câu có 2 động từ\n" +
                " (@1) Đại từ quan hệ chỉ người: Who, Whom (dịch: cái người mà).\n" +
                "(@4ex): The man who teaches us is Alan\n" +
                "(@4ex): The whom we are talking about is Tom\n" +
                "   (@23) Sau Who có thể là động từ hoặc chủ ngữ. Sau Whom chỉ có thể là chủ ngữ.\n" +
                " (@1) Đại từ quan hệ chỉ vật: Which (dịch: cái mà)\n" +
                "(@4ex): The pet which I like best is a gold fish\n" +
                " (@1) Đại từ quan hệ chỉ người và vật: That\n" +
                "(@4ex): I can see a boy and a dog that are running in the park\n" +
                "   (@23) That có thể thay thể cho who, whom, which.\n" +
                " (@1) Đại từ quan hệ chỉ sự sở hữu: Whose\n" +
                "(@4ex): Mary found a cat whose leg was broken (Mary đã tìm thấy một con mèo cái chân của nó đã gãy)\n" +
                "  (@23) Sau whose là danh từ."));

        // Same layout as cauDieuKien: a (@2*) heading, then a (@2) heading per type, each with an
        // underlined example and a (@5) translation.
        data.add(new WordMeaning("cauUoc", "(@2*) Loại 1: Ước ở tương lai : would/could V1\n" +
                "(@4ex): She wishes she <u>could be</u> a doctor in the future\n" +
                "\t(@5) Cô ấy ước là bác sỉ trong tương lai\n" +
                "  (@2) Loại 2: Ước ở hiện tại: V2/were\n" +
                "(@4ex): I wish today <u>were</u> Sunday\n" +
                "\t(@5) Tôi ước hôm nay là chủ nhật\n" +
                "  (@2) Loại 3: Ước ở quá khứ: Had V3\n" +
                "(@4ex): He wishes he <u>had passed</u> the exam last year\n" +
                "\t(@5) Anh ấy ước đã vượt qua kỳ thi năm ngoái"));

        // A literal "<br>" comes right before a (@32) marker, so the converted text has two breaks
        // in a row there: one from the entry and one from the marker.
        data.add(new WordMeaning("maoTu","(@1*) a và an:\n"+
        "(@3)Dùng với danh từ chưa xác định, có nghĩa là \"một\", chỉ dùng với danh từ đếm được số ít.<br>" +
                " &nbsp;  (@32) Dùng \"an\" trước các danh từ bắt đầu bằng nguyên âm (trong cách phát âm, không phải dựa vào cách viết)\n"+
        "(@4ex): an apple, an MP3, an hour.\n"+"" +
                "  (@32) Dùng \"a\" trước các từ bắc đầu bằng phụ âm (trong cách phát âm, không phải cách viết).\n"+
                "(@4ex): a letter, a university.\n"+
        " (@1) the:\n"+
        "(@3)Dùng với danh từ đã xác định cụ thể, có thể dùng với danh từ đếm được (cả số ít và số nhiều) và không đếm được\n"+
        "(@4ex): She lives in a house. This house is very nice."));

        // Uses (@32) for usage notes under the Some and Any headings and (@5) for each example's
        // translation.
        data.add(new WordMeaning("someVaAny", "(@2*) Some\n" +
                "   (@32) Dùng trong câu khẳng định\n" +
                "(@4ex): There's sombody at the door\n" +
                "\t(@5) Có ai đó ở cửa ra vào\n" +
                "   (@32) Dùng trong lời mời hoặc yêu cầu\n" +
                "(@4ex): Would you like some coffee?\n" +
                "\t(@5) Bạn có muốn một chút cà phê không?\n" +
                "  (@2) Any\n" +
                "   (@32) Dùng trong câu khẳng định và nghi vấn\n" +
                "(@4ex): I don't have any books\n" +
                "\t(@5) Tôi không có cuốn sách nào\n" +
                "(@4ex): Do you have any books?\n" +
                "   (@32) Dùng trong mệnh đề if\n" +
                "(@4ex): If you have any questions, you can ask me\n" +
                "\t(@5) Nếu bạn có bất kỳ câu hỏi nào, bạn có thể hỏi tôi."));
        // The only entry for which the banner is shown, by the check after the search loop. Its
        // text begins with (@5), not a starred marker, so it also starts with a closing font tag
        // and a break.
        data.add(new WordMeaning("daiTuTucTu", "(@5) Tính từ sở hữu đặt trước Danh từ (my house: nhà của tôi)\n" +
                "(@5) Thêm 's sau tên riêng (Mary's house: nhà của Mary)\n" +
                "\n" +
                "(@5) Túc từ đứng sau động từ và chịu tác động bởi động từ\n" +
                "  (@4ex): She loves me.\n" +
                "\n" +
                "(@5) Đại từ sở hữu = tính từ sở hữu + Danh từ\n" +
                "(@4ex): this house is their house (theirs)"));
        // A linear search over the freshly built list. equalsIgnoreCase makes a key that differs
        // only in letter case still match, and break stops at the first hit, so if two entries
        // ever shared a key the earlier one would win.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getWord().equalsIgnoreCase(key)) {
                meaning = data.get(i).getMeaning();
                break;
            }
        }
        // Visibility is set on every call, whether or not a key matched, so an unknown key hides
        // the banner. The comparison ignores case, as the search above does.
        if (key.equalsIgnoreCase("daiTuTucTu")) imgBanner.setVisibility(View.VISIBLE);
        else imgBanner.setVisibility(View.GONE);
        return meaning;
    }

    /**
     * Handles the up arrow enabled in onCreate by routing it through onBackPressed, so both ways
     * out share the same finish and animation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is acted on; any other item goes straight to the superclass.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
        }
        // Every item, including the home item already handled, is still passed to the superclass,
        // and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Closes the screen and replaces the default exit animation with a slide pair taken from the
     * app's animation resources.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() makes sure the activity ends even if the superclass call does not close it.
        finish();
        // Called after finish() so that this pair replaces the exit transition that finish would
        // otherwise use.
        overridePendingTransition(R.anim.slide_in_right_two, R.anim.slide_out_right);
    }

    /**
     * Loads a banner ad into adView unless the removeAds flag is set. The view is made visible
     * only when an ad has actually loaded, so a failed or pending request leaves it as the layout
     * defines it.
     */
    private void loadAds() {
        // The flag is read again on every call, so changing it takes effect the next time this
        // screen is created. The early return also skips SDK initialization.
        if (AppHelper.getSettings(this).getFlag("removeAds")) {
            return;
        }

        // Khởi tạo Mobile Ads SDK
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");

        // Declared final so the anonymous listener below can refer to it.
        final AdView adView = (AdView) findViewById(R.id.adView);
        // A default request with no extra options set.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Starts an asynchronous load; the outcome is reported later through the listener's
        // callbacks.
        adView.loadAd(adRequest);

        // Only onAdLoaded is overridden, so a failed load runs AdListener's default handlers and
        // leaves the view unchanged.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The only place in this class that makes the ad view visible.
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

}
