/*
 * Keeps a second table of stories, StoryDown_Table, keyed by story id and using the same column
 * names as Story_Table apart from nd_mark. installDownStory adds one story only when its id is
 * absent. installALLDownStory upserts a whole list inside one transaction. updateDownState and
 * updateDownProgress change the download column and the progress of one row. Every write from
 * storyToCv stamps time with the current clock, while reads never load time back. Each method
 * apart from installALLDownStory opens its own StoryDown_Table for a single call.
 */
package cn.evrovik.teacher.ui.story.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.db.DbHelper;
import cn.evrovik.teacher.ui.story.entity.AllStory;

import java.util.ArrayList;
import java.util.List;

public class StoryDownDbUtil {

    private static StoryDownDbUtil instance;

    private StoryDownDbUtil() {

    }

    public static StoryDownDbUtil getInstance() {
        if (instance == null) {
            instance = new StoryDownDbUtil();
        }
        return instance;
    }

    /**
     * 安装故事
     *
     * @param story
     * @return 本地不存在 安装成功
     */
    public boolean installDownStory(AllStory story) {
        // Returns true only when the id had no row and an insert was made. An existing row is left
        // exactly as stored.
        StoryDown_Table storyDownTable = new StoryDown_Table(YBTApplication.getInstance());
        boolean insert = false;
        Cursor cursor = storyDownTable.QueryBy("id", story.getDataId());
        if (cursor != null && cursor.moveToNext()) {
            // already stored locally, nothing to insert
        } else {
            storyDownTable.insert(storyToCv(story));
            insert = true;
        }
        storyDownTable.closeDb();
        if (cursor != null) {
            cursor.close();
        }
        return insert;
    }

    public boolean installALLDownStory(List<AllStory> list) {
        // Returns false without writing when no user database helper is available.
        DbHelper dbHelper = YBTApplication.getUserDbHelper(YBTApplication.getInstance());
        if (dbHelper == null)
            return false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Uses the database directly instead of StoryDown_Table, so every upsert in the list
        // shares one transaction. Either all rows are committed, or after an exception none are
        // and false is returned.
        try {
            db.beginTransaction();
            for (AllStory story : list) {
                // The id is bound as a selection argument, so no quoting is needed here.
                Cursor cursor = db.query(StoryDown_Table.T_NAME, null, "id=?", new String[]{story.getDataId()}, null, null, null);
                if(cursor!=null&&cursor.moveToNext()){
                    db.update(StoryDown_Table.T_NAME, storyToCv(story), "id=?", new String[]{story.getDataId()});

                }else {
                    db.insert(StoryDown_Table.T_NAME, null, storyToCv(story));
                }
                cursor.close();
            }
            // The transaction is committed only if this runs before endTransaction. Without it,
            // endTransaction rolls back every row.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on both the success and the exception paths, so the transaction is always
            // ended, including when the catch block returns false.
            db.endTransaction();
        }
        return true;
    }

    public void updateDownState(String dataId, int down) {
        StoryDown_Table storyDownTable = new StoryDown_Table(YBTApplication.getInstance());
        // Writes the given value into the download column of the row whose id matches.
        storyDownTable.updateBy("download", down, "id", dataId);
        storyDownTable.closeDb();

    }

    public void updateDownProgress(String dataId, long progress) {
        StoryDown_Table storyDownTable = new StoryDown_Table(YBTApplication.getInstance());
        // progress goes into the SQL as a number, and the id is quoted. The same statement sets
        // download to 2, a value the methods of this table write only here, alongside progress.
        String sql = "UPDATE " + StoryDown_Table.T_NAME + " set progress = " + progress
                + ", download=2"
                + " where id = " + quote(dataId);

        storyDownTable.exec(sql);
        storyDownTable.closeDb();
    }

    private static String quote(String value) {
        // null becomes the bare literal NULL, which no id equals. Any other value is wrapped in
        // single quotes with its inner quotes doubled.
        return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
    }

    public void deteleStory(String dataId) {
        StoryDown_Table storyDownTable = new StoryDown_Table(YBTApplication.getInstance());
        storyDownTable.deleteBy("id", dataId);
        storyDownTable.closeDb();
    }

    public void deleteAllStory() {
        StoryDown_Table storyDownTable = new StoryDown_Table(YBTApplication.getInstance());
        storyDownTable.deleteAll(StoryDown_Table.T_NAME);
        storyDownTable.closeDb();
    }

