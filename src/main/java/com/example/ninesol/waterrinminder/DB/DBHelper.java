/*
 * Creates and versions the SQLite database that DbRepo uses, with three tables whose non-id
 * columns are all VARCHAR, so values are kept with text affinity. onCreate runs only when the
 * database does not yet exist, and onUpgrade rebuilds one table.
 */
package com.example.ninesol.waterrinminder.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    Context context;

    private static final String DATABASE_NAME = "WaterReminder.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on databases made with an older version.
     */
    private static final int DATABASE_VERSION = 1;


    /**
     * Nothing is opened here; the database is created or upgraded on the first getReadableDatabase
     * or getWritableDatabase call.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    // Method is called during creation of the database
    @Override
    public void onCreate(SQLiteDatabase database) {

        // IF NOT EXISTS lets onUpgrade run onCreate again without failing on tables that were not
        // dropped.
        String DATABASE_CREATE_ICONLIST = "CREATE TABLE IF NOT EXISTS " + DBVariables.TABLE_IconList + " ("
                + DBVariables.KEY_IconList_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + DBVariables.KEY_IconList_image + " VARCHAR, "
                + DBVariables.KEY_IconList_weight + " VARCHAR, "
                + DBVariables.KEY_IconList_check + " VARCHAR);";

        String DATABASE_CREATE_DrinkRecord = "CREATE TABLE IF NOT EXISTS " + DBVariables.TABLE_DrinkRecord + " ("
                + DBVariables.KEY_DrinkRecord_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + DBVariables.KEY_DrinkRecord_image + " VARCHAR, "
                + DBVariables.KEY_DrinkRecord_weight + " VARCHAR, "
                + DBVariables.KEY_DrinkRecord_time + " VARCHAR);";

        String DATABASE_CREATE_DrinkLog = "CREATE TABLE IF NOT EXISTS " + DBVariables.TABLE_DrinkLog + " ("
                + DBVariables.KEY_DrinkLog_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + DBVariables.KEY_DrinkLog_date + " VARCHAR, "
                + DBVariables.KEY_DrinkLog_total + " VARCHAR, "
                + DBVariables.KEY_DrinkLog_target + " VARCHAR);";


        database.execSQL(DATABASE_CREATE_ICONLIST);
        database.execSQL(DATABASE_CREATE_DrinkRecord);
        database.execSQL(DATABASE_CREATE_DrinkLog);
    }

    // Method is called during an upgrade of the database,
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion,
                          int newVersion) {

        String DATABASE_DROP = "DROP TABLE IF EXISTS ";

        // Only IconList is dropped; DrinkRecord and DrinkLog keep their rows through an upgrade,
        // and onCreate then makes IconList again, empty.
        database.execSQL(DATABASE_DROP + DBVariables.TABLE_IconList);

        onCreate(database);
    }

}
