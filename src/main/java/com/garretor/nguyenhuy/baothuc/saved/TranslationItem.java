package com.garretor.nguyenhuy.baothuc.saved;

/**
 * One indexed line of text with its pronunciation and an optional translation.
 */
public class TranslationItem {

    public int index;
    public String text;
    public String pronunciation;
    public String translation;

    /**
     * This constructor leaves translation null, so getTranslation returns null until the field is
     * assigned directly.
     */
    public TranslationItem(int index, String text, String pronunciation){
        this.index = index;
        this.text = text;
        this.pronunciation = pronunciation;

    }

    public String getText() {
        return text;
    }

    public String getTranslation() {
        return translation;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public TranslationItem(int index, String text, String pronunciation, String translation){
        this.index = index;
        this.text = text;
        this.pronunciation = pronunciation;
        this.translation = translation;

    }
}
