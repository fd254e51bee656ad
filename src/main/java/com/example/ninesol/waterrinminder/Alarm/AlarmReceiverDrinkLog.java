package com.example.ninesol.waterrinminder.Alarm;

import android.content.Context;
import android.content.Intent;

import com.example.ninesol.waterrinminder.DB.DBVariables;
import com.example.ninesol.waterrinminder.DB.DbRepo;
import com.example.ninesol.waterrinminder.Util.SharedPreferencesValues;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Fired every three hours from midnight. The broadcast in the midnight slot (0 to 2 o'clock) first
 * closes the day before into the drink log; every broadcast then reminds as AlarmReceiverRepeat.
 */
public class AlarmReceiverDrinkLog extends AlarmReceiverRepeat {

    @Override
    public void onReceive(Context context, Intent intent) {
        Calendar calendar = Calendar.getInstance();
        if (calendar.get(Calendar.HOUR_OF_DAY) < 3) {
            SharedPreferencesValues sharedPreferencesValues = new SharedPreferencesValues(context);
            calendar.add(Calendar.DAY_OF_MONTH, -1);

            DBVariables drinkLog = new DBVariables();
            drinkLog.DrinkLog_total = String.valueOf(sharedPreferencesValues.getPrograssBar());
            drinkLog.DrinkLog_target = String.valueOf(sharedPreferencesValues.getTarget());
            drinkLog.DrinkLog_date = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(calendar.getTime());

            DbRepo dbRepo = new DbRepo(context);
            dbRepo.insertDrinkLog(drinkLog);
            // Empties DrinkRecord, so the new day starts with no drinks.
            dbRepo.deleteDrinkRecords();
            sharedPreferencesValues.setPrograssBar(0);
        }
        super.onReceive(context, intent);
    }
}
