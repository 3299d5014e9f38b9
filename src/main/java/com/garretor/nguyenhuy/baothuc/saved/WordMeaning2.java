package com.garretor.nguyenhuy.baothuc.saved;

/**
 * Holds a word, its full meaning and its short meaning. Only the full meaning has a setter.
 */
public class WordMeaning2 {

    private String word;
    private String mean;
    private String shortMean;

    public WordMeaning2(String word, String mean, String shortMean){
        this.word = word;
        this.mean = mean;
        this.shortMean = shortMean;
    }

    public String getWord(){
        return this.word;
    }
    public String getMean(){
        return this.mean;
    }
    public String getShortMean(){
        return this.shortMean;
    }
    public void setMean(String mean){
        this.mean = mean;
    }


}
