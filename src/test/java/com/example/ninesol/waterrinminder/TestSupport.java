package com.example.ninesol.waterrinminder;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.ninesol.waterrinminder.Util.SharedPreferencesValues;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the tests: the saved preferences, the local time and what a wave shows. */
final class TestSupport {

    private TestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferencesValues prefs() {
        return new SharedPreferencesValues(app());
    }

    /** The home screen of a user who has finished onboarding. */
    static MainActivity home() {
        prefs().setUserInfo(1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Starts the screen that this one started, which must be the expected one. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Makes the local time of day hh:mm (and 30 s) by moving the default time zone. */
    static void at(int hour, int minute) {
        long day = 24 * 3600_000L;
        long offset = Math.floorMod(hour * 3600_000L + minute * 60_000L + 30_000L - System.currentTimeMillis(), day);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > 14 * 3600_000L ? offset - day : offset), "Test"));
    }

    /** The percent of a 100 px tall wave filled with water, read where the wave meets its level. */
    static int waterLevel(View wave) {
        wave.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        wave.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        wave.draw(new Canvas(bitmap));
        int filled = 0;
        for (int y = 0; y < 100; y++) {
            if (Color.alpha(bitmap.getPixel(50, y)) > 127) {
                filled++;
            }
        }
        return filled;
    }

    /** The row at this position, laid out in a list large enough to hold it. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
