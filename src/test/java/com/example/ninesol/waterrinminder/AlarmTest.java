/*
 * Drives the alarm receivers, AlarmReminderActivity and AlarmService under Robolectric. Each test
 * sets the clock and the wake-up and sleep window, then sends broadcasts or fires alarms
 * registered with the shadow AlarmManager. Outcomes are read from the scheduled alarms, the queue
 * of started services, toast and notification shadows, and DbRepo tables and preferences. Before
 * each test an alarm sound is registered for the media player, and after each test the default
 * time zone is reset.
 */
package com.example.ninesol.waterrinminder;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.ninesol.waterrinminder.Activities.AlarmReminderActivity;
import com.example.ninesol.waterrinminder.Activities.DrinkLogActivity;
import com.example.ninesol.waterrinminder.Alarm.AlarmReceiver;
import com.example.ninesol.waterrinminder.Alarm.AlarmReceiverDrinkLog;
import com.example.ninesol.waterrinminder.Alarm.AlarmReceiverRepeat;
import com.example.ninesol.waterrinminder.Alarm.AlarmService;
import com.example.ninesol.waterrinminder.DB.DBVariables;
import com.example.ninesol.waterrinminder.DB.DbRepo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import static com.example.ninesol.waterrinminder.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The alarms: scheduling, the reminders and their window, the notification, closing the day (jobs 9, 11 to 15). */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    /**
     * Shadow of the application's AlarmManager; it keeps each scheduled alarm with its
     * PendingIntent, trigger time and interval, for the checks below.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    /**
     * Built on the application context, so it reads the same database the receivers and screens
     * write to.
     */
    private final DbRepo repo = new DbRepo(app());

    /** The device's default alarm sound, which the reminders play. */
    @Before
    public void deviceHasAnAlarmSound() {
        // Registers the default alarm ringtone with a 1000 ms duration and no preparation delay,
        // so a MediaPlayer pointed at it prepares instead of failing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void restoreTimeZone() {
        // Null restores the JVM's initial default zone, so a zone set during one test can't leak
        // into the next.
        TimeZone.setDefault(null);
    }

    /**
     * Matches on the receiver class that the alarm's PendingIntent targets and returns the first
     * match. It returns null when none is scheduled, which the cancel checks rely on.
     */
    private ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                return alarm;
            }
        }
        return null;
    }

    private void fire(Class<?> receiver) {
        // Firing only delivers the alarm's PendingIntent; idle() follows so that its effects exist
        // before any check reads them.
        alarms.fireAlarm(alarmFor(receiver));
        idle();
    }

    /** Whether AlarmService was started since the last call. */
    private boolean serviceStarted() {
        boolean started = false;
        // Drains the started-service queue. Each getNextStartedService call removes one intent, so
        // a later call sees only new starts; starts of other services are ignored.
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
            started |= intent.getComponent().getClassName().equals(AlarmService.class.getName());
        }
        return started;
    }

    /**
     * Minutes go after the point, going by the tests' own comments: 9.10f is 9:10 and 13.59f is
     * 13:59.
     */
    private static void window(float wakeup, float sleep) {
        prefs().setWakeupTime(wakeup);
        prefs().setSleepTime(sleep);
    }

    @Test
    public void reminderScreenSchedulesTheDrinkLogEveryThreeHoursFromMidnight() {
        at(14, 0);
        Robolectric.buildActivity(AlarmReminderActivity.class).setup();
        // Opening the screen schedules exactly one alarm, and 3 * 3600 * 1000 = 10,800,000 ms is
        // its three-hour repeat.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(AlarmReceiverDrinkLog.class);
        assertEquals(3 * 3600 * 1000L, alarm.interval);
        // The next slot after now, not the midnight that has passed.
        Calendar slot = Calendar.getInstance();
        slot.set(Calendar.HOUR_OF_DAY, 15);
        slot.set(Calendar.MINUTE, 0);
        slot.set(Calendar.SECOND, 0);
        slot.set(Calendar.MILLISECOND, 0);
        // At 14:00 the three-hour slots from midnight are 0, 3, ..., 12, 15, so the first trigger
        // is 15:00 today; one second of slack allows for time passing during the test.
        assertEquals(slot.getTimeInMillis(), alarm.triggerAtTime, 1000);
    }

    @Test
    public void toggleSetsTheReminderAtThePickedTimeAndCancelsIt() {
        at(14, 0);
        ActivityController<AlarmReminderActivity> screen = Robolectric.buildActivity(AlarmReminderActivity.class).setup();
        TimePicker picker = screen.get().findViewById(R.id.alarmTimePicker);
        picker.setCurrentHour(7);
        picker.setCurrentMinute(30);
        // With the picker at 7:30, this click sets a one-shot AlarmReceiver alarm.
        screen.get().findViewById(R.id.alarmToggle).performClick();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarmFor(AlarmReceiver.class).triggerAtTime);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // 7:30 has passed today, so the reminder is for tomorrow.
        assertTrue(at.after(Calendar.getInstance()));
        // An interval of 0 marks a one-shot alarm rather than a repeating one.
        assertEquals(0, alarmFor(AlarmReceiver.class).interval);

        // Switched off on the screen made anew, as after a rotation.
        AlarmReminderActivity activity = screen.recreate().get();
        // Puts text in the view so the check below can see that switching off clears it.
        activity.setAlarmText("Alarm! Please drink some Water!!");
        activity.findViewById(R.id.alarmToggle).performClick();
        assertNull(alarmFor(AlarmReceiver.class));
        // Cancelling the reminder leaves the three-hour drink-log alarm in place.
        assertNotNull(alarmFor(AlarmReceiverDrinkLog.class));
        assertEquals("", ((TextView) activity.findViewById(R.id.alarmText)).getText().toString());
    }

    @Test
    public void reminderShowsItsTextAndRingsOnlyInsideTheWindow() {
        at(14, 0);
        // 13:59 to 14:01 brackets 14:00, so the fired reminder must both show its text and start
        // AlarmService.
        window(13.59f, 14.01f);
        AlarmReminderActivity activity = Robolectric.buildActivity(AlarmReminderActivity.class).setup().get();
        TextView text = activity.findViewById(R.id.alarmText);
        activity.findViewById(R.id.alarmToggle).performClick();
        fire(AlarmReceiver.class);
        assertEquals("Alarm! Please drink some Water!!", text.getText().toString());
        assertTrue(serviceStarted());

        // A window ending at 13:00 excludes 14:00. The text still appears but no service starts,
        // so only the ringing depends on the window.
        window(7.25f, 13.0f);
        text.setText("");
        // Sent as a plain broadcast, so the receiver runs without any alarm being scheduled.
        app().sendBroadcast(new Intent(app(), AlarmReceiver.class));
        idle();
        assertEquals("Alarm! Please drink some Water!!", text.getText().toString());
        assertFalse(serviceStarted());

        // 9:05 is before a wake-up time of 9:10.
        at(9, 5);
        window(9.10f, 22f);
        app().sendBroadcast(new Intent(app(), AlarmReceiver.class));
        idle();
        assertFalse(serviceStarted());
    }

    @Test
    public void repeatingReminderRingsOnlyStrictlyInsideTheWindow() {
        at(14, 0);
        // Windows that begin or end exactly at 14:00 must not ring, so the check is strict at both
        // edges.
        for (float[] edge : new float[][]{{14.0f, 22f}, {7.25f, 14.0f}}) {
            window(edge[0], edge[1]);
            app().sendBroadcast(new Intent(app(), AlarmReceiverRepeat.class));
            idle();
            assertFalse(serviceStarted());
        }
        // One minute on either side of 14:00 is inside the window, so this one rings.
        window(13.59f, 14.01f);
        app().sendBroadcast(new Intent(app(), AlarmReceiverRepeat.class));
        idle();
        assertTrue(serviceStarted());

        at(9, 5);
        window(9.10f, 22f);
        app().sendBroadcast(new Intent(app(), AlarmReceiverRepeat.class));
        idle();
        assertFalse(serviceStarted());
    }

    @Test
    public void reminderNotificationOpensTheApp() {
        // Calls onHandleIntent directly on the created service, so the notification is posted
        // before the next line.
        Robolectric.buildService(AlarmService.class).create().get().onHandleIntent(new Intent());
        // Id 3 is the id of the reminder notification, distinct from id 1 that
        // HomeFragment.notifyThis uses.
        Notification notification = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3);
        assertEquals("Please Drink some water", shadowOf(notification).getContentText().toString());
        // The intent saved in the content PendingIntent shows which activity a tap starts.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void restAlarmToastsAndRings() {
        // This AlarmReceiver is a different class, in Util, and is fully qualified because
        // Alarm.AlarmReceiver is imported.
        app().sendBroadcast(new Intent(app(), com.example.ninesol.waterrinminder.Util.AlarmReceiver.class));
        idle();
        assertEquals("Enough Rest. Do Work Now!", ShadowToast.getTextOfLatestToast());
    }

    /** A device whose alarm sound can't be played, in a process where the reminder screen never opened. */
    @Test
    public void remindersRunWithoutAnAlarmSoundOrAReminderScreen() throws Exception {
        // Makes the media player throw IOException whenever it is set to the alarm sound.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), new IOException());
        Field screen = AlarmReminderActivity.class.getDeclaredField("inst");
        screen.setAccessible(true);
        // A null target works because the field is static; the receivers then run with inst null.
        screen.set(null, null);
        at(14, 0);
        window(13.59f, 14.01f);
        // Both reminder receivers must still start AlarmService with a failing sound and no
        // screen.
        for (Class<?> receiver : new Class<?>[]{AlarmReceiver.class, AlarmReceiverRepeat.class}) {
            app().sendBroadcast(new Intent(app(), receiver));
            idle();
            assertTrue(serviceStarted());
        }
        app().sendBroadcast(new Intent(app(), com.example.ninesol.waterrinminder.Util.AlarmReceiver.class));
        idle();
        assertEquals("Enough Rest. Do Work Now!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void midnightDrinkLogAlarmClosesTheDay() {
        // 0:30 falls in the slot before 3 o'clock, so firing closes the day and logs 750 of 3000
        // under yesterday's date.
        at(0, 30);
        prefs().setPrograssBar(750);
        prefs().setTarget(3000);
        DBVariables drink = new DBVariables();
        drink.DrinkRecord_weight = "750";
        // One drink record, which closing the day must delete.
        repo.insertDrinkRecord(drink);
        Robolectric.buildActivity(AlarmReminderActivity.class).setup();
        fire(AlarmReceiverDrinkLog.class);

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(Arrays.asList("750"), repo.getTotalDrinkLog());
        assertEquals(Arrays.asList("3000"), repo.getTargetDrinkLog());
        // The expected date is derived as AlarmReceiverDrinkLog derives it: today minus one day,
        // formatted dd/MM/yyyy in Locale.US.
        assertEquals(Arrays.asList(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(yesterday.getTime())), repo.getDateDrinkLog());
        assertTrue(repo.getWeightDrinkRecord().isEmpty());
        assertEquals(0, prefs().getPrograssBar());
        // The archived day must then appear as the first row of the drink log screen.
        RecyclerView log = Robolectric.buildActivity(DrinkLogActivity.class).setup().get().findViewById(R.id.rv_drink_log);
        assertEquals("750", ((TextView) row(log, 0).findViewById(R.id.tv_total)).getText().toString());
    }

    @Test
    public void drinkLogAlarmOutsideTheMidnightSlotOnlyReminds() {
        // 14:00 is outside the slot below 3 o'clock, so nothing is archived and progress stays
        // 750, while the reminder part still starts the service.
        at(14, 0);
        prefs().setPrograssBar(750);
        Robolectric.buildActivity(AlarmReminderActivity.class).setup();
        fire(AlarmReceiverDrinkLog.class);
        assertTrue(repo.getTotalDrinkLog().isEmpty());
        assertEquals(750, prefs().getPrograssBar());
        assertTrue(serviceStarted());
    }
}
