package com.garretor.nguyenhuy.baothuc.Activity.MeanSearch.ViToEn;

import android.support.v7.app.AppCompatActivity;

// SKELETON: to be filled in by its issue.
public class ViEnActivity extends AppCompatActivity {
}
