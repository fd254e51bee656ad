package com.example.ninesol.waterrinminder.Util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.Toast;

// The class implemented with BroadCastReceiver
public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Runs once per alarm broadcast: a short toast, then the default alarm sound, which keeps
     * playing after this method returns.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        // A toast message shown no short time when alarm run , till 2 to 3 seconds

        Toast.makeText(context,"Enough Rest. Do Work Now!"
                ,Toast.LENGTH_SHORT).show();

        // Set a Ringtone which have to say when alarm ring

        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        // RingtoneManager.getRingtone returns null when the default alarm URI has no playable
        // sound; then only the toast shows.
        Ringtone r = RingtoneManager.getRingtone(context , notification);
        if (r != null) {
            r.play();
        }



    }
}
