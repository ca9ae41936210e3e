/*
 * Defines the FIRSTPARENT_COLLECT SQLite table of collected articles keyed by ARTICLEID, with a
 * static check for whether an article is present. The names are kept in static fields, and the
 * setters replace them for every instance.
 */
package cn.evrovik.teacher.ui.chat.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import cn.evrovik.teacher.db.Table;
import cn.evrovik.teacher.db.MessageMainpageTable;

public class FirstCollectArticle_Table extends Table {
    private static String T_NAME = "FIRSTPARENT_COLLECT";

    private static String ARTICLEID = "ARTICLEID";//主键
    private static String ARTICLEIMG = "ARTICLEIMG";//封面图
    private static String ARTICLEDIGEST = "ARTICLEDIGEST";
    private static String ARTICLETITLE = "ARTICLETITLE";
    public static String ARTICLEIMG_LOCAL = "ARTICLEIMG_LOCAL";//后缀表示本地的图片
    public static String CREATEDATE = "CREATEDATE";

    public FirstCollectArticle_Table(Context context) {
        super(context);
    }

    @Override
    public String getCreateSql() {
        StringBuilder sbuilder = new StringBuilder();
        // ARTICLEID is the integer primary key and CREATEDATE an integer; the title, image, local
        // image and digest columns are text.
        sbuilder.append("create table IF NOT EXISTS ").append(T_NAME).append(
                "(").append(ARTICLEID).append(" integer primary key, ").append(
                ARTICLETITLE).append(" text,").append(
                ARTICLEIMG).append(" text,").append(
                ARTICLEIMG_LOCAL).append(" text,").append(
                ARTICLEDIGEST).append(" text,").append(
                CREATEDATE).append(" integer)");
        return sbuilder.toString();
    }

    @Override
    public String getTableName() {
        return T_NAME;
    }

    /**
     * Queries this class's T_NAME through a MessageMainpageTable instance. An escaped Id such as
     * '42' is compared numerically with the integer key and finds row 42, while a null Id yields
     * "= null", which matches nothing, so the result is false. The finally block closes the cursor
     * on both return and exception.
     */
    public static boolean isExitArticle(Context context, String Id) {

        MessageMainpageTable pnt = new MessageMainpageTable(context);
        // ARTICLEID is spelled out here, so renaming it through setARTICLEID leaves this condition
        // unchanged.
        String sql = "select * from " + T_NAME + " where ARTICLEID= "
                + (Id == null ? "null" : DatabaseUtils.sqlEscapeString(Id));
        Cursor c = pnt.QueryBySQL(sql);

        try {
            return c.getCount() != 0;
        } finally {
            c.close();
        }
    }

    public static String getT_NAME() {
        return T_NAME;
    }

    /**
     * Writes the static name even though it is an instance method, so the new name applies to
     * every instance.
     */
    public void setT_NAME(String t_NAME) {
        T_NAME = t_NAME;
    }

    public static String getARTICLEID() {
        return ARTICLEID;
    }

    public static void setARTICLEID(String aRTICLEID) {
        ARTICLEID = aRTICLEID;
    }

    public static String getARTICLEIMG() {
        return ARTICLEIMG;
    }

    public static void setARTICLEIMG(String aRTICLEIMG) {
        ARTICLEIMG = aRTICLEIMG;
    }

    public static String getARTICLEDIGEST() {
        return ARTICLEDIGEST;
    }

    public static void setARTICLEDIGEST(String aRTICLEDIGEST) {
        ARTICLEDIGEST = aRTICLEDIGEST;
    }

    public static String getARTICLETITLE() {
        return ARTICLETITLE;
    }

    public static void setARTICLETITLE(String aRTICLETITLE) {
        ARTICLETITLE = aRTICLETITLE;
    }

    public static String getARTICLEIMG_LOCAL() {
        return ARTICLEIMG_LOCAL;
    }

    public static void setARTICLEIMG_LOCAL(String aRTICLEIMG_LOCAL) {
        ARTICLEIMG_LOCAL = aRTICLEIMG_LOCAL;
    }

    public static String getCREATEDATE() {
        return CREATEDATE;
    }

    public static void setCREATEDATE(String cREATEDATE) {
        CREATEDATE = cREATEDATE;
    }

    @Override
    public String[] getColumns() {
        // No column array is given; callers receive null.
        return null;
    }

}
