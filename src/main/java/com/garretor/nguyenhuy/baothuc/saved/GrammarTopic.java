package com.garretor.nguyenhuy.baothuc.saved;

/**
 * One grammar topic of the list: its Vietnamese title and the key that ChiTietNguPhapActivity
 * looks its text up by.
 */
public class GrammarTopic {

    private String title;
    private String topicKey;

    public GrammarTopic(String title, String topicKey){
        this.title = title;
        this.topicKey = topicKey;
    }

    public String getTitle(){
        return this.title;
    }
    public String getTopicKey(){
        return this.topicKey;
    }
}
