/*
 * Stores song names in one SQLite table and reads them back as model objects. Each insert runs in
 * its own transaction and then closes the connection. Each read builds a new shared static list,
 * so the size logging in delete_data also refreshes that list.
 */
package com.RALROVEX.nightmantra.other;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.RALROVEX.nightmantra.Model_class.Songs_Model_Class;

import java.util.ArrayList;

public class DataHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "SongsDatabase";
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE_NAME = "SongTable";
    /**
     * _id auto-increments and NAME has no unique constraint, so the same name can be stored more
     * than once.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + "(_id Integer PRIMARY KEY AUTOINCREMENT, NAME TEXT)";
    /**
     * Each getDataFromDB call assigns a new list here, so a caller still holding an earlier
     * reference sees only the contents from that older read.
     */
    public static ArrayList<Songs_Model_Class> songsArrayList;
    public static final String DELETE_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public DataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table before recreating it discards every saved song whenever
        // DATABASE_VERSION is raised.
        db.execSQL(DELETE_TABLE);
        onCreate(db);
    }

    public void insert_data(String name) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("NAME", name);
        database.beginTransaction();
        try {
            database.insert(TABLE_NAME, null, cv);
            // If insert throws, this is skipped, so endTransaction rolls the insert back; the
            // exception is only printed.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            database.close();
        }
    }

    public void delete_data(String name) {
        SQLiteDatabase database = this.getWritableDatabase();
        Log.i("getMaximumSize()", "database.getMaximumSize()" + getDataFromDB().size());
        // Removes every row whose NAME matches exactly, so all duplicates go at once; the log
        // lines around it print the row count before and after.
        database.delete(TABLE_NAME, "NAME=?", new String[]{name.toString()});
        Log.i("getMaximumSize()", "database.getMaximumSize()" + getDataFromDB().size());
    }

    public ArrayList<Songs_Model_Class> getDataFromDB() {
        songsArrayList = new ArrayList<>();
        if (!TABLE_NAME.isEmpty()) {
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_NAME, null);
            // An empty table skips the loop and returns an empty list, not null.
            if (cursor.moveToNext()) {
                do {
                    Songs_Model_Class songsModelClass = new Songs_Model_Class();
                    // Column 0 is _id, so index 1 is NAME, following the column order in
                    // CREATE_TABLE.
                    songsModelClass.setSong_name(cursor.getString(1));
                    songsArrayList.add(songsModelClass);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return songsArrayList;
        } else {
            return null;
        }
    }
}
