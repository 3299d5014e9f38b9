/*
 * Immutable pair of a word and its meaning: both fields are private, set once in the constructor
 * and read only through getters.
 */
package com.garretor.nguyenhuy.baothuc.saved;

public class WordMeaning {

    private String word;
    private String meaning;

    public WordMeaning(String word, String meaning){
        this.word = word;
        this.meaning = meaning;
    }

    public String getWord(){
        return this.word;
    }
    public String getMeaning(){
        return this.meaning;
    }


}
