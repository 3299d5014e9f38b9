/*
 * Stand-in for Firebase ML Vision's FirebaseVisionImage (not served from Maven Central).
 * SKELETON: issue 10 makes it work.
 */
package com.google.firebase.ml.vision.common;

import android.graphics.Bitmap;

public class FirebaseVisionImage {

    public static FirebaseVisionImage fromBitmap(Bitmap bitmap) {
        return new FirebaseVisionImage();
    }
}
