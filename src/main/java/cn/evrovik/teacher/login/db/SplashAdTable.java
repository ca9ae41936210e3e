/*
 * Describes the splash ad table to the shared Table base: its name, column names, create statement
 * and column list. Every column is text except showed, which is an integer. The id column has no
 * primary-key or unique constraint, so inserting the same id twice keeps both rows. On upgrade it
 * runs the same create-if-missing statement and then the base upgrade, so an existing table keeps
 * its current shape.
 */
package cn.evrovik.teacher.login.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

public class SplashAdTable extends Table {
    /**
     * These name constants are also used by LoginDbUtils to build its SQL and ContentValues, so
     * renaming one changes what both sides read and write.
     */
    public static String T_NAME = "SplashAdTable";

    public static String ID = "_id";
    public static String NAME = "name";
    public static String IMGURL = "imgurl";
    public static String LINKURL = "linkurl";
    public static String STARTDATE = "startdate";
    public static String ENDDATE = "enddate";
    public static String LINKTYPE = "linktype";
    public static String LOCALPATH = "localpath";
    public static String SHOWED = "showed";

    public SplashAdTable(Context ctx) {
        super(ctx);
    }

    @Override
    public String getCreateSql() {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("create table IF NOT EXISTS ");
        sqlBuilder.append(T_NAME);
        sqlBuilder.append("(");
        sqlBuilder.append(ID + "  text ");
        sqlBuilder.append("," + NAME + " text");
        sqlBuilder.append("," + IMGURL + " text");
        sqlBuilder.append("," + LINKURL + " text");
        sqlBuilder.append("," + STARTDATE + " text");
        sqlBuilder.append("," + ENDDATE + " text");
        sqlBuilder.append("," + LOCALPATH + " text");
        sqlBuilder.append("," + SHOWED + " integer");
        sqlBuilder.append("," + LINKTYPE + " text");

        sqlBuilder.append(")");
        return sqlBuilder.toString();
    }

    @Override
    public String getTableName() {
        return T_NAME;
    }

    @Override
    public String[] getColumns() {
        // Lists the same nine columns in the same order as the create statement.
        String[] columns = {ID, NAME, IMGURL, LINKURL, STARTDATE, ENDDATE,
                LOCALPATH, SHOWED, LINKTYPE};
        return columns;
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("create table IF NOT EXISTS ");
        sqlBuilder.append(T_NAME);
        sqlBuilder.append("(");
        sqlBuilder.append(ID + "  text ");
        sqlBuilder.append("," + NAME + " text");
        sqlBuilder.append("," + IMGURL + " text");
        sqlBuilder.append("," + LINKURL + " text");
        sqlBuilder.append("," + STARTDATE + " text");
        sqlBuilder.append("," + ENDDATE + " text");
        sqlBuilder.append("," + LOCALPATH + " text");
        sqlBuilder.append("," + SHOWED + " integer");
        sqlBuilder.append("," + LINKTYPE + " text");
        sqlBuilder.append(")");
        // The table is ensured to exist before the base upgrade step runs.
        db.execSQL(sqlBuilder.toString());
        super.upgradeTable(db);
    }
}
