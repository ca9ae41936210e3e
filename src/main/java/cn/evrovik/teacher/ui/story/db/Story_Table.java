/*
 * Describes the SQLite table that stores story records, giving the Table base class (built from a
 * Context) its name, CREATE statement and column list. getCreateSql and getColumns both draw on
 * the same column-name constants, so a column added to one belongs in the other. upgradeTable
 * reruns the create statement before deferring to the base upgrade.
 */
package cn.evrovik.teacher.ui.story.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.db.Table;

public class Story_Table extends Table {
    /**
     * Not final, so assigning it changes the name that getTableName returns and getCreateSql uses,
     * for every instance.
     */
    public static String T_NAME = "NewStory_Table";
    public static final String _ID = "_id";
    public static final String ID = "id";
    public static final String TYPE = "type";
    public static final String NAME = "name";
    public static final String PROGRESS = "progress";
    public static final String SENTENCE = "sentence";
    public static final String STORY_NUM = "storynum";
    public static final String LOGO = "logo";
    public static final String IMG_URL = "imgUrl";
    public static final String AUDIO_URL = "audiourl";
    public static final String TIME_LEN = "timeLen";
    public static final String DIGEST = "digest";
    public static final String COMMENT_NUM = "commentnNum";
    public static final String HITS = "hits";
    public static final String COLLECTED = "collected";
    public static final String AUDIO_BYTES = "audiobytes";
    public static final String SERIES_ID = "seriesId";
    public static final String SERIES_NAME = "seriesName";
    public static final String SERIES_LOGO = "seriesLogo";
    public static final String SERIES_SENTENCE = "seriesSentence";
    public static final String SERIES_STORY_NUM = "seriesStorynum";
    public static final String TIME = "time";
    public static final String IS_TINING = "is_Tining";
    public static final String DOWNLOAD = "download";
    public static final String ND_MARK = "nd_mark";

    public Story_Table(Context context) {
        super(context);
    }

    @Override
    public String getCreateSql() {
        // IF NOT EXISTS lets this run on a database that already has the table without error. _id
        // is the autoincrement key, while the story's own id is a separate text column. Counts
        // such as storynum, hits and commentnNum are declared text, so a cursor returns them as
        // strings.
        return "create table IF NOT EXISTS " + getTableName()
                + "(" + _ID + " integer primary key autoincrement, "
                + ID + " text,"
                + TYPE + " integer,"
                + NAME + " text,"
                + SENTENCE + " text,"
                + STORY_NUM + " text,"
                + LOGO + " text,"
                + IMG_URL + " text,"
                + AUDIO_URL + " text,"
                + TIME_LEN + " text,"
                + DIGEST + " text,"
                + COMMENT_NUM + " text,"
                + HITS + " text,"
                + COLLECTED + " integer,"
                + AUDIO_BYTES + " integer,"
                + SERIES_ID + " text,"
                + SERIES_NAME + " text,"
                + SERIES_LOGO + " text,"
                + SERIES_SENTENCE + " text,"
                + SERIES_STORY_NUM + " text,"
                + TIME + " text,"
                + IS_TINING + " integer,"
                + DOWNLOAD + " integer,"
                + ND_MARK + " integer,"
                + PROGRESS + " integer)";
    }

    @Override
    public String getTableName() {
        return T_NAME;
    }

    /**
     * 获取表中的列
     */
    @Override
    public String[] getColumns() {
        return new String[]{_ID, ID, TYPE, IMG_URL, NAME, SENTENCE, STORY_NUM, LOGO, AUDIO_URL, TIME_LEN, DIGEST,
                COMMENT_NUM, HITS, COLLECTED, AUDIO_BYTES, SERIES_ID, SERIES_NAME, SERIES_LOGO,
                SERIES_SENTENCE, SERIES_STORY_NUM, TIME, IS_TINING, DOWNLOAD, ND_MARK, PROGRESS};
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Creating first means the base upgrade runs against a table that exists. On a database
        // that already has it, the statement does nothing.
        db.execSQL(getCreateSql());
        super.upgradeTable(db);
    }
}
