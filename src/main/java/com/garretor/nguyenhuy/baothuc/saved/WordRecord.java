package com.garretor.nguyenhuy.baothuc.saved;

/**
 * Holds an irregular verb: its first, second and third forms and its meaning. All fields are public
 * and can be reassigned.
 */
public class WordRecord {

    public String v1;
    public String v2;
    public String v3;
    public String vi;

    public WordRecord(String v1, String v2, String v3, String vi){
        this.v1 = v1;
        this.v2 = v2;
        this.v3 = v3;
        this.vi = vi;
    }

}
