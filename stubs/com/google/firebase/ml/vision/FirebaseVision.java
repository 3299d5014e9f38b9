/*
 * Stand-in for Firebase ML Vision's FirebaseVision (not served from Maven Central).
 * SKELETON: issue 10 makes it work.
 */
package com.google.firebase.ml.vision;

import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.text.FirebaseVisionText;

public class FirebaseVision {

    public static FirebaseVision getInstance() {
        return new FirebaseVision();
    }

    public TextRecognizer b() {
        return new TextRecognizer();
    }

    public static class TextRecognizer {
        public Task<FirebaseVisionText> a(FirebaseVisionImage image) {
            return new Task<>();
        }
    }
}
