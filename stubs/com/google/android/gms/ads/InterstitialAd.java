/*
 * Stand-in for the full-screen ad of Google's ad SDK, which no registry here serves. No ad service
 * is reachable, so a load never fills: isLoaded stays false and no callback comes.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
