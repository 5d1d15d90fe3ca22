/*
 * Checks DataHelper's write, read-back and delete, and that every cursor it opens on reads is
 * closed. The anonymous subclass replaces getReadableDatabase with a second connection to the same
 * database file. That connection's cursor factory records each cursor it makes, so the test can
 * count and inspect them after use.
 */
package com.RALROVEX.nightmantra.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import com.RALROVEX.nightmantra.Model_class.Songs_Model_Class;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataHelperTest {

    /**
     * Collects the saved names in the order getDataFromDB returns them.
     */
    static List<String> names(DataHelper dataHelper) {
        List<String> names = new ArrayList<>();
        for (Songs_Model_Class song : dataHelper.getDataFromDB()) {
            names.add(song.getSong_name());
        }
        return names;
    }

    @Test
    public void readsBackInSavedOrderAndDeletesEveryRowOfANameClosingEachCursor() {
        final List<Cursor> cursors = new ArrayList<>();
        DataHelper dataHelper = new DataHelper(RuntimeEnvironment.getApplication()) {
            @Override
            public SQLiteDatabase getReadableDatabase() {
                // Reads through a second connection whose factory records each cursor it makes.
                return SQLiteDatabase.openDatabase(super.getReadableDatabase().getPath(),
                        (db, driver, table, query) -> {
                            // A CursorFactory builds each cursor from the driver, table and query
                            // it is given; keeping a reference is the only addition.
                            Cursor cursor = new SQLiteCursor(driver, table, query);
                            cursors.add(cursor);
                            return cursor;
                        }, SQLiteDatabase.OPEN_READWRITE);
            }
        };
        // b.mp3 is saved twice with a.mp3 between, to test both order and deletion of duplicates.
        dataHelper.insert_data("b.mp3");
        dataHelper.insert_data("a.mp3");
        dataHelper.insert_data("b.mp3");
        assertEquals(Arrays.asList("b.mp3", "a.mp3", "b.mp3"), names(dataHelper));

        // Deleting by name removes both b.mp3 rows and leaves a.mp3.
        dataHelper.delete_data("b.mp3");
        assertEquals(Arrays.asList("a.mp3"), names(dataHelper));
        // The calls above made four cursors through the readable connection, and each must be
        // closed by the time they return.
        assertEquals(4, cursors.size());
        for (Cursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
    }
}
