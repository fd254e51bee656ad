/*
 * Wraps the Firebase Analytics instance for a context and reports, on each call, the screen an
 * activity shows under the given name.
 */
package com.example.ninesol.waterrinminder.Analytics;

import android.app.Activity;
import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Reports which screen the user sees to Firebase Analytics.
 */
public class AnalyticsClass {

    private FirebaseAnalytics mFirebaseAnalytics;

    public AnalyticsClass(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void sendScreenAnalytics(Activity activity, String screenName) {
        // Null as the third argument leaves the screen class at Firebase's default, which is the
        // activity's own class.
        mFirebaseAnalytics.setCurrentScreen(activity, screenName, null);
    }
}
