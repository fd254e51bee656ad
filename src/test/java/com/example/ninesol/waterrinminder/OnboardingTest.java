/*
 * Drives the onboarding screens under Robolectric and checks what each saves to the shared
 * preferences and which screen it starts next. Each test builds its activity, acts through its
 * views, then reads prefs() and, through TestSupport.next, checks and launches the following
 * screen. The helpers need an order: userInfo idles the looper after setup, and pickTime needs the
 * click to have shown a TimePickerDialog.
 */
package com.example.ninesol.waterrinminder;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.ninesol.waterrinminder.Activities.HelpActivity;
import com.example.ninesol.waterrinminder.Activities.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.example.ninesol.waterrinminder.TestSupport.*;
import static org.junit.Assert.*;

/** User information and the cup-size help that ends onboarding (jobs 3, 4). */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    private UserInfoActivity userInfo() {
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Runs work posted to the main looper during setup, such as the spinner's first selection,
        // so tests read settled fields.
        idle();
        return activity;
    }

    private static void pickTime(TextView field, int hour, int minute) {
        field.performClick();
        // The cast holds only if the click opened a TimePickerDialog; with no dialog the next line
        // fails on null.
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        // Confirming through the positive button hands the time to the dialog's listener, as a
        // user tapping OK would.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void nextSavesTargetAndWeightAndOpensHelp() {
        UserInfoActivity activity = userInfo();
        ((EditText) activity.findViewById(R.id.et_target_glass)).setText("8");
        // With only the target filled in, the screen refuses to advance: it shows a toast and
        // stays open.
        activity.findViewById(R.id.tv_next).performClick();
        assertEquals("Please add Weight and Target", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        ((EditText) activity.findViewById(R.id.et_userweight)).setText("70.6");
        activity.findViewById(R.id.tv_next).performClick();
        assertEquals(1000, prefs().getTarget());
        // 70.6 is saved as 71, so the weight is rounded to the nearest whole number, not cut off.
        assertEquals(71, prefs().getWeight());
        assertTrue(activity.isFinishing());
        next(activity, HelpActivity.class);
    }

    @Test
    public void unitSpinnerConvertsTheWeightBy22() {
        UserInfoActivity activity = userInfo();
        EditText weight = activity.findViewById(R.id.et_userweight);
        Spinner unit = activity.findViewById(R.id.spinner);
        // The spinner's own first selection, lb, leaves the empty field alone.
        assertEquals("", weight.getText().toString());
        weight.setText("154");
        // Switching units rewrites the field: 154 / 2.2 gives "70.0", and switching back, 70.0 ×
        // 2.2 gives "154.0".
        unit.setSelection(1);
        assertEquals("70.0", weight.getText().toString());
        unit.setSelection(0);
        assertEquals("154.0", weight.getText().toString());
    }

    @Test
    public void timePickersSaveHourDotMinute() {
        UserInfoActivity activity = userInfo();
        pickTime((TextView) activity.findViewById(R.id.tv_sleep_time), 22, 30);
        pickTime((TextView) activity.findViewById(R.id.tv_wakeup_time), 7, 5);
        assertEquals("22:30", ((TextView) activity.findViewById(R.id.tv_sleep_time)).getText().toString());
        // The saved value joins hour and minute as hour.minute: 22:30 becomes 22.3 and 7:05
        // becomes 7.05, compared with no tolerance.
        assertEquals(22.3f, prefs().getSleepTime(), 0f);
        assertEquals(7.05f, prefs().getWakeupTime(), 0f);
    }

    @Test
    public void helpListsTheCupsAndNextEndsOnboarding() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        RecyclerView list = help.findViewById(R.id.rv_help);
        assertEquals(8, list.getAdapter().getItemCount());
        // Only rows that setup laid out have a holder, so row 3 must be on screen.
        View row = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("250ml", ((TextView) row.findViewById(R.id.tv_total_ml)).getText().toString());
        assertEquals("Equivalent to 2.0 Glass", ((TextView) row.findViewById(R.id.tv_total_glass)).getText().toString());

        help.findViewById(R.id.tv_next).performClick();
        // A user-info flag of 1 marks onboarding done, and the next test relies on it.
        assertEquals(1, prefs().getUserInfo());
        assertTrue(help.isFinishing());
        next(help, MainActivity.class);
    }

    @Test
    public void helpHidesItsFooterOnceOnboarded() {
        // Set before building the activity, because the footer's visibility is decided during
        // setup.
        prefs().setUserInfo(1);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals(View.GONE, help.findViewById(R.id.ll_next_footer).getVisibility());
    }
}
