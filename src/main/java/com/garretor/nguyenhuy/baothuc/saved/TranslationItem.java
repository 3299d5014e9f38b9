package com.garretor.nguyenhuy.baothuc.saved;

/**
 * One numbered word with its meaning and an optional phonetic.
 */
public class TranslationItem {

    public int index;
    public String text;
    public String meaning;
    public String phonetic;

    /**
     * This constructor leaves phonetic null, so getPhonetic returns null until the field is
     * assigned directly.
     */
    public TranslationItem(int index, String text, String meaning){
        this.index = index;
        this.text = text;
        this.meaning = meaning;

    }

    public String getText() {
        return text;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public String getMeaning() {
        return meaning;
    }

    public TranslationItem(int index, String text, String meaning, String phonetic){
        this.index = index;
        this.text = text;
        this.meaning = meaning;
        this.phonetic = phonetic;

    }
}
