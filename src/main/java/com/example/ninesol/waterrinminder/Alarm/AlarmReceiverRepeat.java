/*
 * Handles a repeating alarm broadcast. It turns the current time into an hour.minute number and
 * compares it with the saved wake-up and sleep times. Only inside that window does it play the
 * default alarm sound and start AlarmService, which posts the reminder notification. Outside the
 * window the broadcast does nothing.
 */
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

import com.example.ninesol.waterrinminder.Util.SharedPreferencesValues;

import java.util.Calendar;
import java.util.Locale;

public class AlarmReceiverRepeat extends BroadcastReceiver
{

    String TAG = "123456";

    /**
     * Static, but rebuilt from the given context on every broadcast.
     */
    private static SharedPreferencesValues sharedPreferencesValues;


    @Override
    public void onReceive(Context context, Intent intent) {

        sharedPreferencesValues = new SharedPreferencesValues(context);

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Joins hour and minute as text with the minute zero-padded, so 14:07 becomes 14.07.
        Float currentTime = Float.valueOf(String.format(Locale.US, "%d.%02d", hour, minute));

        Log.i("12345", "Current Time" + currentTime);
        Log.i("12345", "Sleep Time" + sharedPreferencesValues.getSleepTime());
        Log.i("12345", "Wakeup Time" + sharedPreferencesValues.getWakeupTime());

        // Both bounds are strict; with wake-up 7.0 and sleep 22.0, 14.07 passes while 7.00 and
        // 22.00 do not. The padded minute keeps the order right, since 9.05 is less than 9.30.
        if ((sharedPreferencesValues.getSleepTime() > currentTime) && (currentTime > sharedPreferencesValues.getWakeupTime())) {
            Uri alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            if (alarmUri == null) {
                alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            }
            Ringtone ringtone = RingtoneManager.getRingtone(context, alarmUri);
            // getRingtone gives null when no sound can be played.
            if (ringtone != null) {
                ringtone.play();
            }


            // AlarmService posts its own fixed text, so this Msg extra does not change the
            // notification.
            Intent msgIntent = new Intent(context, AlarmService.class);
            msgIntent.putExtra("Msg", "Please drink some water");
            context.startService(msgIntent);

            // The received intent is retargeted to AlarmService as well, so the service is started
            // a second time, now under a wake lock.
            ComponentName comp = new ComponentName(context.getPackageName(), AlarmService.class.getName());

            // Start the service, keeping the device awake while it is launching.
            WakefulBroadcastReceiver.startWakefulService(context, (intent.setComponent(comp)));
            setResultCode(Activity.RESULT_OK);

        }
    }
}
