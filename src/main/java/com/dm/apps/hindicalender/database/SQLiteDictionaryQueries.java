/*
 * Reads festival rows from the festival_list table of the database named by
 * Constants.dict_db_name. One of open, openToRead or openToWrite must run first: each builds a
 * fresh SQLiteDictionaryCopyDB.SQLiteHelper and keeps it with a database handle, and every query
 * fetches its handle again from that helper. Each query runs a SELECT, copies each row's Year,
 * Month, Date, Festival and Region text into a new Festivals, and returns the list, or null when
 * no row matches. close shuts the helper.
 */
package com.dm.apps.hindicalender.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dm.apps.hindicalender.Rss.Constants;
import com.dm.apps.hindicalender.classes.Festivals;
import com.dm.apps.hindicalender.database.SQLiteDictionaryCopyDB.SQLiteHelper;

import java.util.ArrayList;

public class SQLiteDictionaryQueries {
    /**
     * Column names as they appear in the copied database; each row is read by these names through
     * getColumnIndex.
     */
    public final static String ROW_ID = "id";
    public static final String TABLE_NAME = "festival_list";
    public static final String YEAR = "Year";
    public static final String MONTH = "Month";
    public static final String DATE = "Date";
    public static final String FESTIVAL = "Festival";
    public static final String REGION = "Region";
    int DATABASE_VERSION = 1;
    SQLiteHelper sqLiteHelper;
    SQLiteDatabase sqLiteDatabase;
    private Context context;

    public SQLiteDictionaryQueries(Context context) {
        this.context = context;
    }

    /**
     * open and openToWrite behave the same way; openToRead differs only in asking the helper for a
     * readable handle.
     */
    public SQLiteDictionaryQueries open() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, Constants.dict_db_name, null, DATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    public SQLiteDictionaryQueries openToRead() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, Constants.dict_db_name, null, DATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        return this;
    }

    public SQLiteDictionaryQueries openToWrite() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, Constants.dict_db_name, null, DATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closes only the helper from the most recent open call, and throws a NullPointerException if
     * no open method has run.
     */
    public void close() {
        sqLiteHelper.close();
    }

    public ArrayList<Festivals> getAllFestival() {
        // The handle is fetched again from the helper on each call, so a query works after any of
        // the open methods but not before one.
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        ArrayList<Festivals> festivalsArrayList = null;
        Festivals festivals;
        String selectQuery = "SELECT * FROM " + TABLE_NAME;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        int no_of_rows = 0;
        if (cursor != null) {
            // An empty result leaves the list null and the row count at 0, so the loop is skipped
            // and the caller receives null rather than an empty list.
            if (cursor.getCount() > 0) {
                festivalsArrayList = new ArrayList<>();
                no_of_rows = cursor.getCount();
                cursor.moveToFirst();
            }
        }

        // Walks the cursor by the count read above, advancing one row per pass; e.g. 3 matching
        // rows give 3 Festivals in cursor order.
        for (int i = 0; i < no_of_rows; i++) {
            festivals = new Festivals();
            festivals.year = cursor.getString(cursor.getColumnIndex(YEAR));
            festivals.month = cursor.getString(cursor.getColumnIndex(MONTH));
            festivals.date = cursor.getString(cursor.getColumnIndex(DATE));
            festivals.festival = cursor.getString(cursor.getColumnIndex(FESTIVAL));
            festivals.region = cursor.getString(cursor.getColumnIndex(REGION));
            festivalsArrayList.add(festivals);
            cursor.moveToNext();
        }
        cursor.close();
        return festivalsArrayList;
    }

    public ArrayList<Festivals> getFestivalListByYear(String year) {
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        ArrayList<Festivals> festivalsArrayList = null;
        Festivals festivals;
        // A null year skips the query and returns null; the year is bound to the placeholder, so
        // it is passed as a value and never spliced into the SQL.
        if (year != null) {
            String selectQuery = "SELECT *FROM " + TABLE_NAME + " WHERE " + YEAR + " = ?";
            Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{year});
            int no_of_rows = 0;
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    festivalsArrayList = new ArrayList<>();
                    no_of_rows = cursor.getCount();
                    cursor.moveToFirst();
                }
            }

            for (int i = 0; i < no_of_rows; i++) {
                festivals = new Festivals();
                festivals.year = cursor.getString(cursor.getColumnIndex(YEAR));
                festivals.month = cursor.getString(cursor.getColumnIndex(MONTH));
                festivals.date = cursor.getString(cursor.getColumnIndex(DATE));
                festivals.festival = cursor.getString(cursor.getColumnIndex(FESTIVAL));
                festivals.region = cursor.getString(cursor.getColumnIndex(REGION));
                festivalsArrayList.add(festivals);
                cursor.moveToNext();
            }
            cursor.close();
            return festivalsArrayList;
        } else
            return null;
    }

    public ArrayList<Festivals> getMonthwiseFestival(String year, String month) {
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        ArrayList<Festivals> festivalsArrayList = null;
        Festivals festivals;
        // Only year is checked for null and month is trimmed unconditionally, so a caller that
        // passes a year must also pass a month.
        if (year != null) {
            // Trimming lets padded input match; e.g. " 2024 " is bound as "2024".
            year = year.trim();
            month = month.trim();
            // Both conditions must hold, so a row is returned only when its Year and its Month
            // both match.
            String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE "+YEAR+"=? and "+MONTH+"=?";
            Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{year, month});
            int no_of_rows = 0;
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    festivalsArrayList = new ArrayList<>();
                    no_of_rows = cursor.getCount();
                    cursor.moveToFirst();
                }
            }

            for (int i = 0; i < no_of_rows; i++) {
                festivals = new Festivals();
                festivals.year = cursor.getString(cursor.getColumnIndex(YEAR));
                festivals.month = cursor.getString(cursor.getColumnIndex(MONTH));
                festivals.date = cursor.getString(cursor.getColumnIndex(DATE));
                festivals.festival = cursor.getString(cursor.getColumnIndex(FESTIVAL));
                festivals.region = cursor.getString(cursor.getColumnIndex(REGION));
                festivalsArrayList.add(festivals);
                cursor.moveToNext();
            }
            cursor.close();
            return festivalsArrayList;
        } else
            return null;
    }

}
