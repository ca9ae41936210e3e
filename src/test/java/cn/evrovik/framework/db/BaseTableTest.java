/*
 * Tests BaseTable's insert, query, update, delete and batch insert against a real SQLite database
 * under Robolectric. NoteTable is a minimal table whose helper creates the schema from
 * getCreateSql. row builds the inserted values, and titles flattens a cursor into a string that
 * each assertion compares.
 */
package cn.evrovik.framework.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseTableTest {

    /** The smallest table: the library has no subclass of its own. */
    static class NoteTable extends BaseTable {
        /**
         * Version 1 and an empty onUpgrade: the schema is only ever created, never migrated.
         */
        final SQLiteOpenHelper helper = new SQLiteOpenHelper(RuntimeEnvironment.getApplication(), "notes.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL(getCreateSql());
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };

        @Override
        public String getTableName() {
            return "note";
        }

        @Override
        public String[] getColumns() {
            return new String[] {"id", "title", "readFlag"};
        }

        @Override
        public String getCreateSql() {
            return "create table note (id text not null, title text, readFlag integer)";
        }

        @Override
        public SQLiteOpenHelper getDbHelper() {
            return helper;
        }
    }

    /**
     * Every row starts with readFlag 0, so a 1 in the results can only come from updateBy.
     */
    private static ContentValues row(String id, String title) {
        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("title", title);
        cv.put("readFlag", 0);
        return cv;
    }

    /**
     * Renders each row as id=title/flag, separated by spaces, and closes the cursor. Example: two
     * rows give "n1=exam/0 n3=trip/0" after the trailing space is trimmed.
     */
    private static String titles(Cursor cursor) {
        StringBuilder sb = new StringBuilder();
        while (cursor.moveToNext()) {
            sb.append(cursor.getString(cursor.getColumnIndexOrThrow("id"))).append('=')
                    .append(cursor.getString(cursor.getColumnIndexOrThrow("title"))).append('/')
                    .append(cursor.getInt(cursor.getColumnIndexOrThrow("readFlag"))).append(' ');
        }
        cursor.close();
        return sb.toString().trim();
    }

    @Test
    public void rowsAreInsertedQueriedUpdatedAndDeleted() {
        NoteTable table = new NoteTable();
        table.insert(row("n1", "exam"));
        table.insert(row("n2", "trip"));

        assertEquals("n2=trip/0", titles(table.QueryBy("id", "n2")));
        // Both updateBy and deleteBy are expected to return the number of rows affected, here
        // exactly one each.
        assertEquals(1, table.updateBy("readFlag", 1, "id", "n1"));
        assertEquals(1, table.deleteBy("id", "n2"));
        assertEquals("n1=exam/1", titles(table.Query()));
    }

    @Test
    public void batchInsertKeepsGoodRowsWhenOneFails() {
        NoteTable table = new NoteTable();
        // The middle row has a null id, which breaks the not-null column. The test expects the
        // rows on either side of it to be stored anyway.
        table.muliteInsert(Arrays.asList(row("n1", "exam"), row(null, "broken"), row("n3", "trip")));

        // Ordering by id makes the expected string independent of insertion order.
        assertEquals("n1=exam/0 n3=trip/0", titles(table.QueryOrderBy("id")));
    }
}
