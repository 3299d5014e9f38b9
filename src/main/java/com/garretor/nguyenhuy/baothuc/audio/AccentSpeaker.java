package com.garretor.nguyenhuy.baothuc.audio;

import android.content.Context;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.garretor.nguyenhuy.baothuc.AppHelper;

import java.util.Locale;

public class AccentSpeaker {

    public AccentSpeaker(){

    }

    /**
     * Tries Oxford audio first for the given accent, "uk" or "us". Offline, it goes straight to
     * TTS in the current language.
     */
    public void speak( Context context,final String s, final String accent, final TextToSpeech tts){
        if(!AppHelper.isNetworkAvailable(context)){
            tts.speak(s, TextToSpeech.QUEUE_FLUSH, null);
            return;
        }
        //play here
        final OxfordAudioTask oxfordTask = new OxfordAudioTask();
        oxfordTask.execute(new String[]{s, accent});

        final CambridgeAudioTask cambridgeTask = new CambridgeAudioTask();



        //nếu sau 700ms ko load lên được audio là fail -> cancel  task trên, chạy task cambridge.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!oxfordTask.loaded){
                    oxfordTask.player.release();

                    //với us thì tiếp tục
                    if(accent.equals("us")){
                        cambridgeTask.execute(new String[]{s, accent});
                    }
                    else {
                        //với uk vẫn ko có thì phải làm tts à.
                        cambridgeTask.player.release();
                        tts.setLanguage(Locale.UK);
                        tts.speak(s, TextToSpeech.QUEUE_FLUSH, null);
                        tts.setLanguage(Locale.US);
                    }
                } else cambridgeTask.player.release();
            }
        },700);

        // At 1400 ms, only for "us" and only if neither task loaded, Cambridge is stopped and TTS
        // speaks. This gives Cambridge about 700 ms after it starts.
        Handler handler2 = new Handler();
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                //nếu cả 2 vẫn fail -> chạy TTS.
                if(!cambridgeTask.loaded && !oxfordTask.loaded){
                    //với us thì tiếp tục
                    if(accent.equals("us")) {
                        Log.e("abcf","zô run 2");
                        cambridgeTask.player.release();
                        tts.speak(s, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
            }
        },1400);
    }

}
