/*
 * Lazily makes one process-wide manager whose single field holds the current interstitial; getAd
 * returns null until createAd has run at least once.
 */
package com.zalbeza.weightprank;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the interstitial shared by all screens: each screen shows the one loaded before it, then
 * asks for the next.
 */
public class AdManager {

    private static AdManager instance;
    private InterstitialAd interstitialAd;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void createAd(Context context) {
        // Each call replaces the held ad, so a screen must show the old one through getAd before
        // calling this.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public InterstitialAd getAd() {
        return interstitialAd;
    }
}
