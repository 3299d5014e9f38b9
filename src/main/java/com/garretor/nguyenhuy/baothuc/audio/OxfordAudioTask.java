/*
 * Builds the Oxford Learner's Dictionaries file name for a word and an accent, then downloads and
 * plays that MP3 on a background thread with the task's MediaPlayer. The accent, us or uk, picks
 * both the file suffix and the us_pron or uk_pron folder in the URL. loaded turns true only after
 * playback has started.
 */
package com.garretor.nguyenhuy.baothuc.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;

public class OxfordAudioTask extends AsyncTask {

    MediaPlayer player = new MediaPlayer();
    volatile boolean loaded = false;

    @Override
    protected Object doInBackground(Object[] objects) {
        String[] s = (String[]) objects;
        return loadAudio(s);
    }

    protected Void loadAudio (String...word) {
        String s = word[0];
        String accent = word[1];
        String fileName;
        //format link nếu là uk
        if(accent.equals("uk")){
            if(s.contains("-")){
                fileName = s.replace("-","_") + "_1_gb_1";
                Log.e("abcf","có dấu -"+fileName);
            }
            else {
                fileName = s+"__gb_1";
            }
            //uk và chỉ bắt nghe chữ cái.
            if(word[0].length() == 1){
                fileName = word[0]+"_1_gb_1_abbr";
            }
        }else {
            if(s.contains("-")){
                fileName = s.replace("-","_") + "_1_us_1";
            }
            else {
                fileName = s+"__us_1";
            }
        }



        // The folders nest by the first one, three and five characters of the file name. Every
        // suffix above is at least six characters long, so these substrings always exist. For
        // example, run__us_1 gives r, run and run__.
        String prefix1 = fileName.substring(0,1);
        String prefix3 = fileName.substring(0,3);
        String prefix5 = fileName.substring(0,5);

        loaded = false;

        Log.e("abcf","https://www.oxfordlearnersdictionaries.com/media/english/"+accent+"_pron/"+prefix1+"/"+prefix3+"/"+prefix5+"/"+fileName+".mp3");
        try {
            Log.e("abcr","load mp3");
            //download audio mp3 từ oxford

            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            //dynamic method format linl mp3.
            player.setDataSource("https://www.oxfordlearnersdictionaries.com/media/english/"+accent+"_pron/"+prefix1+"/"+prefix3+"/"+prefix5+"/"+fileName+".mp3");

            player.prepare();
            player.start();


            Log.e("abcf","load mp3 complete");
            loaded = true;
        }catch (Exception e){
            Log.e("abcr","load mp3 fail");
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
