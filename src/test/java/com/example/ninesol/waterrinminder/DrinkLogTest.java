/*
 * Fills the drink log table through DbRepo, opens DrinkLogActivity and reads its RecyclerView
 * rows. Each row is checked for date, total, target and percent text, and for the wave's water
 * level. Native graphics mode draws real pixels, so the wave's level can be read back. The
 * recycling test scrolls a fixed-size list until rows are reused, then checks that every bound row
 * shows its own day.
 */
package com.example.ninesol.waterrinminder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.ninesol.waterrinminder.Activities.DrinkLogActivity;
import com.example.ninesol.waterrinminder.DB.DBVariables;
import com.example.ninesol.waterrinminder.DB.DbRepo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.example.ninesol.waterrinminder.TestSupport.*;
import static org.junit.Assert.*;

/** The drink log screen: one row per archived day with its percent and wave (job 10). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrinkLogTest {

    /**
     * DBVariables holds the columns as strings, so the numbers go through String.valueOf.
     */
    private static void logDay(String date, int total, int target) {
        DBVariables day = new DBVariables();
        day.DrinkLog_date = date;
        day.DrinkLog_total = String.valueOf(total);
        day.DrinkLog_target = String.valueOf(target);
        new DbRepo(app()).insertDrinkLog(day);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static RecyclerView openLog() {
        return Robolectric.buildActivity(DrinkLogActivity.class).setup().get().findViewById(R.id.rv_drink_log);
    }

    @Test
    public void emptyLogShowsTheNoLogText() {
        DrinkLogActivity log = Robolectric.buildActivity(DrinkLogActivity.class).setup().get();
        // With no rows, the no-log text shows and the list is gone, not just empty.
        assertEquals(View.VISIBLE, log.findViewById(R.id.tv_no_log).getVisibility());
        assertEquals(View.GONE, log.findViewById(R.id.rv_drink_log).getVisibility());
    }

    @Test
    public void eachDayShowsItsTotalTargetPercentAndWave() {
        logDay("16/12/2026", 750, 3000);
        logDay("17/12/2026", 4500, 3000);
        DrinkLogActivity log = Robolectric.buildActivity(DrinkLogActivity.class).setup().get();
        assertEquals(View.GONE, log.findViewById(R.id.tv_no_log).getVisibility());
        RecyclerView list = log.findViewById(R.id.rv_drink_log);
        assertEquals(View.VISIBLE, list.getVisibility());

        View first = row(list, 0);
        assertEquals("16/12/2026", text(first, R.id.tv_date));
        assertEquals("750", text(first, R.id.tv_total));
        assertEquals("/3000", text(first, R.id.tv_target));
        // 750 / 3000 = 0.25, shown as 25.0% with one decimal, and the wave level must be 25 within
        // one.
        assertEquals("25.0%", text(first, R.id.tv_water_percentage));
        assertEquals(25, waterLevel(first.findViewById(R.id.wavaBezierProgressLog)), 1);

        View over = row(list, 1);
        // 4500 / 3000 shows as 150.0% in text, but the wave must be exactly 100, full.
        assertEquals("150.0%", text(over, R.id.tv_water_percentage));
        assertEquals(100, waterLevel(over.findViewById(R.id.wavaBezierProgressLog)));
    }

    @Test
    public void recycledRowsShowTheirOwnWave() {
        for (int day = 0; day < 30; day++) {
            // Day n drinks n * 100 of 3000, so the expected levels differ from row to row, from 0
            // up to 29 * 100 * 100 / 3000 = 96.
            logDay("day " + day, day * 100, 3000);
        }
        RecyclerView list = openLog();
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // A 320 by 300 list holds only a few rows, so scrolling 20 rows forces rows to be recycled
        // and bound again.
        list.layout(0, 0, 320, 300);
        // Scrolled a row at a time, rows that leave the top are bound again at the bottom.
        for (int step = 0; step < 20; step++) {
            list.scrollBy(0, list.getChildAt(0).getHeight());
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int day = list.getChildAdapterPosition(row);
            // Integer math gives, for day 15, 15 * 100 * 100 / 3000 = 50; a recycled row still
            // showing another day's level would miss by more than one.
            assertEquals("day " + day, day * 100 * 100 / 3000, waterLevel(row.findViewById(R.id.wavaBezierProgressLog)), 1);
        }
    }
}
