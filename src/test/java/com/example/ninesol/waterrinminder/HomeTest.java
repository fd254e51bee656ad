/*
 * Drives HomeFragment inside MainActivity by clicking its views: the add-water button, the drink
 * list rows with their edit dialog, and the cup picker list. Results are read back from DbRepo
 * lists, the progress total in preferences, the wave's level through the static
 * HomeFragment.mWavaBezierProgress, and the latest dialog, toast or started intent. Tests that set
 * no target use the default one, which the checks treat as 3000 ml: 1500 gives 50 and 100 gives 3.
 */
package com.example.ninesol.waterrinminder;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ninesol.waterrinminder.Adapters.HomeFragmentOneTimeAdapter;
import com.example.ninesol.waterrinminder.DB.DbRepo;
import com.example.ninesol.waterrinminder.Fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.example.ninesol.waterrinminder.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home screen: progress, drinks, cups and their edit dialog (jobs 5 to 8, 19, 20). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    private final DbRepo repo = new DbRepo(app());

    private static void addDrink(MainActivity home) {
        // Adds one drink of the checked cup, or 100 ml when no cup is checked.
        home.findViewById(R.id.iv_add_water).performClick();
    }

    private static Dialog openDrink(MainActivity home, int position) {
        // Clicking the card opens the edit dialog, which is then the latest dialog.
        row((RecyclerView) home.findViewById(R.id.rv_water_record_list), position)
                .findViewById(R.id.card_view_home_rv_item).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void pickCup(MainActivity home, int position) {
        home.findViewById(R.id.iv_change_water).performClick();
        // The picker is opened first so that the icon list is visible and its row can be clicked.
        row((RecyclerView) home.findViewById(R.id.rv_icon_list), position).findViewById(R.id.iv_icon).performClick();
    }

    @Test
    public void firstOpenSeedsTheCupsAndShowsTodaysPercent() {
        // 1500 of the default 3000 fills half the wave.
        prefs().setPrograssBar(1500);
        home();
        // The first home screen seeds eight cup sizes in ml in this order; positions 1, 3 and 7
        // used below are 150, 250 and 1000.
        assertEquals(Arrays.asList("100", "150", "175", "250", "300", "500", "750", "1000"), repo.getWeightList());
        assertEquals(50, waterLevel(HomeFragment.mWavaBezierProgress), 1);
    }

    @Test
    public void waveIsClampedToFullPastTheTarget() {
        prefs().setPrograssBar(4500);
        home();
        // 4500 is 150% of the default target, but the wave stops at exactly 100.
        assertEquals(100, waterLevel(HomeFragment.mWavaBezierProgress));
    }

    @Test
    public void addWaterWithNoCupChosenAddsOneHundredMl() {
        MainActivity home = home();
        addDrink(home);
        assertEquals(Arrays.asList("100"), repo.getWeightDrinkRecord());
        assertEquals(Arrays.asList("0"), repo.getIconDrinkRecord());
        // The time is stored as hour:minute, with one or two digits for each and no zero padding
        // required.
        assertTrue(repo.getTimeDrinkRecord().get(0).matches("\\d{1,2}:\\d{1,2}"));
        assertEquals(100, prefs().getPrograssBar());
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.rv_water_record_list)).getAdapter().getItemCount());
        // 100 of 3000 is 3.3%, so the level is 3 within one, and no dialog opens because the
        // target isn't reached.
        assertEquals(3, waterLevel(HomeFragment.mWavaBezierProgress), 1);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void reachingTheTargetCongratulatesAndShares() {
        // A 200 ml target is reached on the second 100 ml drink, not the first.
        prefs().setTarget(200);
        MainActivity home = home();
        addDrink(home);
        assertNull(ShadowDialog.getLatestDialog());
        addDrink(home);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // OK closes the dialog and starts a share chooser; the chooser carries the actual text
        // intent in EXTRA_INTENT.
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        assertFalse(dialog.isShowing());
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Start Drinking Water"));
    }

    @Test
    public void chosenCupIsCheckedShownAndUsedForTheNextDrink() {
        MainActivity home = home();
        assertTrue(repo.getDataByCheck().isEmpty());
        home.findViewById(R.id.iv_change_water).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rv_icon_list).getVisibility());
        // While the picker shows, the add button is invisible, and the two swap back after a pick.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.iv_add_water).getVisibility());

        pickCup(home, 7);
        // getDataByCheck returns the checked cup's position and size.
        assertEquals(Arrays.asList("7", "1000"), repo.getDataByCheck());
        assertEquals(R.drawable.icon_1000ml_r, imageOf(HomeFragment.ivChangeWater));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.rv_icon_list).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_add_water).getVisibility());
        addDrink(home);
        assertEquals(Arrays.asList("1000"), repo.getWeightDrinkRecord());

        // A second pick replaces the first, and a new home screen shows the same image.
        pickCup(home, 3);
        assertEquals(Arrays.asList("3", "250"), repo.getDataByCheck());
        home();
        assertEquals(R.drawable.icon_250ml_r, imageOf(HomeFragment.ivChangeWater));
    }

    @Test
    public void editSavesTheRowAtItsPositionAndRecomputesTheTotal() {
        MainActivity home = home();
        addDrink(home);
        addDrink(home);
        addDrink(home);
        // After this delete, positions shift: the row opened at 1 is the later of the two left,
        // and the edit must land on that row.
        openDrink(home, 0).findViewById(R.id.iv_delete).performClick();
        Dialog dialog = openDrink(home, 1);
        ((EditText) dialog.findViewById(R.id.et_water_weight)).setText("250");
        ((TextView) dialog.findViewById(R.id.tv_time)).setText("9:05");
        dialog.findViewById(R.id.button5).performClick();
        assertEquals(Arrays.asList("100", "250"), repo.getWeightDrinkRecord());
        assertEquals("9:05", repo.getTimeDrinkRecord().get(1));
        // The total is recomputed from the rows: 100 + 250 = 350, and 350 / 3000 is 11.7%, so the
        // level is 11 within one.
        assertEquals(350, prefs().getPrograssBar());
        assertEquals(11, waterLevel(HomeFragment.mWavaBezierProgress), 1);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void editWithNoAmountAsksForWater() {
        MainActivity home = home();
        addDrink(home);
        Dialog dialog = openDrink(home, 0);
        ((EditText) dialog.findViewById(R.id.et_water_weight)).setText("");
        dialog.findViewById(R.id.button5).performClick();
        assertEquals("Please add Water", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(Arrays.asList("100"), repo.getWeightDrinkRecord());
        dialog.findViewById(R.id.button6).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void deleteRemovesTheRowAtItsPosition() {
        prefs().setTarget(1000);
        MainActivity home = home();
        addDrink(home);
        // The drinks become 100 with no cup, then 150 with cup 1, then 250 with cup 3.
        pickCup(home, 1);
        addDrink(home);
        pickCup(home, 3);
        addDrink(home);
        // Deleting row 0 removes the 100, so row 1 of the rest is the 250, and deleting it leaves
        // 150.
        openDrink(home, 0).findViewById(R.id.iv_delete).performClick();
        Dialog dialog = openDrink(home, 1);
        dialog.findViewById(R.id.iv_delete).performClick();
        assertEquals(Arrays.asList("150"), repo.getWeightDrinkRecord());
        assertEquals(150, prefs().getPrograssBar());
        // 150 of the 1000 target is 15%.
        assertEquals(15, waterLevel(HomeFragment.mWavaBezierProgress), 1);
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.rv_water_record_list)).getAdapter().getItemCount());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void notifyThisPostsNotificationOne() {
        MainActivity home = home();
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_fragment);
        // Posts under id 1 with the given title and text.
        fragment.notifyThis("Water", "Time to drink");
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("Water", shadowOf(notification).getContentTitle().toString());
        assertEquals("Time to drink", shadowOf(notification).getContentText().toString());
    }

    @Test
    public void oneTimeAdapterPicksTheCup() {
        MainActivity home = home();
        RecyclerView list = new RecyclerView(home);
        list.setLayoutManager(new LinearLayoutManager(home));
        // A list outside the layout, bound to the adapter over three sizes, tests the adapter's
        // own click handling.
        list.setAdapter(new HomeFragmentOneTimeAdapter(null, new String[]{"100", "150", "175"}, home));
        // Opening the home picker first lets the check below see the adapter's pick close it
        // again.
        HomeFragment.ivChangeWater.performClick();
        row(list, 2).findViewById(R.id.iv_icon).performClick();
        // Position 2 of this adapter is 175, and it is stored together with its position.
        assertEquals(Arrays.asList("2", "175"), repo.getDataByCheck());
        assertEquals(R.drawable.icon_175ml_r, imageOf(HomeFragment.ivChangeWater));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.rv_icon_list).getVisibility());
    }
}
