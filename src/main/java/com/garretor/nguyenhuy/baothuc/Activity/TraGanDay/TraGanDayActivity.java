package com.garretor.nguyenhuy.baothuc.Activity.TraGanDay;

import android.support.v7.app.AppCompatActivity;

// SKELETON: to be filled in by its issue.
public class TraGanDayActivity extends AppCompatActivity {
}
