/*
 * Posts the water reminder notification each time the service is started; IntentService runs
 * onHandleIntent on a worker thread and stops itself once its queue is empty.
 */
package com.example.ninesol.waterrinminder.Alarm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

import com.example.ninesol.waterrinminder.MainActivity;
import com.example.ninesol.waterrinminder.R;

public class AlarmService extends IntentService {
    private NotificationManager alarmNotificationManager;

    public AlarmService() {
        super("AlarmService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        sendNotification("Please Drink some water");
    }

    private void sendNotification(String msg) {
        Notification.Builder builder = new Notification.Builder(this);

        builder.setContentTitle("Water Reminder");
        builder.setContentText(msg);
        builder.setSmallIcon(R.drawable.ic_logo);

        Intent notifyIntent = new Intent(this, MainActivity.class);
        // The fixed request code 2 with FLAG_UPDATE_CURRENT reuses one PendingIntent that opens
        // MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 2, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pendingIntent);

        Notification notificationCompat = builder.build();

        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(this);
        // The fixed id 3 makes each reminder replace the previous one instead of stacking.
        managerCompat.notify(3, notificationCompat);
    }
}
