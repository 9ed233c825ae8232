package com.fennorio.snackvideoapp.utils;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppLovin ad network, which is not rebuilt here: its SDK would call ad servers.
 * It keeps the ad unit id it was set up with and has no interstitial to show.
 */
public class AdNetwork {

    private static AdNetwork instance;

    private String adUnitId;

    public static synchronized AdNetwork getInstance(Context context) {
        if (instance == null) {
            instance = new AdNetwork();
        }
        return instance;
    }

    public void initApplovinAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void showApplovinInterstitial() {
        Log.i("AdNetwork", "no interstitial to show for " + adUnitId);
    }
}
