/*
 * Screen that takes English or Vietnamese text and shows its translation from GoogleTranslator.
 * The text can be typed, spoken, or read by on-device text recognition from a cropped camera or
 * gallery photo. Camera, gallery and voice input each leave through startActivityForResult and
 * come back to onActivityResult, where the request code picks the next step; images pass through a
 * crop screen before recognition, and successful paths end by filling the input box and starting a
 * translation. The isSwapped flag, read by the translate button, voice input and recognition
 * result, decides the language pair, and translation answers come back through the callback
 * methods, which hide the progress bar. Either text area can also be turned into clickable
 * per-word spans that open a dictionary entry.
 */
package com.garretor.nguyenhuy.baothuc.Activity.DichVanBan;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.text.FirebaseVisionText;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.theartofdev.edmodo.cropper.CropImage;
import com.garretor.nguyenhuy.baothuc.AppHelper;
import com.garretor.nguyenhuy.baothuc.Activity.MeanSearch.EnToVi.EnViActivity;
import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.database.DictionaryDatabase;
import com.garretor.nguyenhuy.baothuc.audio.AccentSpeaker;
import com.garretor.nguyenhuy.baothuc.translate.GoogleTranslator;
import com.garretor.nguyenhuy.baothuc.translate.TranslationCallback;
import com.garretor.nguyenhuy.baothuc.saved.WordMeaning2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class DichVanBanActivity extends AppCompatActivity implements TextToSpeech.OnInitListener, TranslationCallback {

    /**
     * Request codes for startActivityForResult; onActivityResult tells the flows apart by these
     * values, so they must stay distinct from each other and from the crop library's request code.
     */
    private static final int FROM_CAMERA = 11;
    private static final int FROM_GALLERY = 144;
    private static final int FROM_VOICE = 125;

    EditText inputEditText;
    TextView resultView;
    ImageView cameraButton, galleryButton, copyInputButton, deleteButton, voiceButton, speakInputButton, wordTranslateButton, speakResultButton, copyResultButton, wordTranslateResultButton;
    LinearLayout swapLanguageLayout, resultContainer;
    TextView languageSourceView, languageTargetView, translateButton, wordView;

    /**
     * Set by openCamera before the camera starts and read again when it returns, because the
     * capture intent is told to write the photo to this URI rather than hand it back in the result
     * data.
     */
    Uri cameraImageUri;
    String cameraImagePath;
    /**
     * False means English to Vietnamese ("en" to "vi") and true the reverse; only the swap control
     * changes it, and every translate call and voice request reads it.
     */
    boolean isSwapped;

    /**
     * Created with this activity as the TranslationCallback, so each translate call is answered
     * through onSuccess or one of the onError methods below.
     */
    GoogleTranslator translator;
    ProgressBar progressBar;

    /**
     * Created in onCreate with this activity as its init listener; onInit sets its language and
     * onDestroy stops and releases it.
     */
    TextToSpeech tts;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dich_van_ban);
        setTitle("Dịch Văn Bản");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        inputEditText = (EditText) findViewById(R.id.edt_dich_van_ban);
        resultView = (TextView) findViewById(R.id.tv_result);
        cameraButton = (ImageView) findViewById(R.id.img_dvb_camera);
        galleryButton = (ImageView) findViewById(R.id.img_dvb_gallery);
        copyInputButton = (ImageView) findViewById(R.id.img_dvb_copy);
        deleteButton = (ImageView) findViewById(R.id.img_dvb_delete);
        speakInputButton = (ImageView) findViewById(R.id.img_dvb_speak);
        voiceButton = (ImageView) findViewById(R.id.img_dvb_voice);
        wordTranslateButton = (ImageView) findViewById(R.id.img_dvb_word_translate);
        swapLanguageLayout = (LinearLayout) findViewById(R.id.ll_swap_language);
        languageSourceView = (TextView) findViewById(R.id.tv_language_source);
        languageTargetView = (TextView) findViewById(R.id.tv_language_target);
        translateButton = (TextView) findViewById(R.id.tv_translate);
        resultContainer = (LinearLayout) findViewById(R.id.ll_contain_result);

        copyResultButton = (ImageView) findViewById(R.id.img_dvb_copy_result);
        speakResultButton = (ImageView) findViewById(R.id.img_dvb_speak_result);
        wordTranslateResultButton = (ImageView) findViewById(R.id.img_dvb_word_translate_result);
        wordView = (TextView) findViewById(R.id.tv_dich_van_ban);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);

        tts = new TextToSpeech(this, this);

        // Keeps the soft keyboard closed when the screen opens; the delete button is where it is
        // forced open again.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AppHelper.setupHideKeyboard(getWindow().getDecorView().getRootView(), DichVanBanActivity.this);

        translator = new GoogleTranslator(this, this);

        setupAds();

        // Flips isSwapped and both labels together, so the direction shown matches the language
        // codes that translate and voice input use.
        swapLanguageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSwapped) {
                    isSwapped = true;
                    languageSourceView.setText("Việt");
                    languageTargetView.setText("Anh");
                } else {
                    isSwapped = false;
                    languageSourceView.setText("Anh");
                    languageTargetView.setText("Việt");
                }
            }
        });

        // Sends the current input with the pair chosen by isSwapped; the progress bar shown here
        // is hidden again by onSuccess or an onError method.
        translateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSwapped) {
                    translator.translate(inputEditText.getText().toString(), "en", "vi");
                } else {
                    translator.translate(inputEditText.getText().toString(), "vi", "en");
                }
                progressBar.setVisibility(View.VISIBLE);
            }
        });

        // The recognizer language follows the source side: English when not swapped, Vietnamese
        // when swapped.
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSwapped) {
                    startVoiceInput("en");
                } else {
                    startVoiceInput("vi");
                }
            }
        });

        // Returns to editing mode: clears the input, hides the result area and the word view,
        // shows the edit box again, gives it focus and forces the keyboard up.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputEditText.setText("");
                resultContainer.setVisibility(View.GONE);
                wordView.setText("");
                wordView.setVisibility(View.GONE);
                inputEditText.setVisibility(View.VISIBLE);
                inputEditText.requestFocus();
                inputEditText.setFocusableInTouchMode(true);
                InputMethodManager keyboard = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED);
            }
        });

        // Both speak buttons pass the "us" accent whatever the direction is, and both share the
        // single tts instance.
        speakInputButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AccentSpeaker().speak(DichVanBanActivity.this, inputEditText.getText().toString(), "us", tts);

            }
        });

        speakResultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AccentSpeaker().speak(DichVanBanActivity.this, resultView.getText().toString(), "us", tts);

            }
        });

        // The two copy buttons put the raw text of the input or of the result on the clipboard
        // under the label "copy" and confirm with a toast.
        copyInputButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("copy", inputEditText.getText());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(DichVanBanActivity.this, "Đã sao chép", Toast.LENGTH_SHORT).show();
            }
        });

        copyResultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("copy", resultView.getText());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(DichVanBanActivity.this, "Đã sao chép", Toast.LENGTH_SHORT).show();
            }
        });

        // The photo file is written to external storage, so the camera opens only after
        // TedPermission reports WRITE_EXTERNAL_STORAGE as granted; on denial nothing happens here
        // beyond the library's denied message.
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionListener permissionListener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        openCamera(FROM_CAMERA);
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                    }
                };
                TedPermission.with(DichVanBanActivity.this)
                        .setPermissionListener(permissionListener)
                        .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                        .setPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                        .check();


            }
        });

        // Clears the input before picking, so the text that recognition sets later replaces the
        // old content; the chosen image returns under FROM_GALLERY.
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputEditText.setText("");
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), FROM_GALLERY);
            }
        });

        // Copies the typed text into the read-only word view and hides the edit box, so each word
        // becomes clickable; the delete button is what switches back.
        wordTranslateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wordView.setText(inputEditText.getText().toString());
                wordView.setVisibility(View.VISIBLE);
                inputEditText.setVisibility(View.GONE);
                highlightWords(wordView, wordView.getText().toString());
            }
        });

        // Sets the result text again as plain text before word spans are added to it.
        wordTranslateResultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultView.setText(resultView.getText().toString());
                highlightWords(resultView, resultView.getText().toString());
            }
        });

    }

    /**
     * Shows the translated text and reveals the result area, which the delete button hides;
     * details is not used here.
     */
    @Override
    public void onSuccess(String translatedText, String details) {
        resultView.setText(translatedText);
        resultContainer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * With no network the message says there is no internet connection, otherwise it is a generic
     * retry message; either way it goes into the result area and is shown like a translation.
     */
    @Override
    public void onError(Throwable throwable, String details) {
        if (!AppHelper.isNetworkAvailable(this))
            resultView.setText("Không có kết nối internet");
        else
            resultView.setText("Có lỗi xảy ra, Vui lòng thử lại");
        resultContainer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(Exception e, String details) {
        // The request details, text included, are logged with the exception. Unlike the Throwable
        // overload, this one shows a toast and leaves the result area as it was.
        Crashlytics.log(details);
        Crashlytics.logException(e);
        Toast.makeText(this, "Có lỗi xảy ra, vui lòng thử lại", Toast.LENGTH_SHORT).show();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Launches the system speech recognizer for the given language tag; the recognized text comes
     * back to onActivityResult under FROM_VOICE. When no activity handles the intent, only a toast
     * is shown.
     */
    private void startVoiceInput(String language) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                getClass().getPackage().getName());
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
                language);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                "Say something…");
        try {
            startActivityForResult(intent, FROM_VOICE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(),
                    "Sorry! Your device doesn't support speech input",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Routes returns from four launched screens by request code. Camera and gallery images both go
     * to the crop screen first; the crop result is decoded into a bitmap and passed to text
     * recognition, which later fills the input and translates it. The gallery branch checks only
     * that data is present, not the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FROM_VOICE) {
            if (resultCode == RESULT_OK && null != data) {
                // The recognizer returns candidate transcriptions; only the first is used, and it
                // is translated at once in the same direction the translate button would use.
                ArrayList<String> result = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                inputEditText.setText(result.get(0));
                inputEditText.setSelection(inputEditText.getText().length());
                if (!isSwapped) {
                    translator.translate(inputEditText.getText().toString(), "en", "vi");
                } else {
                    translator.translate(inputEditText.getText().toString(), "vi", "en");
                }
                progressBar.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == FROM_CAMERA && resultCode == RESULT_OK) {
            // cameraImageUri is the file the camera was told to write, so that file is what gets
            // cropped.
            CropImage.activity(cameraImageUri)
                    .start(this);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            try {
                // Decodes the cropped image from its URI; if this throws, an empty toast is shown
                // and recognition is skipped.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.parse(result.getUri().toString()));
                recognizeText(bitmap);
            } catch (IOException e) {
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            Log.e("abc", "abc");
        } else if (requestCode == FROM_GALLERY && data != null) {
            CropImage.activity(data.getData())
                    .start(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any speech in progress and releases the engine before the activity is torn down.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        // Any status other than ERROR counts as ready, and the engine is then set to US English.
        if (status != TextToSpeech.ERROR) {
            tts.setLanguage(Locale.US);
        }
    }

    /**
     * Clickable span for one word. On click it looks the word up exactly in the dictionary
     * database and opens EnViActivity with the entry's word, full meaning and short meaning as
     * extras. Each span opens its own DictionaryDatabase on "anhviet_a.db" when it is created, so
     * highlighting a text creates one per word.
     */
    public class WordSpan extends ClickableSpan {
        String word;
        DictionaryDatabase database = new DictionaryDatabase(DichVanBanActivity.this, "anhviet_a.db");

        public WordSpan(String word) {
            this.word = word;
        }

        @Override
        public void onClick(View view) {
            WordMeaning2 wordMeaning = database.findExactWord(word);
            Intent intent = new Intent(DichVanBanActivity.this, EnViActivity.class);
            intent.putExtra("word", wordMeaning.getWord());
            intent.putExtra("mean", wordMeaning.getMean());
            intent.putExtra("shortMean", wordMeaning.getShortMean());
            startActivity(intent);
        }
    }

    /**
     * Runs on-device text recognition on the bitmap. Success passes the result to
     * showRecognizedText; failure writes a retry message into the input box and reports the
     * exception to Crashlytics without starting a translation.
     */
    private void recognizeText(Bitmap image) {
        FirebaseVisionImage visionImage = FirebaseVisionImage.fromBitmap(image);
        FirebaseVision.getInstance().getOnDeviceTextRecognizer().processImage(visionImage).addOnSuccessListener(new OnSuccessListener<FirebaseVisionText>() {
            @Override
            public void onSuccess(FirebaseVisionText result) {
                Log.e("abnn", "success " + result.getText());
                showRecognizedText(result);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("abnn", "fail " + e.getMessage());
                inputEditText.setText("Your network is slow, Please wait and try again after 30 seconds to 1 minute");
                Crashlytics.logException(e);
            }
        });
    }

    /**
     * Builds the input text from the recognized blocks and translates it: blocks are copied into a
     * new list, sorted, joined with newlines, stripped of the leading newline and passed to
     * joinLines. A null result leaves the text empty but still starts a translation, while an
     * empty block list writes "No text" and returns without translating.
     */
    private void showRecognizedText(FirebaseVisionText result) {
        String resultText = "";
        if (result != null) {
            List<FirebaseVisionText.TextBlock> blocks = result.getTextBlocks();
            if (blocks.size() == 0) {
                inputEditText.setText("No text");
                return;
            }
            List<FirebaseVisionText.TextBlock> sortedList = new ArrayList<>();
            for (int i = 0; i < blocks.size(); i++) {
                sortedList.add(blocks.get(i));
            }
            // Order blocks top to bottom, then left to right
            Collections.sort(sortedList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareTextBlocks((FirebaseVisionText.TextBlock) o1, (FirebaseVisionText.TextBlock) o2);
                }

                // Compares by the top edge of the bounding box, and by left edge when tops are
                // equal; for example tops 40 and 10 put the top-10 block first, and two blocks at
                // top 10 with lefts 200 and 30 put the left-30 one first.
                public int compareTextBlocks(FirebaseVisionText.TextBlock block1, FirebaseVisionText.TextBlock block2) {
                    if (block1.getBoundingBox().top == block2.getBoundingBox().top) {
                        return block1.getBoundingBox().left < block2.getBoundingBox().left ? -1 : 1;
                    } else {
                        return block1.getBoundingBox().top < block2.getBoundingBox().top ? -1 : 1;
                    }
                }
            });
            // Each block is prefixed with a newline, so blocks "A" and "B" give "\nA\nB", and the
            // replaceFirst below drops only that first newline, leaving "A\nB".
            for (int i = 0; i < sortedList.size(); i++) {
                resultText = resultText + "\n" + sortedList.get(i).getText();
            }
            resultText = resultText.replaceFirst("\n", "");
            resultText = joinLines(resultText);
        }
        inputEditText.setText(resultText);
        if (!isSwapped) {
            translator.translate(inputEditText.getText().toString(), "en", "vi");
        } else {
            translator.translate(inputEditText.getText().toString(), "vi", "en");
        }
        progressBar.setVisibility(View.VISIBLE);
        // Moves the cursor to the end of the new text half a second later, on the looper of the
        // thread that created this Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                inputEditText.setSelection(inputEditText.getText().length());
            }
        }, 500);
    }

    /**
     * Joins lines into one string. The first line is kept as it is, and each later non-empty line
     * is appended after a single space, since an empty string contains no one-character string;
     * empty lines are dropped. For example "Hello\n\nworld" splits into "Hello", "", "world" and
     * becomes "Hello world". A null input returns an empty string.
     */
    private String joinLines(String s) {
        if (s == null)
            return "";
        String lines[] = s.split("\n");
        String result = "";
        if (lines.length > 0)
            result = lines[0];
        if (lines.length > 1) {
            for (int i = 1; i < lines.length; i++) {
                if (lines[i].length() > 0) {
                    if ("".contains(lines[i].substring(0, 1))) {
                        result = result + "\n" + lines[i];
                    } else {
                        result = result + " " + lines[i];
                    }
                }
            }
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow is handled as a back press, so it gets the same slide
        // animation.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The slide transition is set right after the back press, and finish is then called
        // explicitly.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right_two, R.anim.slide_out_right);
        finish();
    }

    /**
     * Does nothing when the "removeAds" setting is on. Otherwise it initializes Mobile Ads,
     * requests an ad for the medium ad view and makes that view visible only once an ad has
     * loaded.
     */
    private void setupAds() {
        // add ads
        if (AppHelper.getSettings(this).getFlag("removeAds")) return;
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        final AdView adView = (AdView) findViewById(R.id.adView_medium);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Turns each space-separated piece of the text into a WordSpan, colors the whole text blue and
     * lets the view dispatch taps through LinkMovementMethod. Newlines get a space added after
     * them so the word after a line break is split off, while the word before it keeps the
     * newline: "hi\nyo" becomes "hi\n yo", giving "hi\n" at 0 to 3 and "yo" at 4 to 6.
     */
    private void highlightWords(TextView textView, String text) {
        text = text.replace("\n", "\n ");
        String words[] = text.split(" ");
        SpannableString spannableString = new SpannableString(text);
        int currentIndex = 0;
        for (int i = 0; i < words.length; i++) {

            // Searching from the end of the previous piece keeps a repeated word tied to its own
            // place; in "a b a" the second "a" is found at 4, not 0.
            int startIndex = text.indexOf(words[i], currentIndex);
            int endIndex = startIndex + words[i].length();
            currentIndex = endIndex;
            Log.e("abc", words[i] + " " + startIndex + " " + endIndex);
            spannableString.setSpan(new WordSpan(words[i]), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setTextSize(16);
        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight color keeps a tapped span from being painted with the selection
        // color.
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Opens the camera only when the device has one and some activity handles the capture intent.
     * The photo goes to a new file in the app's external Pictures folder, shared through
     * FileProvider with the given authority, and its path and URI are kept in fields for
     * onActivityResult. If the file cannot be created, nothing happens and no message is shown.
     */
    private void openCamera(int requestCode) {
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = createImageFile(this);
                if (photoFile != null) {
                    cameraImagePath = photoFile.getAbsolutePath();
                    // Continue only if the File was successfully created
                    cameraImageUri = FileProvider.getUriForFile(this, "com.garretor.example.baothuc", photoFile);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    grantUriPermissions(this, cameraIntent, cameraImageUri);
                    startActivityForResult(cameraIntent, requestCode);
                }
            } else {
                Toast.makeText(this, "Cannot access to camera", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Your device do" + "not have camera", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates an empty file in the app-specific external Pictures directory, named from the
     * current time plus the random suffix createTempFile adds; returns null when creation throws
     * IOException.
     */
    public static File createImageFile(Context context) {
        // Create an image file name
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile("image_" + System.currentTimeMillis(), ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Grants write access on the URI to every activity that resolves the intent with default
     * matching, so whichever camera app handles the capture can write the photo.
     */
    public static void grantUriPermissions(Context context, Intent intent, Uri uri) {
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }
}
