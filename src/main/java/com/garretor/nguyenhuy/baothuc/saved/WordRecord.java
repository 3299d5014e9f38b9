package com.garretor.nguyenhuy.baothuc.saved;

/**
 * Holds a word with its language, phonetic text and audio reference. All fields are public and can
 * be reassigned.
 */
public class WordRecord {

    public String word;
    public String language;
    public String phonetic;
    public String audio;

    public WordRecord(String word, String language, String phonetic, String audio){
        this.word = word;
        this.language = language;
        this.phonetic = phonetic;
        this.audio = audio;
    }

}
