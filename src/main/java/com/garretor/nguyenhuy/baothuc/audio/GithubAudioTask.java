/*
 * Turns a phrase into a camelCase file name, then streams that MP3 from a raw file host on a
 * background thread and plays it through the task's MediaPlayer. loaded reports whether playback
 * started.
 */
package com.garretor.nguyenhuy.baothuc.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;

public class GithubAudioTask extends AsyncTask{

    MediaPlayer player = new MediaPlayer();
    boolean loaded = false;

    @Override
    protected Object doInBackground(Object[] objects) {
        String[] s = (String[]) objects;
        return loadAudio(s);
    }

    protected Void loadAudio (String... word) {
        String s = word[0];
        String fileName;
        loaded = false;

        //format filename
        String[] words = s.trim().split(" +");
        String name = "";
        // The first word gets a lowercase first letter and each later word an uppercase one. Every
        // non-alphanumeric character is then stripped and _2 is appended. For example, make up
        // becomes makeUp and then makeUp_2.
        for(int i= 0;i< words.length; i++){
            if(i == 0){
                name += words[i].substring(0,1).toLowerCase()
                        + words[i].substring(1);
            }else {
                name+= words[i].substring(0,1).toUpperCase()
                        + words[i].substring(1);
            }
        }
        name.trim();
        name = name.replaceAll("[^a-zA-Z0-9]+","");
        fileName = name + "_2";


        // reset puts the player back in its idle state, which is the only state in which
        // setDataSource is accepted.
        player.reset();
        //link dataset MP3 từ git.
        String url = "https://raw.githubusercontent.com/example-user/audioFile/master/audio/"+fileName+".mp3";

        try {
            Log.e("abcr","load mp3");
            //download audio

            player.setAudioStreamType(AudioManager.STREAM_MUSIC);

            player.setDataSource(url);

            // prepare blocks this background thread until enough of the stream is buffered, and it
            // throws if the file cannot be fetched; in that case loaded stays false.
            player.prepare();
            player.start();


            Log.e("abcf","load mp3 complete");
            loaded=true;
        }catch (Exception e){
            Log.e("abcr","load mp3 fail");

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
