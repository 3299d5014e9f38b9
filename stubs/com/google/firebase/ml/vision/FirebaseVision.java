/*
 * Stand-in for Firebase ML Vision's FirebaseVision and its text recognizer (not served from Maven
 * Central). The recognizer hands the image to Tesseract through Tess4J (Maven Central), with
 * Debian's tesseract-ocr and its English and Vietnamese data, on a background thread, and
 * completes the Task with the text blocks and their bounding boxes.
 */
package com.google.firebase.ml.vision;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.text.FirebaseVisionText;

import net.sourceforge.tess4j.ITessAPI;
import net.sourceforge.tess4j.Tesseract;
import net.sourceforge.tess4j.Word;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class FirebaseVision {

    static final String TESSDATA = "/usr/share/tesseract-ocr/5/tessdata";

    /**
     * Each call builds a new object, unlike Firebase, whose getInstance returns the one shared
     * instance for the default app.
     */
    public static FirebaseVision getInstance() {
        return new FirebaseVision();
    }

    public TextRecognizer getOnDeviceTextRecognizer() {
        return new TextRecognizer();
    }

    public static class TextRecognizer {
        public Task<FirebaseVisionText> processImage(FirebaseVisionImage image) {
            final Task<FirebaseVisionText> task = new Task<>();
            final Bitmap bitmap = image.getBitmap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.setResult(recognize(bitmap));
                    } catch (Exception e) {
                        task.setException(e);
                    } catch (Error e) {
                        task.setException(new RuntimeException(e));
                    }
                }
            }).start();
            return task;
        }

        private static FirebaseVisionText recognize(Bitmap bitmap) throws Exception {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            img.setRGB(0, 0, w, h, pixels, 0, w);

            Tesseract tesseract = new Tesseract();
            tesseract.setDatapath(TESSDATA);
            tesseract.setLanguage("eng+vie");
            List<FirebaseVisionText.TextBlock> blocks = new ArrayList<>();
            StringBuilder text = new StringBuilder();
            for (Word word : tesseract.getWords(img, ITessAPI.TessPageIteratorLevel.RIL_BLOCK)) {
                String blockText = word.getText().trim();
                if (blockText.isEmpty()) continue;
                java.awt.Rectangle r = word.getBoundingBox();
                blocks.add(new FirebaseVisionText.TextBlock(blockText, new Rect(r.x, r.y, r.x + r.width, r.y + r.height)));
                text.append(text.length() > 0 ? "\n" : "").append(blockText);
            }
            return new FirebaseVisionText(text.toString(), blocks);
        }
    }
}
