/*
 * Holds the table and column names that DBHelper creates and DbRepo queries. Its instance fields
 * also serve as a plain row holder passed to the DbRepo insert methods.
 */
package com.example.ninesol.waterrinminder.DB;

public class DBVariables {


    // Table names
    public static final String TABLE_IconList = "IconList";
    public static final String TABLE_DrinkRecord = "DrinkRecord";
    public static final String TABLE_DrinkLog = "DrinkLog";


    // Table column names
    public static final String KEY_IconList_ID = "IconList_id";
    public static final String KEY_IconList_image = "IconList_image";
    public static final String KEY_IconList_weight = "IconList_weight";
    public static final String KEY_IconList_check = "IconList_check";

    public static final String KEY_DrinkRecord_ID = "DrinkRecord_id";
    public static final String KEY_DrinkRecord_image = "DrinkRecord_image";
    public static final String KEY_DrinkRecord_weight = "DrinkRecord_weight";
    public static final String KEY_DrinkRecord_time = "DrinkRecord_time";


    public static final String KEY_DrinkLog_ID = "DrinkLog_id";
    public static final String KEY_DrinkLog_date = "DrinkLog_date";
    public static final String KEY_DrinkLog_total = "DrinkLog_total";
    public static final String KEY_DrinkLog_target = "DrinkLog_target";




    /**
     * The insert methods read the image, weight, check, time, total, target and date fields, never
     * the id fields, because ids come from AUTOINCREMENT.
     */
    public String IconList_image;
    public String IconList_weight;
    /**
     * Written into a VARCHAR column, so 1 is kept as the text '1', which DbRepo matches with = 1.
     */
    public int IconList_check;
    public int IconList_id;


    public String DrinkRecord_image;
    public String DrinkRecord_weight;
    public String DrinkRecord_time;
    public int DrinkRecord_id;


    public String DrinkLog_total;
    public String DrinkLog_target;
    public String DrinkLog_date;
    public int DrinkLog_id;

}
