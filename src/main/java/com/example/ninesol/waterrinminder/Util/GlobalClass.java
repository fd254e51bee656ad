package com.example.ninesol.waterrinminder.Util;

import android.app.Application;

import com.example.ninesol.waterrinminder.Ads.InterstitialAdSingleton;

public class GlobalClass extends Application {
    @Override
    public void onCreate() {
        // The superclass call must come first; the ad singleton is built from this application
        // context, so it outlives any activity.
        super.onCreate();
        // this is call when you app start , load the first intertitial ad
        InterstitialAdSingleton mInterstitialAdSingleton = InterstitialAdSingleton.getInstance(this);
        mInterstitialAdSingleton.firstInterstitialLoad();

    }
}
