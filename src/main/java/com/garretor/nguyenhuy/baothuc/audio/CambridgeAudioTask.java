/*
 * Fetches a word's pronunciation MP3 from the Cambridge dictionary site on a background thread and
 * plays it with the task's own MediaPlayer. loaded becomes true only once prepare and start have
 * both returned, so a caller polling it from another thread can tell a playing clip from a failed
 * or still loading one.
 */
package com.garretor.nguyenhuy.baothuc.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;

public class CambridgeAudioTask extends AsyncTask {

    MediaPlayer player = new MediaPlayer();
    /**
     * volatile so that a write made on the background thread is seen by the thread that polls it.
     */
    volatile boolean loaded = false;

    @Override
    protected Object doInBackground(Object[] objects) {
        String[] s = (String[]) objects;
        return loadAudio(s);
    }

    protected Void loadAudio (String...word) {
        String s = word[0];
        String accent = word[1];
        // Padding with underscores makes the three prefixes below exist even for short words: go
        // becomes go______, which gives g, go_ and go___.
        String fileName = s + "______";



        String prefix1 = fileName.substring(0,1);
        String prefix3 = fileName.substring(0,3);
        String prefix5 = fileName.substring(0,5);

        loaded = false;

        Log.e("abcr","https://dictionary.cambridge.org/us/media/english/us_pron/"+prefix1+"/"+prefix3+"/"+prefix5+"/"+word[0]+".mp3");
        try {

            Log.e("abcr","load mp3 2 ");
            //download audio mp3 từ cambridge

            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            //dynamic method format linl mp3.
            player.setDataSource("https://dictionary.cambridge.org/us/media/english/us_pron/"+prefix1+"/"+prefix3+"/"+prefix5+"/"+word[0]+".mp3");

            player.prepare();
            player.start();


            Log.e("abcf","load mp3 complete 2");
            loaded = true;
        }catch (Exception e){
            Log.e("abcf","load mp3 fail  2 ");
            player.release();

        }

        //auto release.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
            }
        });
        return null;
    }

}
