/*
 * Lists past daily drinking records. onCreate reads three lists from DbRepo (totals, targets and
 * dates) and shows the list only when the target list has entries. It then hands all three lists
 * to DrinkLogAdapter inside a vertical RecyclerView. The screen is also reported to
 * AnalyticsClass, and a banner ad is loaded.
 */
package com.example.ninesol.waterrinminder.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.example.ninesol.waterrinminder.Adapters.DrinkLogAdapter;
import com.example.ninesol.waterrinminder.Analytics.AnalyticsClass;
import com.example.ninesol.waterrinminder.DB.DbRepo;
import com.example.ninesol.waterrinminder.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class DrinkLogActivity extends AppCompatActivity {

    RecyclerView rvDrinkLog;
    TextView tvNoLog;
    ArrayList<String> date_dl, target_dl, total_dl;
    DrinkLogAdapter drinkLogAdapter;

    AdRequest adRequest;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_drink_log);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);

        TextView tvActivityName = (TextView) findViewById(R.id.tv_activity_name);
        tvActivityName.setText("Drink Log");

        mAdView = (AdView)findViewById(R.id.adView);
        showBanner();

        rvDrinkLog = (RecyclerView) findViewById(R.id.rv_drink_log);
        tvNoLog = (TextView) findViewById(R.id.tv_no_log);

        AnalyticsClass analyticsClass = new AnalyticsClass(this);
        analyticsClass.sendScreenAnalytics(DrinkLogActivity.this, "Drink Log Screen");

        DbRepo dbRepo = new DbRepo(this);

        total_dl = dbRepo.getTotalDrinkLog();
        target_dl = dbRepo.getTargetDrinkLog();
        date_dl = dbRepo.getDateDrinkLog();

        // Only the target list decides visibility. When it is empty, both views keep the
        // visibility set in the layout.
        if (!target_dl.isEmpty()) {
            rvDrinkLog.setVisibility(View.VISIBLE);
            tvNoLog.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManagerIcon = new LinearLayoutManager(this);
        layoutManagerIcon.setOrientation(LinearLayoutManager.VERTICAL);
        rvDrinkLog.setLayoutManager(layoutManagerIcon);

        // The adapter receives the lists in date, total, target order, not the order they were
        // fetched in. It is attached even when the lists are empty.
        drinkLogAdapter = new DrinkLogAdapter(date_dl, total_dl, target_dl, this);
        rvDrinkLog.setAdapter(drinkLogAdapter);
    }

    /**
     * Needs mAdView assigned beforehand. Builds a new request with two test-device entries and
     * loads it into the banner.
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
