/*
 * Defines the single contacts table that ContactsDbUtil fills: an autoincrement _id row key, the
 * id, name, parent_id and level columns that form the tree, and the unit and contact fields that
 * only some levels use. The inherited Table base uses the create statement, name and column list
 * given here. upgradeTable both creates the table if it is missing and adds send_gg_rights to an
 * existing table that lacks it.
 */
package cn.evrovik.teacher.ui.phonebook.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

public class ContactsTable extends Table {

    public static String T_NAME = "CONTACTS_NEW";
    /**
     * Local row key; the tree links through the separate text id column, which carries no unique
     * constraint.
     */
    public static final String DB_ID = "_id";
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String PARENT_ID = "parent_id";
    public static final String LEVEL = "level";
    public static final String SEND_GG_RIGHTS = "send_gg_rights";
    public static final String CONNECTOR_ACCOUNT_ID = "connector_Account_Id";
    public static final String CONNECTOR_MOBILE = "connector_Mobile";
    public static final String RELATION_NAME = "relation_Name";
    public static final String CONNECTOR_FLAG = "connector_Flag";
    public static final String RELATION_ID = "relation_Id";
    public static final String RELATION_NO = "relation_No";


    public ContactsTable(Context context) {
        super(context);
    }

    @Override
    public String getCreateSql() {
        return "create table IF NOT EXISTS " + T_NAME + "("
                + DB_ID + " integer primary key autoincrement,"
                + ID + " text,"
                + NAME + " text,"
                + PARENT_ID + " text,"
                + LEVEL + " integer,"
                + SEND_GG_RIGHTS + " integer,"
                + CONNECTOR_ACCOUNT_ID + " text,"
                + CONNECTOR_MOBILE + " text,"
                + RELATION_NAME + " text,"
                + CONNECTOR_FLAG + " integer,"
                + RELATION_ID + " integer,"
                + RELATION_NO + " integer)";
    }

    @Override
    public String getTableName() {
        return T_NAME;
    }

    @Override
    public String[] getColumns() {
        // Lists the same twelve columns, in the same order, as getCreateSql.
        return new String[]{DB_ID, ID, NAME, PARENT_ID, LEVEL, SEND_GG_RIGHTS,
                CONNECTOR_ACCOUNT_ID, CONNECTOR_MOBILE, RELATION_NAME,
                CONNECTOR_FLAG, RELATION_ID, RELATION_NO};
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Repeats the create statement, so upgrading a database that never had this table creates
        // it with every column.
        db.execSQL("create table IF NOT EXISTS " + T_NAME + "("
                + DB_ID + " integer primary key autoincrement,"
                + ID + " text,"
                + NAME + " text,"
                + PARENT_ID + " text,"
                + LEVEL + " integer,"
                + SEND_GG_RIGHTS + " integer,"
                + CONNECTOR_ACCOUNT_ID + " text,"
                + CONNECTOR_MOBILE + " text,"
                + RELATION_NAME + " text,"
                + CONNECTOR_FLAG + " integer,"
                + RELATION_ID + " integer,"
                + RELATION_NO + " integer)");

        // A query reports its column names even when the table has no rows. An index below 0
        // therefore means a table created without send_gg_rights, which is then added, and
        // existing rows get null there.
        Cursor cursor = db.query(getTableName(), null, null, null, null, null, null);
        int index = cursor.getColumnIndex(SEND_GG_RIGHTS);
        if (index < 0) {
            db.execSQL("ALTER TABLE " + T_NAME + " ADD COLUMN "
                    + SEND_GG_RIGHTS + " integer "
            );
        }
        cursor.close();

        super.upgradeTable(db);
    }
}
