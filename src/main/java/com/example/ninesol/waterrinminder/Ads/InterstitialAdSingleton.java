package com.example.ninesol.waterrinminder.Ads;

import android.content.Context;

import com.example.ninesol.waterrinminder.R;

/**
 * One interstitial for the whole app, built from the application context so that it outlives any
 * activity; the first load starts when the app starts and is shown later on demand.
 */
public class InterstitialAdSingleton {

    private static InterstitialAdSingleton instance;

    private Context context;
    private GoogleAds googleAds;

    private InterstitialAdSingleton(Context context) {
        this.context = context;
        googleAds = new GoogleAds(context);
    }

    public static InterstitialAdSingleton getInstance(Context context) {
        if (instance == null) {
            instance = new InterstitialAdSingleton(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Loads without showing, so an ad is ready when showInterstitial is first called.
     */
    public void firstInterstitialLoad() {
        googleAds.callInterstetialAds(context.getResources().getString(R.string.admob_interstitial_id), false);
    }

    public void showInterstitial() {
        googleAds.showInterstetialAds();
    }
}
