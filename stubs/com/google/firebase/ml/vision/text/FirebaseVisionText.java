/*
 * Stand-in for Firebase ML Vision's FirebaseVisionText (not served from Maven Central).
 * SKELETON: issue 10 makes it work.
 */
package com.google.firebase.ml.vision.text;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class FirebaseVisionText {

    public String b() {
        return "";
    }

    public List<d> a() {
        return new ArrayList<>();
    }

    public static class d {
        public Rect d() {
            return new Rect();
        }

        public String c() {
            return "";
        }
    }
}
