/*
 * Stand-in for Firebase Analytics, which no registry here serves: the current screen it is told
 * goes to the log under the tag "FirebaseAnalytics" instead of to a server.
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Log.i(TAG, "screen: " + screenName + " (" + activity.getClass().getSimpleName() + ")");
    }
}
