/*
 * Base screen that prepares the ad network in onCreate with the ad id string resource and gives
 * subclasses showAd(), which displays an interstitial through the same AdNetwork instance.
 */
package com.fennorio.snackvideoapp.startup;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fennorio.snackvideoapp.R;
import com.fennorio.snackvideoapp.utils.AdNetwork;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdNetwork.getInstance(this).initApplovinAd(getString(R.string.ad_id));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void showAd() {
        AdNetwork.getInstance(this).showApplovinInterstitial();
    }
}
