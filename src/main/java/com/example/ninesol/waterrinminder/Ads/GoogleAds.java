/*
 * Drives a banner AdView and an interstitial ad. For the banner, startAdsCall starts a loop on
 * adsHandler that loads a new ad every 30 seconds while online and only checks the network again
 * every 10 seconds while offline. stopAdsCall ends the loop and pauses the view, and destroyAds
 * releases it. The banner listener hides the view when a load fails and shows it when one
 * succeeds. For interstitials, callInterstetialAds loads an ad and can show it once it is loaded.
 * showInterstetialAds shows a loaded ad and starts loading the next, and
 * InterstitialAdListener.adClosed fires when the ad closes or when none was ready.
 */
package com.example.ninesol.waterrinminder.Ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.example.ninesol.waterrinminder.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class GoogleAds {
    private Context context;
    private AdView adview;
    private static final String LOG_TAG = "Ads";
    private InterstitialAd mInterstitialAd;

    /**
     * isShowInterstitial is set by callInterstetialAds and showInterstetialAds and cleared by
     * cancelIntersitialAds; a load that finishes while it is false is kept but not shown on its
     * own.
     */
    private boolean isShowInterstitial = false, isInterstitialLoaded = false;
    private InterstitialAdListener listener = null;

    /**
     * Built with no looper argument, so it posts to the looper of the thread that creates this
     * object, and the refresh loop runs on that thread.
     */
    private final Handler adsHandler = new Handler();


    /**
     * Delay before the next refresh; updateUIAds sets it to 30000 ms when online or 10000 ms when
     * offline before every reschedule.
     */
    private int timerValue = 3000;
    private int googleAdRefreshTime = 30000; // i.e., 30 seconds
    private int networkRefreshTime = 10000; // I.e., 10 seconds


    /**
     * Interstitial-only constructor: adview stays null, so the banner methods need the
     * two-argument constructor.
     */
    public GoogleAds(Context context) {
        this.context = context;

        isInterstitialLoaded = false;
    }

    public GoogleAds(Context context, AdView adview) {
        this.context = context;
        this.adview = adview;

        // Starts hidden when offline, so an empty banner takes no space; onAdLoaded makes it
        // visible again.
        if (isNetworkConnected()) {
            this.adview.setVisibility(View.VISIBLE);
        } else {
            this.adview.setVisibility(View.GONE);
        }

        setAdsListener();
    }

    public void startAdsCall() {
        Log.i(LOG_TAG, "Starts");

        if (isNetworkConnected()) {
            adview.setVisibility(View.VISIBLE);
        } else {
            adview.setVisibility(View.GONE);
        }

        adview.resume();

        // Removing first keeps repeated start calls from running two refresh loops at once, and
        // the zero delay makes the first load happen right away.
        adsHandler.removeCallbacks(sendUpdatesToUI);

        adsHandler.postDelayed(sendUpdatesToUI, 0);
    }

    public void stopAdsCall() {
        Log.e(LOG_TAG, "Ends");

        adsHandler.removeCallbacks(sendUpdatesToUI);

        adview.pause();
    }

    public void destroyAds() {
        Log.e(LOG_TAG, "Destroy");

        // adview becomes null here, so stopAdsCall has to remove the posted refresh first, and no
        // banner method may run afterwards.
        adview.destroy();
        adview = null;
    }

    private Runnable sendUpdatesToUI = new Runnable() {
        public void run() {
            Log.v(LOG_TAG, "Recall");

            updateUIAds();
        }
    };

    /**
     * Each run loads only when a network is up and then posts itself again; online it loads and
     * waits 30000 ms, offline it skips the load and checks again after 10000 ms.
     */
    private final void updateUIAds() {

        if (isNetworkConnected()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adview.loadAd(adRequest);

            timerValue = googleAdRefreshTime;
        } else {
            timerValue = networkRefreshTime;
        }

        adsHandler.removeCallbacks(sendUpdatesToUI);
        adsHandler.postDelayed(sendUpdatesToUI, timerValue);
    }

    private void setAdsListener() {
        adview.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.d(LOG_TAG, "onAdClosed");

            }

            @Override
            public void onAdFailedToLoad(int error) {
                String message = "onAdFailedToLoad: " + getErrorReason(error);
                Log.d(LOG_TAG, message);

                adview.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {
                Log.d(LOG_TAG, "onAdLeftApplication");

            }

            @Override
            public void onAdOpened() {
                Log.d(LOG_TAG, "onAdOpened");

            }

            @Override
            public void onAdLoaded() {
                Log.d(LOG_TAG, "onAdLoaded");

                adview.setVisibility(View.VISIBLE);
            }
        });
    }


    private boolean isNetworkConnected() {

        ConnectivityManager mgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = mgr.getActiveNetworkInfo();

        // getActiveNetworkInfo gives null when there is no active network, and that counts as
        // offline.
        return netInfo != null && netInfo.isConnected() && netInfo.isAvailable();
    }

    /**
     * Maps the four known AdRequest error codes to short text for logging; any other code gives an
     * empty string.
     */
    private String getErrorReason(int errorCode) {
        String errorReason = "";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
        }
        return errorReason;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Each call replaces mInterstitialAd with a new instance and starts a load; chkShowAd decides
     * whether onAdLoaded shows the ad right away, still subject to isShowInterstitial.
     */
    public void callInterstetialAds(final String adId, final boolean chkShowAd) {

        isInterstitialLoaded = false;

        isShowInterstitial = true;

        mInterstitialAd = new InterstitialAd(context);

        mInterstitialAd.setAdUnitId(adId);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        mInterstitialAd.loadAd(adRequestBuilder.build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                Log.v("interstitial Ad", "Loaded");

                isInterstitialLoaded = true;

                if (chkShowAd && isShowInterstitial){
                    showInterstetialAds();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                isInterstitialLoaded = false;
                // A failed load at once starts a new load with the same id and flag, so loading
                // repeats until one succeeds.
                callInterstetialAds(adId, chkShowAd);

                String message = "onAdFailedToLoad: " + getErrorReason(errorCode);
                Log.d(LOG_TAG, message);
            }

            @Override
            public void onAdClosed() {
                Log.d("interstitial Ad", "Closed");

                isInterstitialLoaded = false;

                if(listener != null) {
                    listener.adClosed();
                }
            }
        });
    }

    /**
     * mInterstitialAd must first be created by callInterstetialAds. The loaded flag is cleared up
     * front, so isInterstitialAdLoaded reads false until the next ad finishes loading.
     */
    public void showInterstetialAds() {
        isShowInterstitial = true;
        isInterstitialLoaded = false;

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // Preloads the next ad from the resource id with chkShowAd false, so it is kept ready
            // for a later call instead of being shown.
            callInterstetialAds(context.getResources().getString(R.string.admob_interstitial_id), false);
        } else {

            Log.e("interstitial Ad", "No Ad");

            // With no ad ready the listener still gets adClosed, so callers carry on just as they
            // do after an ad is dismissed.
            if(listener != null) {
                listener.adClosed();
            }
        }
    }

    public void cancelIntersitialAds(){
        isShowInterstitial = false;
    }

    public boolean isInterstitialAdLoaded(){
        return isInterstitialLoaded;
    }
}
