package com.garretor.nguyenhuy.baothuc.saved;

/**
 * Plain holder for one alarm. All fields are public, and every field except order is stored as a
 * string.
 */
public class Alarm {
    public int order;
    public String title;
    public String time;
    public String repeat;
    public String sound;

    public Alarm(int order, String title, String time, String repeat, String sound){
        this.order = order;
        this.title = title;
        this.time = time;
        this.repeat = repeat;
        this.sound = sound;
    }
}
