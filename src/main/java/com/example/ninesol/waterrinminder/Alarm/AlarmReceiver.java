package com.example.ninesol.waterrinminder.Alarm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.example.ninesol.waterrinminder.Activities.AlarmReminderActivity;
import com.example.ninesol.waterrinminder.Util.SharedPreferencesValues;

import java.util.Calendar;
import java.util.Locale;

/**
 * Plays the alarm sound and posts a water reminder when fired inside the wake-up window.
 */
public class AlarmReceiver extends BroadcastReceiver {

    String TAG = "123456";

    private static SharedPreferencesValues sharedPreferencesValues;

    @Override
    public void onReceive(Context context, Intent intent) {


        sharedPreferencesValues = new SharedPreferencesValues(context);

        // Only when AlarmReminderActivity has an instance, which it lacks in a new process; this
        // call comes before the time check.
        if (AlarmReminderActivity.instance() != null) {
            AlarmReminderActivity.instance().setAlarmText("Alarm! Please drink some Water!!");
        }

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Hour and minute joined as text with the minute zero-padded, so 9:05 becomes 9.05, the
        // form the sleep and wake-up times are saved in.
        Float currentTime = Float.valueOf(String.format(Locale.US, "%d.%02d", hour, minute));

        Log.i("12345", "Current Time" + currentTime);
        Log.i("12345", "Sleep Time" + sharedPreferencesValues.getSleepTime());
        Log.i("12345", "Wakeup Time" + sharedPreferencesValues.getWakeupTime());

        // Only remind between wake-up time and sleep time
        if ((sharedPreferencesValues.getSleepTime() > currentTime) && (currentTime > sharedPreferencesValues.getWakeupTime())) {
            Uri alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            // Falls back to the ringtone when no default alarm sound is set.
            if (alarmUri == null) {
                alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            }
            Ringtone ringtone = RingtoneManager.getRingtone(context, alarmUri);
            //Plays default alarm sound; getRingtone gives null when no sound can be played
            if (ringtone != null) {
                ringtone.play();
            }


            Intent msgIntent = new Intent(context, AlarmService.class);
            msgIntent.putExtra("Msg", "Please drink some water");
            context.startService(msgIntent);

            ComponentName comp = new ComponentName(context.getPackageName(), AlarmService.class.getName());

            // Start the service, keeping the device awake while it is launching.
            WakefulBroadcastReceiver.startWakefulService(context, (intent.setComponent(comp)));
            setResultCode(Activity.RESULT_OK);

        }
    }
}
