/*
 * Says a word or phrase aloud, preferring a recorded clip over text-to-speech. With no network it
 * speaks through TTS at once. Otherwise it starts a GithubAudioTask and, 1200 ms later on the
 * calling thread's looper, stops the player and falls back to TTS if the clip has not started.
 */
package com.garretor.nguyenhuy.baothuc.audio;

import android.content.Context;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.garretor.nguyenhuy.baothuc.AppHelper;

public class Speaker {
    public Speaker(){

    }

    public void speak(Context context, final String s, final TextToSpeech tts){
        if(!AppHelper.isNetworkAvailable(context)){
            tts.speak(s,TextToSpeech.QUEUE_FLUSH, null);
            return;
        }
        //play here
        final GithubAudioTask task = new GithubAudioTask();
        task.execute(new String[]{s});

        //nếu sau 1200ms ko load lên được audio là fail -> cancel  task trên, chạy TTS.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("abc","compete chua:......."+ task.loaded);
                // A clip that is still buffering at this point counts as failed, because loaded is
                // set only after start returns.
                if(!task.loaded){
                    task.player.stop();
                    tts.speak(s,TextToSpeech.QUEUE_FLUSH, null);
                    Log.e("abc","tts.......");
                }
            }
        },1200);
    }

}
