/*
 * Schedules water-reminder broadcasts through AlarmManager. On creation it sets a repeating alarm
 * that sends AlarmReceiverDrinkLog a broadcast every three hours, counted from today's midnight.
 * The toggle then sets or cancels a one-shot broadcast to AlarmReceiver at the time shown in the
 * picker, on the next day when that time has passed today. Both paths store their PendingIntent in
 * the same field; the cancel branch cancels the AlarmReceiver alarm, whichever the field holds.
 * onStart publishes the running instance in a static field so setAlarmText can be called on it.
 */
package com.example.ninesol.waterrinminder.Activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.example.ninesol.waterrinminder.Alarm.AlarmReceiver;
import com.example.ninesol.waterrinminder.Alarm.AlarmReceiverDrinkLog;
import com.example.ninesol.waterrinminder.Analytics.AnalyticsClass;
import com.example.ninesol.waterrinminder.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

public class AlarmReminderActivity extends AppCompatActivity {

    /**
     * Set in onStart and never cleared. instance() therefore returns null before the first
     * onStart, and afterwards the activity that started most recently.
     */
    private static AlarmReminderActivity inst;
    private TextView alarmTextView;
    private TimePicker alarmTimePicker;
    AlarmManager alarmManager;
    private PendingIntent pendingIntent;

    AdRequest adRequest;
    AdView mAdView;

    public static AlarmReminderActivity instance() {
        return inst;
    }

    @Override
    public void onStart() {
        super.onStart();
        inst = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_reminder);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);

        TextView tvActivityName = (TextView) findViewById(R.id.tv_activity_name);
        tvActivityName.setText("Reminder Setting");

        mAdView = (AdView)findViewById(R.id.adView);
        showBanner();

        alarmTimePicker = (TimePicker) findViewById(R.id.alarmTimePicker);
        alarmTextView = (TextView) findViewById(R.id.alarmText);
        ToggleButton alarmToggle = (ToggleButton) findViewById(R.id.alarmToggle);
        alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);

        AnalyticsClass analyticsClass= new AnalyticsClass(this);
        analyticsClass.sendScreenAnalytics(AlarmReminderActivity.this,"Alarm Reminder Screen");

        // Drink log alarm starting at midnight, repeating every three hours
        Log.d("123456","Drink Log Record");
        // Only hour, minute and second are reset, so the time is today's midnight with leftover
        // milliseconds. That moment has already passed, so the first broadcast is moved to the
        // next three-hour slot from it.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        while (calendar.before(Calendar.getInstance())) {
            calendar.add(Calendar.HOUR_OF_DAY, 3);
        }

        Intent myIntent = new Intent(this, AlarmReceiverDrinkLog.class);
        pendingIntent = PendingIntent.getBroadcast(this, 0, myIntent, 0);
        // Both getBroadcast calls use request code 0 and the same receiver with no flags, so they
        // yield matching PendingIntents and the setRepeating call below replaces this one-shot
        // alarm.
        alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), pendingIntent);
        Intent iintent = new Intent(this, AlarmReceiverDrinkLog.class);
        pendingIntent = PendingIntent.getBroadcast(this, 0, iintent, 0);
        // The interval is 3*3600*1000 = 10,800,000 ms, which is three hours and fits in an int.
        alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(),3*3600*1000, pendingIntent);
    }

    private void showBanner(){
        adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice(getString(R.string.admob_banner_id)).build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Casts the clicked view to ToggleButton, so it must only be bound to a toggle.
     */
    public void onToggleClicked(View view) {
        if (((ToggleButton) view).isChecked()) {
            Log.d("123456", "Alarm On");
            Calendar calendar = Calendar.getInstance();
            long now = calendar.getTimeInMillis();
            // Seconds keep their current value, and a picked time earlier than now is set for
            // tomorrow.
            calendar.set(Calendar.HOUR_OF_DAY, alarmTimePicker.getCurrentHour());
            calendar.set(Calendar.MINUTE, alarmTimePicker.getCurrentMinute());
            if (calendar.getTimeInMillis() < now) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }

            Intent myIntent = new Intent(this, AlarmReceiver.class);
            // This intent differs from the onCreate one by receiver class, so it is a separate
            // alarm.
            pendingIntent = PendingIntent.getBroadcast(this, 0, myIntent, 0);
            alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), pendingIntent);
        } else {
            // Cancels the AlarmReceiver alarm, also when it was set before this screen was
            // recreated; the three-hour drink-log alarm stays.
            alarmManager.cancel(PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class), 0));
            setAlarmText("");
            Log.d("123456", "Alarm Off");
        }
    }

    public void setAlarmText(String alarmText) {
        alarmTextView.setText(alarmText);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
