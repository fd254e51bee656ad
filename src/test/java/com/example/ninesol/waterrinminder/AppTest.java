/*
 * Covers the launcher path, the home menu, screen analytics, the home banner and an interstitial
 * that gets no fill, all under Robolectric. launch() resolves the launcher activity from the
 * package manager rather than naming a class, so the manifest's entry point is what is tested.
 * Analytics is observed through the log lines written under the FirebaseAnalytics tag. The banner
 * is observed through its visibility as the shadow network changes.
 */
package com.example.ninesol.waterrinminder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.example.ninesol.waterrinminder.Activities.AboutUsActivity;
import com.example.ninesol.waterrinminder.Activities.AlarmReminderActivity;
import com.example.ninesol.waterrinminder.Activities.DrinkLogActivity;
import com.example.ninesol.waterrinminder.Activities.HelpActivity;
import com.example.ninesol.waterrinminder.Activities.UserInfoActivity;
import com.example.ninesol.waterrinminder.Ads.GoogleAds;
import com.example.ninesol.waterrinminder.Ads.InterstitialAdListener;
import com.example.ninesol.waterrinminder.Ads.InterstitialAdSingleton;
import com.example.ninesol.waterrinminder.Fragment.HomeFragment;
import com.example.ninesol.waterrinminder.Util.GlobalClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static com.example.ninesol.waterrinminder.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Start, the home menu, every screen's analytics and the home banner (jobs 1, 2, 16, 17, 18). */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private Activity launch() throws Exception {
        // getLaunchIntentForPackage returns the manifest's MAIN/LAUNCHER intent, and its component
        // names the class to build.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so any redirect in onCreate
        // has already happened when it returns.
        return Robolectric.buildActivity(main, intent).setup().get();
    }

    @Test
    public void freshInstallLaunchGoesToUserInformation() throws Exception {
        assertTrue(app() instanceof GlobalClass);
        // Showing needs the interstitial that GlobalClass started loading; none fills here.
        InterstitialAdSingleton.getInstance(app()).showInterstitial();
        Activity main = launch();
        // With the user-info flag still zero, MainActivity finishes and starts UserInfoActivity.
        assertTrue(main.isFinishing());
        next(main, UserInfoActivity.class);
    }

    @Test
    public void onboardedLaunchShowsHome() throws Exception {
        // MainActivity only checks for zero, so any nonzero flag skips the redirect.
        prefs().setUserInfo(1);
        Activity main = launch();
        assertFalse(main.isFinishing());
        // The fragment is found by its id in the support fragment manager right after setup.
        assertTrue(((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.home_fragment) instanceof HomeFragment);
    }

    @Test
    public void homeMenuOpensEveryScreen() {
        MainActivity home = home();
        // The menu is read from the toolbar because setSupportActionBar made it the action bar.
        Menu menu = ((Toolbar) home.findViewById(R.id.toolbar1)).getMenu();
        String[] titles = {"Drink Log", "Reminder Setting", "User Information", "Help", "About Us"};
        Class<?>[] screens = {DrinkLogActivity.class, AlarmReminderActivity.class, UserInfoActivity.class, HelpActivity.class, AboutUsActivity.class};
        // The count check fails if an item is added or removed, and titles and screens are then
        // compared in menu order.
        assertEquals(titles.length, menu.size());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], menu.getItem(i).getTitle().toString());
            // The action reaches onOptionsItemSelected, which returns true for each handled id.
            assertTrue(menu.performIdentifierAction(menu.getItem(i).getItemId(), 0));
            // getNextStartedActivity removes the intent it returns, so each loop step sees only
            // the activity just started.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void everyScreenReportsItsName() {
        home();
        Robolectric.buildActivity(UserInfoActivity.class).setup();
        Robolectric.buildActivity(DrinkLogActivity.class).setup();
        Robolectric.buildActivity(AlarmReminderActivity.class).setup();
        Robolectric.buildActivity(AboutUsActivity.class).setup();
        StringBuilder screens = new StringBuilder();
        // Each screen report leaves a line under the FirebaseAnalytics tag; the lines are joined
        // so that one contains check per name can find it.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            screens.append(item.msg).append('\n');
        }
        for (String name : new String[]{"Home Screen", "User Information Screen", "Drink Log Screen", "Alarm Reminder Screen", "About Us Screen"}) {
            // The whole log goes into the failure message to show which names did appear.
            assertTrue(screens.toString(), screens.toString().contains("screen: " + name + " ("));
        }
    }

    @Test
    public void aboutUsShowsItsTitle() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("About Us", ((TextView) about.findViewById(R.id.tv_activity_name)).getText().toString());
    }

    @Test
    public void homeBannerFollowsTheNetworkWhileResumed() {
        prefs().setUserInfo(1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View banner = controller.get().findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // A null active network stands for being offline.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Resuming calls startAdsCall again, which must hide the banner now that no network is
        // active.
        controller.pause().resume();
        assertEquals(View.GONE, banner.getVisibility());
        // Runs the rest of the lifecycle so that onPause and onDestroy also stop and destroy the
        // banner.
        controller.pause().stop().destroy();
    }

    @Test
    public void interstitialWithNoFillTellsItsListenerClosed() {
        GoogleAds ads = new GoogleAds(app());
        final int[] closed = {0};
        ads.setInterstitialAdListener(new InterstitialAdListener() {
            @Override
            public void adClosed() {
                closed[0]++;
            }
        });
        // No interstitial fills here, so showing must fall back to telling the listener it closed.
        ads.callInterstetialAds(app().getString(R.string.admob_interstitial_id), true);
        ads.showInterstetialAds();
        assertFalse(ads.isInterstitialAdLoaded());
        // Exactly one adClosed call; the count lives in an array because the anonymous class can't
        // assign to a local int.
        assertEquals(1, closed[0]);
    }
}
