/*
 * Chooses at creation between home and onboarding. A zero user-info flag in
 * SharedPreferencesValues starts UserInfoActivity and finishes before any layout exists. Otherwise
 * it inflates the home layout, makes the toolbar the action bar, reports "Home Screen" and wraps
 * the banner AdView in GoogleAds. The options menu maps each item id to one screen. The lifecycle
 * callbacks start, stop and destroy the banner in step with resume, pause and destroy.
 */
package com.example.ninesol.waterrinminder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.example.ninesol.waterrinminder.Activities.AboutUsActivity;
import com.example.ninesol.waterrinminder.Activities.AlarmReminderActivity;
import com.example.ninesol.waterrinminder.Activities.DrinkLogActivity;
import com.example.ninesol.waterrinminder.Activities.HelpActivity;
import com.example.ninesol.waterrinminder.Activities.UserInfoActivity;
import com.example.ninesol.waterrinminder.Ads.GoogleAds;
import com.example.ninesol.waterrinminder.Analytics.AnalyticsClass;
import com.example.ninesol.waterrinminder.Util.SharedPreferencesValues;
import com.google.android.gms.ads.AdView;

/**
 * The home screen, which hosts HomeFragment; its menu opens every other screen. Until onboarding
 * has set the user-info flag, it sends the user to User Information instead.
 */
public class MainActivity extends AppCompatActivity {

    GoogleAds googleAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning before setContentView means findViewById is never reached and googleAds stays
        // null, which the lifecycle checks below depend on.
        if (new SharedPreferencesValues(this).getUserInfo() == 0) {
            startActivity(new Intent(this, UserInfoActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar1);
        // Because this toolbar becomes the action bar, the menu inflated in onCreateOptionsMenu
        // appears on it, and the tests read the menu from toolbar1.
        setSupportActionBar(toolbar);

        AnalyticsClass analyticsClass = new AnalyticsClass(this);
        analyticsClass.sendScreenAnalytics(MainActivity.this, "Home Screen");

        // GoogleAds only receives the banner view here; loading begins when onResume calls
        // startAdsCall.
        googleAds = new GoogleAds(this, (AdView) findViewById(R.id.adView));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the menu show, and items appear in the order R.menu.main declares
        // them.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled id starts its screen and returns true; any other id falls through to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.menu_drink_log:
                startActivity(new Intent(this, DrinkLogActivity.class));
                return true;
            case R.id.menu_reminder:
                startActivity(new Intent(this, AlarmReminderActivity.class));
                return true;
            case R.id.menu_user_info:
                startActivity(new Intent(this, UserInfoActivity.class));
                return true;
            case R.id.menu_help:
                startActivity(new Intent(this, HelpActivity.class));
                return true;
            case R.id.menu_about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // The banner reloads while the screen is in front; googleAds is null when onCreate redirected.
    @Override
    protected void onResume() {
        super.onResume();
        if (googleAds != null) {
            googleAds.startAdsCall();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (googleAds != null) {
            // Banner loading stops while another screen covers this one, and onResume restarts it
            // on return.
            googleAds.stopAdsCall();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (googleAds != null) {
            googleAds.destroyAds();
        }
    }
}
