/*
 * Stand-in for Firebase ML Vision's FirebaseVisionText (not served from Maven Central).
 * The recognized text: getText() is the whole text, getTextBlocks() its blocks; a block has its text
 * getText() and its bounding box getBoundingBox().
 */
package com.google.firebase.ml.vision.text;

import android.graphics.Rect;

import java.util.List;

public class FirebaseVisionText {

    private final String text;
    private final List<TextBlock> blocks;

    public FirebaseVisionText(String text, List<TextBlock> blocks) {
        this.text = text;
        this.blocks = blocks;
    }

    public String getText() {
        return text;
    }

    public List<TextBlock> getTextBlocks() {
        return blocks;
    }

    public static class TextBlock {
        private final String text;
        private final Rect boundingBox;

        public TextBlock(String text, Rect boundingBox) {
            this.text = text;
            this.boundingBox = boundingBox;
        }

        public Rect getBoundingBox() {
            return boundingBox;
        }

        public String getText() {
            return text;
        }
    }
}
