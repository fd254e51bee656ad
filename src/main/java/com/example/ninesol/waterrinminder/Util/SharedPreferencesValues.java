/*
 * Stores the app's settings and progress values in one private SharedPreferences file, with a
 * typed getter and setter for each key. Getters return a fixed default until the matching setter
 * has stored a value. Every setter writes through the single editor made in the constructor and
 * calls apply, so no call order is required between them.
 */
package com.example.ninesol.waterrinminder.Util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class SharedPreferencesValues {

    SharedPreferences sharedPreferences;
    /**
     * Shared by all setters; apply updates the in-memory values at once and writes to disk in the
     * background, so a getter called right after a setter already sees the new value.
     */
    SharedPreferences.Editor editor;
    public String preferenceName ="Shared_Preference";

    public String dailyWaterPref = "dailyWaterPref";
    public String selectedBottle = "selectedBottle";
    public String dbCheck = "getdatafromdbcheck";
    public String prograssBar = "getPrograssBar";
    public String target = "getTarget";
    public String weight = "getWeight";
    public String sleepTime = "sleepTime";
    public String wakeupTime = "wakeupTime";
    public String userInfo = "userInfo";

    Context mContext;

    public SharedPreferencesValues(Context mContext) {
        this.mContext = mContext;
        sharedPreferences = mContext.getSharedPreferences(preferenceName , Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public int getDbCheck() {
        return sharedPreferences.getInt(dbCheck , 0);
    }
    public void setDbCheck(int check) {
        editor.putInt(dbCheck, check);
        editor.apply();
    }

    public int getPrograssBar() {
        return sharedPreferences.getInt(prograssBar , 0);
    }

    public void setPrograssBar(int prograss) {
        editor.putInt(prograssBar , prograss);
        editor.apply();
    }

    public int getTarget() {
        // Returns 3000 until setTarget has stored a value; getWeight likewise falls back to 65.
        return sharedPreferences.getInt(target , 3000);
    }

    public void setTarget(int tar) {
        editor.putInt(target , tar);
        editor.apply();
    }

    public int getWeight() {
        return sharedPreferences.getInt(weight , 65);
    }

    public void setWeight(int kg) {
        editor.putInt(weight , kg);
        editor.apply();
    }


    public float getSleepTime() {
        // Times are stored as hour-dot-minute floats, for example 7.25f (7:25) for the default
        // wakeup and 22.00f for sleep.
        return sharedPreferences.getFloat(sleepTime , 22.00f);
    }
    public void setSleepTime(float sleep) {
        editor.putFloat(sleepTime, sleep);
        editor.apply();
    }

    public float getWakeupTime() {
        return sharedPreferences.getFloat(wakeupTime , 7.25f);
    }
    public void setWakeupTime(float wakeup) {
        editor.putFloat(wakeupTime, wakeup);
        editor.apply();
    }

    public int getUserInfo() {
        return sharedPreferences.getInt(userInfo , 0);
    }
    public void setUserInfo(int info) {
        editor.putInt(userInfo, info);
        editor.apply();
    }
    public String getDailyWaterPref() {
        // Returns an empty string until setDailyWaterPref has run, so callers must handle that
        // before parsing.
        return sharedPreferences.getString(dailyWaterPref , "");
    }

    public void setDailyWaterPref(ArrayList<String> dailyWater) {
        // Stores the list's toString text, so a list holding "250" and "500" becomes "[250, 500]";
        // callers get back this single string, not a list, and a null list is stored as "null".
        editor.putString(dailyWaterPref , String.valueOf(dailyWater));
        editor.apply();
    }

    public int getSelectedBottlePref() {
        return sharedPreferences.getInt(selectedBottle , 0);
    }

    public void setSelectedBottlePref(int bottle) {
        editor.putInt(selectedBottle , bottle);
        editor.apply();
    }
}
