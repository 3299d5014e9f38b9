package com.garretor.nguyenhuy.baothuc.Activity.MeanSearch.EnToVi;

import android.support.v7.app.AppCompatActivity;

import com.garretor.nguyenhuy.baothuc.saved.WordMeaning2;

// SKELETON: issue 4 fills this in.
public class EnViActivity extends AppCompatActivity implements WordClickListener {

    public WordMeaning2 getCurrentWord() {
        return null;
    }

    @Override
    public void onWordSelected(String word) {
    }
}
