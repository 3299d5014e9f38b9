/*
 * Pairs a word with its meaning and a numeric level. The two-argument constructor leaves level at
 * 0, the int default. The fields are package-visible and are read through getters.
 */
package com.garretor.nguyenhuy.baothuc.saved;

public class LeveledWord {

    String word;
    String meaning;
    int level;

    public LeveledWord(String word, String meaning){
        this.word = word;
        this.meaning = meaning;
    }

    public LeveledWord(String word, String meaning, int level){
        this.word = word;
        this.meaning = meaning;
        this.level = level;
    }

    public String getWord() {
        return word;
    }

    public String getMeaning() {
        return meaning;
    }

    public int getLevel() {
        return level;
    }
}