    public List<AllStory> queryAllStroy() {
        List<AllStory> storys = new ArrayList<>();
        StoryDown_Table storyDownTable = new StoryDown_Table(YBTApplication.getInstance());
        // Maps every row returned by Query with mappingToStory, in the order the cursor gives
        // them.
        Cursor cursor = storyDownTable.Query();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                AllStory story = mappingToStory(cursor);
                storys.add(story);
            }
        }

        return storys;
    }

    public AllStory queryStory(String dataId) {
        StoryDown_Table storyDownTable = new StoryDown_Table(YBTApplication.getInstance());
        AllStory story = null;
        // Returns null when no row has this id.
        Cursor cursor = storyDownTable.QueryBy("id", dataId);
        if (cursor != null && cursor.moveToNext()) {
            story = mappingToStory(cursor);
        }
        return story;
    }


    public int queryDownStoryCount() {
        StoryDown_Table storyDownTable = new StoryDown_Table(YBTApplication.getInstance());
        // The count is aliased as count so that getColumnIndex can find it. It counts every row
        // whatever its download value.
        String sql = "SELECT count(*) count FROM " + StoryDown_Table.T_NAME;
        Cursor cursor = storyDownTable.QueryBySQL(sql);
        int returnFlag = 0;
        if (cursor != null && cursor.moveToNext()) {
            returnFlag = cursor.getInt(cursor.getColumnIndex("count"));
            cursor.close();
        }
        storyDownTable.closeDb();
        return returnFlag;
    }


    private ContentValues storyToCv(AllStory story) {
        ContentValues values = new ContentValues();

        values.put("id", story.getDataId());
        values.put("type", story.getType());
        values.put("name", story.getName());
        values.put("sentence", story.getSentence());
        values.put("storynum", story.getStorynum());
        values.put("logo", story.getLogo());
        values.put("imgUrl", story.getImgurl());
        values.put("timeLen", story.getTimelen());
        values.put("audiourl", story.getAudiourl());
        values.put("digest", story.getDigest());
        values.put("commentnNum", story.getCommentnum());
        values.put("hits", story.getHits());
        values.put("collected", story.getCollected());
        values.put("audiobytes", story.getAudiobytes());
        values.put("seriesId", story.getSeriesId());
        values.put("seriesName", story.getSeriesName());
        values.put("seriesLogo", story.getSeriesLogo());
        values.put("seriesSentence", story.getSeriesSentence());
        values.put("seriesStorynum", story.getSeriesStorynum());
        values.put("download", story.getDownloadFlag());
        values.put("is_Tining", story.getIsTining());
        // Always stores the current time and ignores story.getTime, so each insert or update
        // restamps the row. nd_mark is not written to this table.
        values.put("time", System.currentTimeMillis());
        values.put("progress", story.getProgress());

        return values;
    }

    /**
     * Does not read time or nd_mark, so the returned stories keep AllStory's starting values for
     * those fields.
     */
    private AllStory mappingToStory(Cursor cursor) {
        AllStory story = new AllStory();
        story.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        story.setDataId(cursor.getString(cursor.getColumnIndex("id")));
        story.setType(cursor.getInt(cursor.getColumnIndex("type")));
        story.setName(cursor.getString(cursor.getColumnIndex("name")));
        story.setSentence(cursor.getString(cursor.getColumnIndex("sentence")));
        story.setStorynum(cursor.getString(cursor.getColumnIndex("storynum")));
        story.setLogo(cursor.getString(cursor.getColumnIndex("logo")));
        story.setImgurl(cursor.getString(cursor.getColumnIndex("imgUrl")));
        story.setTimelen(cursor.getString(cursor.getColumnIndex("timeLen")));
        story.setAudiourl(cursor.getString(cursor.getColumnIndex("audiourl")));
        story.setDigest(cursor.getString(cursor.getColumnIndex("digest")));
        story.setCommentnum(cursor.getString(cursor.getColumnIndex("commentnNum")));
        story.setHits(cursor.getInt(cursor.getColumnIndex("hits")));
        story.setCollected(cursor.getInt(cursor.getColumnIndex("collected")));
        story.setAudiobytes(cursor.getInt(cursor.getColumnIndex("audiobytes")));
        story.setSeriesId(cursor.getString(cursor.getColumnIndex("seriesId")));
        story.setSeriesName(cursor.getString(cursor.getColumnIndex("seriesName")));
        story.setSeriesLogo(cursor.getString(cursor.getColumnIndex("seriesLogo")));
        story.setSeriesSentence(cursor.getString(cursor.getColumnIndex("seriesSentence")));
        story.setSeriesStorynum(cursor.getString(cursor.getColumnIndex("seriesStorynum")));
        story.setDownloadFlag(cursor.getInt(cursor.getColumnIndex("download")));
        story.setIsTining(cursor.getInt(cursor.getColumnIndex("is_Tining")));
        story.setProgress(cursor.getInt(cursor.getColumnIndex("progress")));
        return story;
    }


}
