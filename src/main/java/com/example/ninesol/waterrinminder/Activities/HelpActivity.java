/*
 * Presents cup-size help as a vertical list, plus a Next footer that finishes onboarding. iconList
 * and iconSize go to HelpAdapter together. Next writes 1 as the user-info flag, opens
 * MainActivity, shows the shared interstitial and closes this screen. When the flag is already 1
 * the footer is hidden, so the screen acts as plain help.
 */
package com.example.ninesol.waterrinminder.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ninesol.waterrinminder.Adapters.HelpAdapter;
import com.example.ninesol.waterrinminder.Ads.InterstitialAdSingleton;
import com.example.ninesol.waterrinminder.MainActivity;
import com.example.ninesol.waterrinminder.R;
import com.example.ninesol.waterrinminder.Util.SharedPreferencesValues;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class HelpActivity extends AppCompatActivity {

    RecyclerView rvHelp;
    TextView tvNext;
    LinearLayout llNextFooter;

    /**
     * Static, but replaced with a new instance on every onCreate. The Next listener reads it at
     * click time.
     */
    private static SharedPreferencesValues sharedPreferencesValues;
    HelpAdapter helpAdapter;
    InterstitialAdSingleton mInterstitialAdSingleton;

    AdRequest adRequest;
    AdView mAdView;

    /**
     * Parallel to iconSize: entry i of each array describes the same cup, so index 3 pairs
     * icon_250ml with "250". Both arrays must keep the same length and order.
     */
    private int[] iconList = new int[]{
            R.drawable.icon_100ml,
            R.drawable.icon_150ml,
            R.drawable.icon_175ml,
            R.drawable.icon_250ml,
            R.drawable.icon_300ml,
            R.drawable.icon_500ml,
            R.drawable.icon_750ml,
            R.drawable.icon_1000ml
    };
    private String[] iconSize = new String[]{"100", "150", "175", "250", "300", "500", "750", "1000"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);

        TextView tvActivityName = (TextView) findViewById(R.id.tv_activity_name);
        tvActivityName.setText("Help");

        tvNext = (TextView) findViewById(R.id.tv_next);
        rvHelp = (RecyclerView) findViewById(R.id.rv_help);
        llNextFooter = (LinearLayout) findViewById(R.id.ll_next_footer);

        mInterstitialAdSingleton = InterstitialAdSingleton.getInstance(this);

        mAdView = (AdView)findViewById(R.id.adView);
        showBanner();

        sharedPreferencesValues = new SharedPreferencesValues(this);
        if (sharedPreferencesValues.getUserInfo() == 1){
            llNextFooter.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManagerIcon = new LinearLayoutManager(this);
        layoutManagerIcon.setOrientation(LinearLayoutManager.VERTICAL);
        rvHelp.setLayoutManager(layoutManagerIcon);

        helpAdapter = new HelpAdapter(iconList, iconSize, this);
        rvHelp.setAdapter(helpAdapter);

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before leaving, so later openings of this screen hide the footer.
                sharedPreferencesValues.setUserInfo(1);
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                // Called after startActivity, so the interstitial is requested while MainActivity
                // is starting. finish then keeps Back from returning here.
                mInterstitialAdSingleton.showInterstitial();
                HelpActivity.this.finish();
            }
        });
    }
    /**
     * Builds a request with two test-device entries and loads it into mAdView, which must already
     * be looked up.
     */
    private void showBanner(){
        adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice(getString(R.string.admob_banner_id)).build();
        mAdView.loadAd(adRequest);
    }
}
