/*
 * Shows a static About Us screen. It installs the layout's toolbar as the action bar, gives it a
 * title, reports the screen to AnalyticsClass and loads a banner ad. showBanner needs mAdView to
 * be looked up first, so that lookup must stay ahead of the call in onCreate.
 */
package com.example.ninesol.waterrinminder.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.example.ninesol.waterrinminder.Analytics.AnalyticsClass;
import com.example.ninesol.waterrinminder.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AboutUsActivity extends AppCompatActivity {

    TextView tvActivityName;

    AdRequest adRequest;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);

        tvActivityName = (TextView)findViewById(R.id.tv_activity_name);
        tvActivityName.setText("About Us");

        AnalyticsClass analyticsClass= new AnalyticsClass(this);
        analyticsClass.sendScreenAnalytics(AboutUsActivity.this,"About Us Screen");

        mAdView = (AdView)findViewById(R.id.adView);
        showBanner();
    }

    /**
     * Builds a fresh AdRequest with two test-device entries, keeps it in adRequest and hands it to
     * the banner view.
     */
    private void showBanner(){
        adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice(getString(R.string.admob_banner_id)).build();
        mAdView.loadAd(adRequest);
    }


    @Override
    public void onPause() {
        super.onPause();
    }
}
