/*
 * Stand-in for Firebase ML Vision's FirebaseVisionText (not served from Maven Central).
 * The recognized text: b() is the whole text, a() its blocks; a block d has its text c() and its
 * bounding box d().
 */
package com.google.firebase.ml.vision.text;

import android.graphics.Rect;

import java.util.List;

public class FirebaseVisionText {

    private final String text;
    private final List<d> blocks;

    public FirebaseVisionText(String text, List<d> blocks) {
        this.text = text;
        this.blocks = blocks;
    }

    public String b() {
        return text;
    }

    public List<d> a() {
        return blocks;
    }

    public static class d {
        private final String text;
        private final Rect boundingBox;

        public d(String text, Rect boundingBox) {
            this.text = text;
            this.boundingBox = boundingBox;
        }

        public Rect d() {
            return boundingBox;
        }

        public String c() {
            return text;
        }
    }
}
