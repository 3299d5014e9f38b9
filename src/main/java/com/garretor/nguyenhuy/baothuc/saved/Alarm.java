package com.garretor.nguyenhuy.baothuc.saved;

/**
 * Plain holder for one saved-word row: order is the row id, then the English word, its phonetic,
 * the Vietnamese meaning and the word type. All fields are public, and every field except order
 * is stored as a string.
 */
public class Alarm {
    public int order;
    public String en;
    public String pa;
    public String vn;
    public String hinh;

    public Alarm(int order, String en, String pa, String vn, String hinh){
        this.order = order;
        this.en = en;
        this.pa = pa;
        this.vn = vn;
        this.hinh = hinh;
    }
}
