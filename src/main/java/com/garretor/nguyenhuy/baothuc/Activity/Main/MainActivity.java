/*
 * Runs the app's main lookup screen: each edit of the search box goes into an Rx subject, is
 * debounced by 200 ms, and is then searched in one of two dictionary databases by a SearchTask off
 * the UI thread before the results list is rebuilt. The static AppHelper.viEnMode flag picks the
 * database and search style, with prefix search in English mode and substring search in Vietnamese
 * mode. The language toggle flips that flag and re-runs the current query at once. Tapping a
 * result opens a detail screen, and the microphone button fills the box by speech. A persisted
 * "removeAds" flag gates the banner and interstitial ads; a Play Billing purchase sets it.
 */
package com.garretor.nguyenhuy.baothuc.Activity.Main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.garretor.nguyenhuy.baothuc.AppHelper;
import com.garretor.nguyenhuy.baothuc.Activity.DichVanBan.DichVanBanActivity;
import com.garretor.nguyenhuy.baothuc.Activity.HuongDan.HuongDanActivity;
import com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe.LuyenNgheActivity;
import com.garretor.nguyenhuy.baothuc.Activity.MeanSearch.EnToVi.EnViActivity;
import com.garretor.nguyenhuy.baothuc.Activity.MeanSearch.ViToEn.ViEnActivity;
import com.garretor.nguyenhuy.baothuc.Activity.NguPhap.NguPhapActivity;
import com.garretor.nguyenhuy.baothuc.Activity.TraGanDay.TraGanDayActivity;
import com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc.TuDaLuu.TuDaLuuActivity;
import com.garretor.nguyenhuy.baothuc.Activity.TuDaLuuVaThuoc.TuDaThuoc.TuDaThuocActivity;
import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.database.DatabaseHelper;
import com.garretor.nguyenhuy.baothuc.database.DictionaryDatabase;
import com.garretor.nguyenhuy.baothuc.dialog.ReminderSettingsDialog;
import com.garretor.nguyenhuy.baothuc.dialog.VocabularySetDialog;
import com.garretor.nguyenhuy.baothuc.saved.Alarm;
import com.garretor.nguyenhuy.baothuc.saved.WordMeaning2;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MainActivity extends Activity implements TextToSpeech.OnInitListener, PurchasesUpdatedListener {

    /**
     * Request code that onActivityResult checks to pick out the speech-recognizer result from
     * other activity results.
     */
    private static final int RECOGNIZER_RESULT = 125;

    LinearLayout nhacNhoLayout, tuDaLuuLayout, tuDaThuocLayout, nguPhapLayout, baoLoiLayout, chiaSeLayout, danhGiaLayout, huongDanLayout;
    LinearLayout boTuVungLayout, luyenNgheLayout, traGanDayLayout, dichVanBanLayout, removeAdsLayout;
    /**
     * Backs the list adapter. Item clicks index into it by position, so it must always be the same
     * list the current adapter shows.
     */
    ArrayList<WordMeaning2> results = new ArrayList<>();
    /**
     * Saved words handed to the reminder dialog; it is reloaded from the saved-words database on
     * every click of the reminder entry.
     */
    ArrayList<Alarm> savedWords = new ArrayList<>();
    TextView languageToggle;
    EditText searchInput;
    ImageView clearButton;
    ListView resultList;
    SearchResultAdapter resultAdapter;
    /**
     * Last search started. Each new debounced query cancels it before starting a new one, so an
     * older, slower search cannot replace newer results.
     */
    SearchTask searchTask;
    /**
     * Gets every text change. It is created in setupSearch, which must run before the TextWatcher
     * fires.
     */
    rx.subjects.PublishSubject<String> searchSubject;
    TextToSpeech tts;
    DatabaseHelper tuDaLuuDb, tuDaThuocDb, traGanDayDb;
    DictionaryDatabase viEnDb, enViDb;
    SharedPreferences prefs;
    ShareLinkContent shareContent;
    ShareDialog shareDialog;
    AdView topAdView, mediumAdView;
    /**
     * Latest search text. The language toggle re-runs it against the other database without
     * waiting for the next keystroke.
     */
    String currentQuery = "";
    InterstitialAd interstitialAd;
    /**
     * Counts onResume calls for interstitial pacing. It starts at -1 so the first resume makes it
     * 0, and 0 % 4 == 0.
     */
    int resumeCount;
    private BillingClient billingClient;
    /**
     * Set only by the medium ad's onAdLoaded. While it is false, clearing the search never swaps
     * the top banner for the medium ad.
     */
    boolean mediumAdLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize the Facebook SDK
        FacebookSdk.sdkInitialize(getApplicationContext());
        Fabric.with(this, new Crashlytics());

        // Must come before setupAds and every findViewById below, since they look up views in this
        // layout.
        setContentView(R.layout.activity_main_new_ui);

        // Initializes the ads SDK before any AdView or interstitial below requests an ad.
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");

        // Two dictionary databases: enViDb serves English mode, viEnDb serves Vietnamese mode. The
        // opening and the searches just after are run once at startup, and their results are not
        // kept.
        enViDb = new DictionaryDatabase(MainActivity.this, "anhviet_a.db");
        viEnDb = new DictionaryDatabase(MainActivity.this, "vietanh_a.db");
        // Opened only for its side effects
        new DictionaryDatabase(MainActivity.this, "anhanh_a.db").getReadableDatabase();
        enViDb.searchWordsByPrefix("abc");
        viEnDb.searchWordsContaining("abc");

        // Always starts in English mode. This matches the "E" label set below and the prefix
        // search used by SearchTask when the flag is false.
        AppHelper.viEnMode = false;

        // Assigns topAdView and mediumAdView, which the TextWatcher and onPurchasesUpdated use
        // later.
        setupAds();
        // khoi tao ads fullscreen
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Resets pacing so the next onResume starts the four-resume cycle at 0.
        resumeCount = -1;

        // Anh xa
        nhacNhoLayout = (LinearLayout) findViewById(R.id.ll_nhacNhoHoc);
        boTuVungLayout = (LinearLayout) findViewById(R.id.ll_bo_tu_vung);
        tuDaLuuLayout = (LinearLayout) findViewById(R.id.ll_tuDaLuu);
        tuDaThuocLayout = (LinearLayout) findViewById(R.id.ll_tuDaThuoc);
        nguPhapLayout = (LinearLayout) findViewById(R.id.ll_caiDatPhatAm);
        luyenNgheLayout = (LinearLayout) findViewById(R.id.ll_luyennghe);
        baoLoiLayout = (LinearLayout) findViewById(R.id.ll_baoLoi);
        chiaSeLayout = (LinearLayout) findViewById(R.id.ll_chiaSe);
        danhGiaLayout = (LinearLayout) findViewById(R.id.ll_danhGia);
        huongDanLayout = (LinearLayout) findViewById(R.id.ll_huongDan);
        traGanDayLayout = (LinearLayout) findViewById(R.id.ll_traGanDay);
        dichVanBanLayout = (LinearLayout) findViewById(R.id.ll_dichVanBan);
        removeAdsLayout = (LinearLayout) findViewById(R.id.ll_remove_ads);
        LinearLayout screenShotLayout = (LinearLayout) findViewById(R.id.ll_screen_shot);

        // Initialize the Facebook Dialog
        shareDialog = new ShareDialog(MainActivity.this);

        prefs = getSharedPreferences("NhacNho", MODE_PRIVATE);

        languageToggle = findViewById(R.id.tv_en_vi);


        Log.e("abc", "main create............");

        setTitle("                           Tra Từ");

        AppHelper.setupHideKeyboard(getWindow().getDecorView().getRootView(), this);

        /////////////// tra tu
        searchInput = (EditText) findViewById(R.id.edt_search);
        clearButton = (ImageView) findViewById(R.id.img_del);
        clearButton.setOnTouchListener(null); // xoa listener cu di

        // Must run before the TextWatcher below is attached. onTextChanged calls
        // searchSubject.onNext, which would throw while the subject is still null.
        setupSearch();

        resultList = (ListView) findViewById(R.id.lv_ketqua);

        // The list stays hidden until the user types. An empty query hides it again.
        resultList.setVisibility(View.GONE);

        // Initialize Text-To-Speech
        tts = new TextToSpeech(this, this);
        tts.setPitch(0.9f);
        // This activity is the init listener. onInit sets the US English locale once the engine is
        // ready, and pitch and rate apply to every later utterance.
        tts.setSpeechRate(0.7f);

        // Load Tu Da Luu Database
        tuDaLuuDb = new DatabaseHelper(this, "TuDaLuu.sqlite", null, 1);

        // loadSavedWords reads these columns by position: id, en, phienAm, vi, loai as 0 to 4.
        // Reordering them here breaks that method.
        tuDaLuuDb.execute("CREATE TABLE IF NOT EXISTS dstu2(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "en VARCHAR(40),phienAm VARCHAR(40),vi VARCHAR(60),loai VARCHAR(40))");

        // Load Tu Da Thuoc Database
        tuDaThuocDb = new DatabaseHelper(this, "TuDaThuoc.sqlite", null, 1);

        tuDaThuocDb.execute("CREATE TABLE IF NOT EXISTS dstudathuoc2(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "en VARCHAR(40),phienAm VARCHAR(40),vi VARCHAR(60),loai VARCHAR(40))");

        // Load Tra Gan Day Database
        traGanDayDb = new DatabaseHelper(this, "TraGanDay.sqlite", null, 1);

        // Same table name as the saved-words table, but it lives in its own database file with its
        // own two text columns, so they do not clash.
        traGanDayDb.execute("CREATE TABLE IF NOT EXISTS dstu2(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "word VARCHAR(40),shortMean VARCHAR(60))");

        // Opens the detail screen for the tapped result and records it as a recent lookup. The
        // position is valid only because results and the adapter are always replaced together.
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!AppHelper.viEnMode) {
                    // English mode stores the word first and the shortMean second.
                    AppHelper.saveRecentLookup(MainActivity.this, results.get(position).getWord(), results.get(position).getShortMean());
                    Intent intent = new Intent(MainActivity.this, EnViActivity.class);
                    intent.putExtra("word", results.get(position).getWord());
                    intent.putExtra("mean", results.get(position).getMean());
                    intent.putExtra("shortMean", results.get(position).getShortMean());
                    startActivity(intent);
                } else {
                    // In Vietnamese mode the arguments are swapped, so the recent-lookups entry
                    // gets the shortMean first and the word second. The detail screen still gets
                    // the same three extras.
                    AppHelper.saveRecentLookup(MainActivity.this, results.get(position).getShortMean(), results.get(position).getWord());
                    Intent intent = new Intent(MainActivity.this, ViEnActivity.class);
                    intent.putExtra("word", results.get(position).getWord());
                    intent.putExtra("mean", results.get(position).getMean());
                    intent.putExtra("shortMean", results.get(position).getShortMean());
                    startActivity(intent);
                }
            }
        });

        nhacNhoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the list each time so the dialog sees rows saved since the last opening.
                savedWords.clear();
                savedWords = loadSavedWords();
                new ReminderSettingsDialog(MainActivity.this, savedWords);
            }
        });

        boTuVungLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new VocabularySetDialog(MainActivity.this);
            }
        });

        tuDaLuuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.selectedPosition = 3;
                Intent myIntent = new Intent(MainActivity.this, TuDaLuuActivity.class);
                startActivity(myIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
            }
        });

        tuDaThuocLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, TuDaThuocActivity.class);
                startActivity(intent);

                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
            }
        });

        nguPhapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, NguPhapActivity.class));

                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
            }
        });

        luyenNgheLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, LuyenNgheActivity.class));

                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
            }
        });
        baoLoiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A mailto URI with ACTION_SENDTO limits the chooser to email apps. The subject is
                // filled in and the body is left empty.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "feedback@mail.example", null));

                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "[ Thư Báo Lỗi  ]");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");

                startActivity(Intent.createChooser(emailIntent, "Send email..."));
            }
        });
        chiaSeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Content is built only when the share dialog can show links. If it never could,
                // shareContent stays null and the click does nothing. Once built, it is reused on
                // later clicks.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    shareContent = new ShareLinkContent.Builder()
                            .e("1")
                            .d("2")
                            .a(Uri.parse("https://play.google.com/store/apps/details?id=com.example.dictionary"))
                            .build();
                }

                if (shareContent != null) shareDialog.show(shareContent);
            }
        });
        danhGiaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id=com.example.dictionary");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // Tries the store app first through the market: scheme. If no app handles it, the
                // web address opens in a browser instead.
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.example.dictionary")));
                }
            }
        });
        huongDanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, HuongDanActivity.class));

                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
            }
        });

        screenShotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the separate app if it is installed. Otherwise shows a notice and opens
                // its store page, with the same market-then-web fallback as the rating button.
                if (isPackageInstalled("com.recognize_text.translate.screen")) {
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.recognize_text.translate.screen");
                    startActivity(launchIntent);
                } else {
                    Toast.makeText(MainActivity.this, "Tính năng này đã được tách ra thành một ứng dụng riêng.", Toast.LENGTH_SHORT).show();

                    Uri uri = Uri.parse("market://details?id=com.recognize_text.translate.screen");
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(
                            Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=com.recognize_text.translate.screen")));
                    }
                }
            }
        });
        traGanDayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, TraGanDayActivity.class));

                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
            }
        });

        dichVanBanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, DichVanBanActivity.class));

                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
            }
        });

        removeAdsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchaseRemoveAds();
            }
        });


        // Kiem tra xem da mua goi xoa quang cao truoc do chua
        if (AppHelper.getSettings(MainActivity.this).getFlag("removeAds"))
            removeAdsLayout.setVisibility(View.GONE);


        // Mo rong / thu gon phan tuy chon them
        final LinearLayout more = (LinearLayout) findViewById(R.id.ll_more);
        final LinearLayout containMoreOption = (LinearLayout) findViewById(R.id.ll_contain_more_option);
        final ImageView imgMoreDown = (ImageView) findViewById(R.id.img_more_down);
        // A one-element array so the anonymous listener can flip the state; a plain local would
        // have to be final and could not change.
        final boolean[] moreExpanded = {false};

        // Each click toggles the extra-options panel and turns the arrow 180 degrees to show
        // whether it is open.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!moreExpanded[0]) {
                    containMoreOption.setVisibility(View.VISIBLE);
                    imgMoreDown.setRotation(180);
                    moreExpanded[0] = true;
                } else {
                    containMoreOption.setVisibility(View.GONE);
                    imgMoreDown.setRotation(0);
                    moreExpanded[0] = false;
                }
            }
        });

        // languageToggle
        if (!AppHelper.viEnMode)
            languageToggle.setText("E");
        else languageToggle.setText("V");

        // Switches the search direction and searches the current query again right away on the UI
        // thread, without the debounce and SearchTask path. For example, with "ca" typed in
        // English mode, a tap sets "V" and fills the list from viEnDb.searchWordsContaining("ca").
        languageToggle.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {


                // Drops focus from the search box before the list is replaced.
                searchInput.clearFocus();

                if (!AppHelper.viEnMode) {
                    languageToggle.setText("V");
                    AppHelper.viEnMode = true;

                    results = viEnDb.searchWordsContaining(currentQuery);
                    resultAdapter = new SearchResultAdapter(MainActivity.this, results, tts);
                    resultList.setAdapter(resultAdapter);

                } else {
                    languageToggle.setText("E");
                    AppHelper.viEnMode = false;

                    // Only the English branch catches failures, and it just logs them; the
                    // previous adapter stays in place.
                    try {
                        results = enViDb.searchWordsByPrefix(currentQuery);
                        resultAdapter = new SearchResultAdapter(MainActivity.this, results, tts);
                        resultList.setAdapter(resultAdapter);
                    } catch (Exception e) {
                        Log.e("abc", e.getMessage());
                    }
                }
            }
        });


        // Handles the screen state for every edit. A non-empty query shows the list, the top
        // banner (unless ads are removed) and the delete icon. An empty query hides the list,
        // shows the mic icon and, if the medium ad has loaded, shows it in place of the top
        // banner.
        searchInput.addTextChangedListener(new TextWatcher() {
            @SuppressLint("ResourceType")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                currentQuery = s.toString();

                resultList.setVisibility(View.VISIBLE);

                // The removeAds flag is read on each keystroke, so a purchase made while the
                // screen is open takes effect at the next edit.
                if (AppHelper.getSettings(MainActivity.this).getFlag("removeAds"))
                    topAdView.setVisibility(View.GONE);
                else topAdView.setVisibility(View.VISIBLE);

                clearButton.setImageResource(R.mipmap.del);


                // Runs after the visibility settings above, so for an empty query the top banner
                // is hidden again only once the medium ad has loaded; before that the banner stays
                // visible.
                if (currentQuery.isEmpty()) {
                    if (mediumAdLoaded) {
                        if (AppHelper.getSettings(MainActivity.this).getFlag("removeAds"))
                            mediumAdView.setVisibility(View.GONE);
                        else mediumAdView.setVisibility(View.VISIBLE);
                        topAdView.setVisibility(View.GONE);
                    }

                    resultList.setVisibility(View.GONE);
                    clearButton.setImageResource(R.mipmap.voice);

                }

                // Every edit is published, empty text included, so clearing the box also starts a
                // search. The debounce means only the last value within 200 ms reaches SearchTask.
                searchSubject.onNext(currentQuery);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // One button with two roles. With an empty box it starts voice input in the current
        // direction. Otherwise it clears the text, which fires the TextWatcher's empty-query
        // branch, and brings up the keyboard.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchInput.getText().toString().isEmpty()) startVoiceInput(AppHelper.viEnMode);
                else {
                    searchInput.setText("");
                    searchInput.requestFocus();
                    searchInput.setFocusableInTouchMode(true);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(searchInput, InputMethodManager.SHOW_FORCED);

                    clearButton.setImageResource(R.mipmap.voice);

                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Close the Text to Speech Library
        if (tts != null) {

            // Stops any speech in progress before shutdown releases the engine this activity
            // created.
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        // Any status other than ERROR sets US English, in either search direction. On ERROR the
        // language is left as the engine default.
        if (status != TextToSpeech.ERROR) {
            tts.setLanguage(Locale.US);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //check speech recognition result

        if (requestCode == RECOGNIZER_RESULT && resultCode == RESULT_OK && null != data) {

            //store the returned word list as an ArrayList

            ArrayList<String> suggestedWords = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            //put the first result into the search box

            searchInput.setText(suggestedWords.get(0));

            // Setting the text above fires the TextWatcher, so the first recognized phrase is
            // searched like typed input. This line moves the cursor after it. Only results from
            // the RECOGNIZER_RESULT request with RESULT_OK and non-null data get here.
            searchInput.setSelection(searchInput.getText().length());


        }

    }

    /**
     * Reads every saved-words row and returns a new list in reverse of the cursor order. For
     * example, rows with ids 1, 2, 3 come back as 3, 2, 1. An empty table gives an empty list.
     */
    private ArrayList<Alarm> loadSavedWords() {

        ArrayList<Alarm> words = new ArrayList<>();
        ArrayList<Alarm> newestFirst = new ArrayList<>();

        // No ORDER BY, so the reversal in this method applies to the order SQLite returns the
        // rows.
        Cursor cursor = tuDaLuuDb.query("SELECT * FROM dstu2");

        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String en = cursor.getString(1);
            String phienAm = cursor.getString(2);
            String vi = cursor.getString(3);
            String loai = cursor.getString(4);

            words.add(new Alarm(id, en, phienAm, vi, loai));
        }
        cursor.close();

        // Walks from the last index down to 0, copying each entry into the second list.
        for (int i = words.size() - 1; i >= 0; i--) newestFirst.add(words.get(i));


        return newestFirst;
    }

    ////////////////// Tra tu

    private boolean isPackageInstalled(String packagename) {
        // Finding the package info means the package is installed. NameNotFoundException is the
        // only case mapped to false.
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void startVoiceInput(boolean vi) {
        // true selects the "vi" language tag and false selects "en", matching the current search
        // direction.
        String lang = vi ? "vi" : "en";

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                this.getClass().getPackage().getName());

        // Specify language model
        intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);

        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, lang);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                "Say something\u2026");
        // Devices with no activity for speech recognition throw here. The user gets a toast and no
        // result comes back.
        try {
            startActivityForResult(intent, RECOGNIZER_RESULT);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(),
                    "Sorry! Your device doesn\'t support speech input",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows an interstitial on every fourth resume while one is loaded. For example, resumes give
     * 0, 1, 2, 3, 4, so resumes 0 and 4 can show an ad. Nothing runs once ads have been bought.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (AppHelper.getSettings(MainActivity.this).getFlag("removeAds"))
            return;

        resumeCount += 1;
        Log.e("onResume", "onResume " + resumeCount);

        if (interstitialAd.isLoaded() && resumeCount % 4 == 0) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    // Takes one off the count so the resume that follows closing the ad is not
                    // counted toward the next four.
                    resumeCount -= 1;

                    // A shown interstitial cannot be shown again, so a new one is created and
                    // loaded for the next turn.
                    interstitialAd = new InterstitialAd(MainActivity.this);
                    interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
        } else if (!interstitialAd.isLoaded()) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Debounce passes on a query only after 200 ms with no newer text. For example, typing c, a, t
     * within 200 ms emits only "cat". Each emission cancels the previous SearchTask and starts a
     * new one with that text.
     */
    private void setupSearch() {
        searchSubject = rx.subjects.PublishSubject.create();

        searchSubject.debounce(200, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<String>() {
                    @SuppressLint("ResourceType")
                    public void call(String s) {
                        Log.e("amm", "search input: " + s);

                        try {
                            // On the first emission searchTask is still null, so this throws and
                            // the catch absorbs it. A cancelled AsyncTask skips onPostExecute, so
                            // its results never reach the list.
                            searchTask.cancel(true);
                        } catch (Exception e) {
                            e.getMessage();
                        }

                        searchTask = new SearchTask();
                        searchTask.execute(s);
                    }
                });
    }


    /**
     * Runs one dictionary search. found is written in the background and read in onPostExecute on
     * the UI thread; no other code touches it.
     */
    class SearchTask extends AsyncTask<String, Void, Void> {
        ArrayList<WordMeaning2> found;

        @Override
        protected Void doInBackground(String... params) {
            return searchInBackground(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            showResults(result);

            super.onPostExecute(result);
        }

        /**
         * Only the first argument is searched. English mode matches by prefix in enViDb;
         * Vietnamese mode matches by substring in viEnDb.
         */
        protected Void searchInBackground(String... args) {
            if (!AppHelper.viEnMode)
                found = enViDb.searchWordsByPrefix(args[0]);
            else
                found = viEnDb.searchWordsContaining(args[0]);

            return null;
        }

        /**
         * Replaces the shared results list and the adapter together, so item clicks index into the
         * list that is on screen.
         */
        protected void showResults(Void results) {

            MainActivity.this.results = found;
            resultAdapter = new SearchResultAdapter(MainActivity.this, MainActivity.this.results, tts);
            resultList.setAdapter(resultAdapter);
        }
    }


    /**
     * Hides the soft keyboard whenever the screen stops being visible, using the root view's
     * window token.
     */
    @Override
    protected void onStop() {
        super.onStop();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View viewRoot = getWindow().getDecorView().getRootView();
        imm.hideSoftInputFromWindow(viewRoot.getWindowToken(), 0);
    }


    /**
     * Builds a new billing client on each click, with this activity as the purchase listener. It
     * connects, asks for the one in-app product, and opens the checkout for it. The outcome comes
     * back in onPurchasesUpdated, not here.
     */
    private void purchaseRemoveAds() {
        //khai báo billing lifecycle
        billingClient = BillingClient.newBuilder(MainActivity.this)
                .setListener(MainActivity.this)
                .build();

        //bắt đầu kết nối tới google play
        billingClient.startConnection(new BillingClientStateListener() {

            //gọi mỗi khi kết quả trả về sau khi startConnection
            @Override
            public void onBillingSetupFinished(int responseCode) {

                //giá trị trả về của BillingClient.BillingResponse.OK là 0
                if (responseCode == BillingClient.BillingResponse.OK) {

                    // tạo danh sách product id cần query
                    List<String> skuList = new ArrayList<>();

                    // add những id mà cần query
                    skuList.add("hoc_tu_vung_remove_ads");

                    //tạo đối tượng SkuDetailsParams để truy vấn chi tiết sản phẩm
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    // "inapp" requests a one-time product, not a subscription.
                    params.setSkusList(skuList).setType("inapp");

                    //thực hiện việc fetching product details
                    billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(int responseCode, final List<SkuDetails> skuDetails) {
                            // Any other response code, or a null list, leaves the screen unchanged
                            // with no message.
                            if (responseCode == BillingClient.BillingResponse.OK && skuDetails != null) {
                                // Runs the checkout launch on the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Checkout uses the first product returned. An empty
                                            // list only shows a short toast.
                                            if (skuDetails.size() > 0) {
                                                //lấy product detail
                                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                        .setSkuDetails(skuDetails.get(0))
                                                        .build();

                                                //dòng code này mở google play on device checkout page với chi tiết được cung cấp bởi billingFlowParams
                                                billingClient.launchBillingFlow(MainActivity.this, billingFlowParams);
                                            } else {
                                                Toast.makeText(MainActivity.this, "size=0", Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (android.view.WindowManager.BadTokenException e) {
                                            Crashlytics.logException(e);
                                        }
                                    }
                                });

                            }

                        }
                    });

                } else {
                    Toast.makeText(MainActivity.this, "Failed, Please try again", Toast.LENGTH_SHORT).show();
                }
            }

            // Losing the billing connection only shows a toast. The next click builds a new client
            // and connects again.
            @Override
            public void onBillingServiceDisconnected() {
                Toast.makeText(MainActivity.this, "Failed, Please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both a successful purchase and an already-owned product persist the removeAds flag and hide
     * both banners and the buy option. setupAds, onResume, the TextWatcher and onCreate all read
     * that flag, so ads stay off in later sessions. Other response codes change nothing.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // OK.
        if (responseCode == BillingClient.BillingResponse.OK
                && purchases != null) {

            // purchase succession...
            AppHelper.getSettings(this).setFlag("removeAds", true);

            //hide medium & top ad view
            mediumAdView.setVisibility(View.GONE);
            topAdView.setVisibility(View.GONE);

            //hide purchase remove ads layout
            removeAdsLayout.setVisibility(View.GONE);

        }
        // Đã mua trước đó.
        else if (responseCode == BillingClient.BillingResponse.ITEM_ALREADY_OWNED) {
            // An already-owned product unlocks the same way as a new purchase, with a notice to
            // the user.
            Toast.makeText(this, "Bạn đã mua gói Xóa quảng cáo trước đây.", Toast.LENGTH_SHORT).show();
            AppHelper.getSettings(this).setFlag("removeAds", true);

            //hide medium & top ad view
            mediumAdView.setVisibility(View.GONE);
            topAdView.setVisibility(View.GONE);

            //hide purchase remove ads layout
            removeAdsLayout.setVisibility(View.GONE);

        }


    }

    /**
     * Finds both banners and hides the medium one. With removeAds set it returns before any
     * request, so neither banner loads. Otherwise both load the same request, and a medium ad that
     * loads takes the place of the top banner.
     */
    private void setupAds() {
        topAdView = (AdView) findViewById(R.id.adView);
        mediumAdView = (AdView) findViewById(R.id.adView_medium);
        mediumAdView.setVisibility(View.GONE);

        //check remove ads purchase
        if (AppHelper.getSettings(MainActivity.this).getFlag("removeAds")) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        topAdView.loadAd(adRequest);
        mediumAdView.loadAd(adRequest);

        // Stays false if the medium ad fails to load. In that case the medium ad remains hidden
        // for good, and the TextWatcher keeps showing the top banner.
        mediumAdLoaded = false;

        mediumAdView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The first medium ad to load is shown and the top banner hidden, whatever the
                // search box holds at that moment.
                mediumAdView.setVisibility(View.VISIBLE);
                topAdView.setVisibility(View.GONE);
                mediumAdLoaded = true;

                Log.e("abcd", "ads đã load 1 ");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // A failure is only logged; no retry is made.
                Log.e("abcd", "ads không load dc 1 ");
            }
        });
    }

}
