package com.garretor.nguyenhuy.baothuc.Activity.Main;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garretor.nguyenhuy.baothuc.saved.WordMeaning2;

import java.util.ArrayList;

// SKELETON: issue 12 fills this in.
public class SearchResultAdapter extends BaseAdapter {

    public SearchResultAdapter(Context context, ArrayList<WordMeaning2> results, TextToSpeech tts) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
