/*
 * Callback that GoogleAds invokes when an interstitial closes or none was ready.
 */
package com.example.ninesol.waterrinminder.Ads;

public interface InterstitialAdListener {

    void adClosed();
}
