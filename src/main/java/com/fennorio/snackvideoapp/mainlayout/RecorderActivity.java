/*
 * Only sets the recorder layout; it extends AppCompatActivity directly, so the ad setup in
 * BaseActivity does not run here.
 */
package com.fennorio.snackvideoapp.mainlayout;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fennorio.snackvideoapp.R;

public class RecorderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder);
    }
}
