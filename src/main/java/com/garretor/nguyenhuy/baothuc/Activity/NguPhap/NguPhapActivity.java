package com.garretor.nguyenhuy.baothuc.Activity.NguPhap;

import android.support.v7.app.AppCompatActivity;

// SKELETON: to be filled in by its issue.
public class NguPhapActivity extends AppCompatActivity {
}
