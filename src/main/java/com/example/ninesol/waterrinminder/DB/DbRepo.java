/*
 * Reads and writes the three tables through DBHelper, opening a connection at the start of every
 * method and closing it before returning. IconList rows are chosen by a check flag, and
 * updateIconList leaves at most one row set. DrinkRecord rows are reached by zero-based list
 * position, not by id, so they stay aligned with the lists the get methods return even after
 * deletions. Each get method runs its own query and returns one column, so two lists pair up by
 * index only while the table does not change between the calls.
 */
package com.example.ninesol.waterrinminder.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DbRepo {
    private DBHelper dbHelper;


    /**
     * SQLiteOpenHelper opens lazily, so building a repo does no disk work.
     */
    public DbRepo(Context context) {
        dbHelper = new DBHelper(context);
    }

    // Adding new icon
    public void insertIconList(DBVariables iList) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(DBVariables.KEY_IconList_image, iList.IconList_image);
        values.put(DBVariables.KEY_IconList_weight, iList.IconList_weight);
        values.put(DBVariables.KEY_IconList_check, iList.IconList_check);

        db.insert(DBVariables.TABLE_IconList, null, values);
        db.close(); // Closing database connection
    }


    /**
     * id is zero-based: id 2 marks the row with IconList_id 3. This holds while ids run 1, 2, 3
     * without gaps. An id with no row leaves every row unmarked, because the first update has
     * already cleared the old mark.
     */
    public void updateIconList(int id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values1 = new ContentValues();
        // Written as the string "0", the same text form an int 0 takes in this column.
        values1.put(DBVariables.KEY_IconList_check, "0");

        // Clearing the current selection
        db.update(DBVariables.TABLE_IconList, values1, "IconList_check= "+"1", null);

        ContentValues values = new ContentValues();
        values.put(DBVariables.KEY_IconList_check, "1");

        // Marking the chosen row (ids start at 1)
        db.update(DBVariables.TABLE_IconList, values, "IconList_id= " + (id + 1), null);

        db.close(); // Closing database connection
    }

    public ArrayList<String> get_IconList() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String selectQuery = "SELECT * FROM " + DBVariables.TABLE_IconList;

        ArrayList<String> icon_list = new ArrayList<>();
        // An empty table gives an empty list, since moveToFirst returns false and the loop never
        // runs.
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // getColumnIndex finds the column by name, so the column order of SELECT * does
                // not matter.
                String iconString = cursor.getString(cursor.getColumnIndex(DBVariables.KEY_IconList_image));
                icon_list.add(iconString);
            } while (cursor.moveToNext());
        }

        cursor.close();
        // closing connection
        db.close();
        return icon_list;
    }


    /**
     * Same scan as get_IconList, so weight i belongs to icon i while the table is unchanged
     * between the two calls.
     */
    public ArrayList<String> getWeightList() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String selectQuery = "SELECT * FROM " + DBVariables.TABLE_IconList;

        ArrayList<String> weightList = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String weightString = cursor.getString(cursor.getColumnIndex(DBVariables.KEY_IconList_weight));
                weightList.add(weightString);
            } while (cursor.moveToNext());
        }

        cursor.close();

        // closing connection
        db.close();
        return weightList;
    }


    /**
     * Returns the checked rows flattened as image then weight, so one checked row gives the
     * two-item list [image, weight] and none gives an empty list.
     */
    public ArrayList<String> getDataByCheck() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // The column has text affinity, so the literal 1 is compared as text and matches the '1'
        // that updateIconList writes.
        String selectQuery = "SELECT  " + DBVariables.KEY_IconList_image + "," + DBVariables.KEY_IconList_weight + " FROM " + DBVariables.TABLE_IconList + " WHERE " + DBVariables.KEY_IconList_check + "= 1";


        ArrayList<String> icon_list = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding image and weight to list
        if (cursor.moveToFirst()) {
            do {
                String iconString = cursor.getString(cursor.getColumnIndex(DBVariables.KEY_IconList_image));
                String weightString = cursor.getString(cursor.getColumnIndex(DBVariables.KEY_IconList_weight));

                icon_list.add(iconString);
                icon_list.add(weightString);
            } while (cursor.moveToNext());
        }

        cursor.close();

        // closing connection
        db.close();
        return icon_list;
    }


    /**
     * The image, weight and time strings are stored as given; the id comes from AUTOINCREMENT.
     */
    public void insertDrinkRecord(DBVariables iList) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(DBVariables.KEY_DrinkRecord_image, iList.DrinkRecord_image);
        values.put(DBVariables.KEY_DrinkRecord_weight, iList.DrinkRecord_weight);
        values.put(DBVariables.KEY_DrinkRecord_time, iList.DrinkRecord_time);

        db.insert(DBVariables.TABLE_DrinkRecord, null, values);
        db.close(); // Closing database connection
    }


    /**
     * The id of the DrinkRecord row at a zero-based list position, in the order the get methods
     * read the table.
     */
    private static final String DRINK_RECORD_AT = "(SELECT " + DBVariables.KEY_DrinkRecord_ID + " FROM "
            + DBVariables.TABLE_DrinkRecord + " ORDER BY " + DBVariables.KEY_DrinkRecord_ID + " LIMIT 1 OFFSET ?)";

    /**
     * position is zero-based. With ids 1, 2 and 4 left after a delete, position 2 gives OFFSET 2
     * and updates id 4. A position past the end makes the subquery null, so no row is updated.
     */
    public void updateDrinkRecord(int position, String weight, String time) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();


        ContentValues values = new ContentValues();
        values.put(DBVariables.KEY_DrinkRecord_weight, weight);
        values.put(DBVariables.KEY_DrinkRecord_time, time);

        // Updating the row at this list position; ids have gaps once a record is deleted
        db.update(DBVariables.TABLE_DrinkRecord, values, "DrinkRecord_id= " + DRINK_RECORD_AT, new String[]{String.valueOf(position)});

        db.close(); // Closing database connection
    }

    /**
     * After a delete, each later row moves down one position, matching the lists the get methods
     * return when read again.
     */
    public void deleteDrinkRecord(int position) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();


        // Same list position as updateDrinkRecord.
        db.delete(DBVariables.TABLE_DrinkRecord, DBVariables.KEY_DrinkRecord_ID + "= " + DRINK_RECORD_AT, new String[]{String.valueOf(position)});
        db.close();
    }


    /**
     * Image of every DrinkRecord row; empty when the table is empty.
     */
    public ArrayList<String> getIconDrinkRecord() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String selectQuery = "SELECT * FROM " + DBVariables.TABLE_DrinkRecord;

        ArrayList<String> icon_list = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String icon = cursor.getString(cursor.getColumnIndex(DBVariables.KEY_DrinkRecord_image));
                icon_list.add(icon);
            } while (cursor.moveToNext());
        }

        cursor.close();

        // closing connection
        db.close();
        return icon_list;
    }


    /**
     * Weight of every DrinkRecord row as stored text; index i matches index i of
     * getIconDrinkRecord while the table is unchanged.
     */
    public ArrayList<String> getWeightDrinkRecord() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String selectQuery = "SELECT * FROM " + DBVariables.TABLE_DrinkRecord;

        ArrayList<String> weight_list = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String weight = cursor.getString(cursor.getColumnIndex(DBVariables.KEY_DrinkRecord_weight));
                weight_list.add(weight);
            } while (cursor.moveToNext());
        }

        cursor.close();

        // closing connection
        db.close();


        return weight_list;
    }


    /**
     * Time string of every DrinkRecord row, read the same way as the image and weight lists.
     */
    public ArrayList<String> getTimeDrinkRecord() {


        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String selectQuery = "SELECT * FROM " + DBVariables.TABLE_DrinkRecord;

        ArrayList<String> time_list = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String time = cursor.getString(cursor.getColumnIndex(DBVariables.KEY_DrinkRecord_time));
                time_list.add(time);
            } while (cursor.moveToNext());
        }

        cursor.close();

        // closing connection
        db.close();


        return time_list;
    }




    /**
     * Date, total and target are all stored as the strings given, one new row per call.
     */
    public void insertDrinkLog(DBVariables iList) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(DBVariables.KEY_DrinkLog_total, iList.DrinkLog_total);
        values.put(DBVariables.KEY_DrinkLog_target, iList.DrinkLog_target);
        values.put(DBVariables.KEY_DrinkLog_date, iList.DrinkLog_date);

        // Inserting Row
        db.insert(DBVariables.TABLE_DrinkLog, null, values);
        db.close(); // Closing database connection
    }



    /**
     * Totals come back as stored strings; callers that need numbers have to parse them.
     */
    public ArrayList<String> getTotalDrinkLog() {


        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String selectQuery = "SELECT * FROM " + DBVariables.TABLE_DrinkLog;

        ArrayList<String> total_list = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String total = cursor.getString(cursor.getColumnIndex(DBVariables.KEY_DrinkLog_total));
                total_list.add(total);
            } while (cursor.moveToNext());
        }

        cursor.close();

        // closing connection
        db.close();
        return total_list;
    }


    public ArrayList<String> getTargetDrinkLog() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String selectQuery = "SELECT * FROM " + DBVariables.TABLE_DrinkLog;

        ArrayList<String> target_list = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String target = cursor.getString(cursor.getColumnIndex(DBVariables.KEY_DrinkLog_target));
                target_list.add(target);
            } while (cursor.moveToNext());
        }

        cursor.close();

        // closing connection
        db.close();
        return target_list;
    }


    /**
     * Read in the same order as getTotalDrinkLog and getTargetDrinkLog, so date i, total i and
     * target i come from one row while the table is unchanged.
     */
    public ArrayList<String> getDateDrinkLog() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String selectQuery = "SELECT * FROM " + DBVariables.TABLE_DrinkLog;

        ArrayList<String> date_list = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String date = cursor.getString(cursor.getColumnIndex(DBVariables.KEY_DrinkLog_date));
                date_list.add(date);
            } while (cursor.moveToNext());
        }

        cursor.close();

        // closing connection
        db.close();
        return date_list;
    }


    /**
     * A null where clause removes every row. AUTOINCREMENT keeps counting, so new records get ids
     * above any deleted one instead of starting again at 1.
     */
    public void deleteDrinkRecords() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();


        db.delete(DBVariables.TABLE_DrinkRecord, null, null);
        db.close();
    }



}
