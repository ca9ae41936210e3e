/*
 * Persists stories in one SQLite table in which each row can belong to the listening list, the
 * download list or both. Membership is held in two independent flag columns, is_Tining and
 * download. The insert methods look a story up by its id: an existing row is updated in place, and
 * a missing row is inserted with every column. The delete methods clear one flag and remove the
 * row only when the other flag is already 0, so a story stays stored while either list still holds
 * it. Each method opens its own GllStory_Table and closes it before returning, and no connection
 * is kept between calls.
 */
package cn.evrovik.teacher.ui.story.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import cn.evrovik.framework.util.log.AppLogger;
import cn.evrovik.teacher.ui.story.entity.Story;

import java.util.ArrayList;
import java.util.List;

public class GllStoryDbUtil {

    /**
     * These two values select the branch taken in queryStory.
     */
    public static final int TYPE_TINING = 1;
    public static final int TYPE_DOWNLOAD = 0;

    private static GllStoryDbUtil instance;

    private GllStoryDbUtil() {

    }

    /**
     * The single instance is created lazily on first use; it holds no state besides itself.
     */
    public static GllStoryDbUtil getInstance() {

        if (instance == null) {
            instance = new GllStoryDbUtil();
        }
        return instance;
    }

    /**
     * 转义为 SQL 字符串字面量，null 保持为 NULL
     */
    private static String sqlValue(String value) {
        // sqlEscapeString wraps the value in single quotes and doubles any quote inside it, so
        // O'Neil becomes 'O''Neil'. A null value becomes the bare keyword null. The result is
        // concatenated straight into UPDATE statements.
        return value == null ? "null" : DatabaseUtils.sqlEscapeString(value);
    }

    /**
     * 听一听数据库 插入
     *
     * @param story
     */
    public void installTiningStory(Context context, Story story) {
        GllStory_Table table = new GllStory_Table(context);
        String sql;
        // The listening flag is set before the lookup, so both the UPDATE and the insert record
        // the story as listened.
        story.setIsTining(1);
        Cursor cursor = table.QueryBy(GllStory_Table.ID, story.getId());
        if (cursor != null && cursor.moveToNext()) {
            int download = cursor.getInt(cursor.getColumnIndex(GllStory_Table.DOWNLOAD));
            // If the caller's download flag is 0, the stored flag is copied into the story object.
            // The UPDATE below does not write the download column, so the stored download state is
            // kept either way.
            if (story.getDownloadFlag() == 0) {
                story.setDownloadFlag(download);
            }
            // Writing the current time moves the story to the top of the listening list, which
            // queryStory orders by time descending. Hits, collected and the listening flag are
            // concatenated as bare numbers.
            sql = "UPDATE " + GllStory_Table.T_NAME + " set " + GllStory_Table.COMMENT_NUM + " = " + sqlValue(story.getCommentnum()) + ", " + GllStory_Table.TIME + " = " + System.currentTimeMillis() + ", " + GllStory_Table.HITS + " = " + story.getHits() + ", " + GllStory_Table.COLLECTED + " = " + story.getCollected() + ", " + GllStory_Table.IS_TINING + " = " + story.getIsTining() + " where " + GllStory_Table.ID + " = " + sqlValue(story.getId());
            AppLogger.e("installTiningStory - sql = " + sql);
            table.exec(sql);
        } else {
            // A new row gets every field from the story, plus the current time from storyToCv.
            table.insert(storyToCv(story));
        }
        table.closeDb();
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * 下载数据库 插入
     *
     * @param story
     */
    public void installDownloadStory(Context context, Story story) {
        GllStory_Table table = new GllStory_Table(context);
        String sql;
        Log.e("----", "installDownloadStory: " + story.getId());
        Cursor cursor = table.QueryBy(GllStory_Table.ID, story.getId());
        if (cursor != null && cursor.moveToNext()) {
            int isTining = cursor.getInt(cursor.getColumnIndex(GllStory_Table.IS_TINING));
            // This mirrors installTiningStory: a caller flag of 0 takes the stored listening flag
            // into the object. The UPDATE writes the download flag but not the time, so a download
            // does not change the listening order.
            if (story.getIsTining() == 0) {
                story.setIsTining(isTining);
            }
            //不更新时间
            sql = "UPDATE " + GllStory_Table.T_NAME + " set " + GllStory_Table.COMMENT_NUM + " = " + sqlValue(story.getCommentnum()) + ", " + GllStory_Table.HITS + " = " + story.getHits() + ", " + GllStory_Table.COLLECTED + " = " + story.getCollected() + ", " + GllStory_Table.DOWNLOAD + " = " + story.getDownloadFlag() + " where " + GllStory_Table.ID + " = " + sqlValue(story.getId());
            Log.e("installDownloadStory ", "- sql = " + sql);
            table.exec(sql);
        } else {
            // A new row keeps whatever listening flag the caller's story already carries.
            table.insert(storyToCv(story));
        }
        table.closeDb();
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * 删除听一听数据库内容
     *
     * @param context
     */
    public void deleteTiningStory(Context context, String storyId) {
        GllStory_Table table = new GllStory_Table(context);
        Cursor cursor = table.QueryBy(GllStory_Table.ID, storyId);
        if (cursor != null && cursor.moveToNext()) {
            int download = cursor.getInt(cursor.getColumnIndex(GllStory_Table.DOWNLOAD));
            // A row that is not downloaded is deleted outright. Otherwise only its listening flag
            // is cleared, so the download survives; for example, download=1 leaves the row with
            // is_Tining=0. An unknown id changes nothing.
            if (download == 0) {
                table.deleteBy(GllStory_Table.ID, storyId);
            } else {
                table.updateBy(GllStory_Table.IS_TINING, 0, GllStory_Table.ID, storyId);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        table.closeDb();
    }

    /**
     * 删除下载数据库内容
     *
     * @param context
     */
    public void deleteDownloadStory(Context context, String storyId) {
        GllStory_Table table = new GllStory_Table(context);
        Cursor cursor = table.QueryBy(GllStory_Table.ID, storyId);
        if (cursor != null && cursor.moveToNext()) {
            int isTining = cursor.getInt(cursor.getColumnIndex(GllStory_Table.IS_TINING));
            // A row that is not in the listening list is deleted. Otherwise only the download flag
            // is cleared, so the story stays in the listening list.
            if (isTining == 0) {
                table.deleteBy(GllStory_Table.ID, storyId);
            } else {
                table.updateBy(GllStory_Table.DOWNLOAD, 0, GllStory_Table.ID, storyId);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        table.closeDb();
    }

    /**
     * 全部删除下载数据库内容
     *
     * @param context
     */
    public void deleteAllDownloadStory(Context context) {
        GllStory_Table table = new GllStory_Table(context);
        // After these two calls, only rows in the listening list remain, and all of them have
        // download set to 0.
        table.deleteBy(GllStory_Table.IS_TINING, "0");
        table.update(GllStory_Table.DOWNLOAD, 0);
        table.closeDb();
    }

    /**
     * 更新收藏状态
     * @param context
     * @param id
     */
    public static void updateStoryFav(Context context, String id, int flag) {
        String sql;
        GllStory_Table table = new GllStory_Table(context);
        Log.e("----", "cancelStoryFav: " + id);
        sql = "UPDATE " + GllStory_Table.T_NAME + " set " + GllStory_Table.COLLECTED + " = " + flag + " where " + GllStory_Table.ID + " = " + sqlValue(id);
        Log.e("cancelStoryFav ", "- sql = " + sql);
        table.exec(sql);
        table.closeDb();
    }

    /**
     * 查询下载列表
     *
     * @param context
     * @return
     */
    public List<Story> queryDownloadList(Context context) {
        // Returns every row whose download column equals 1.
        return queryStory(context, TYPE_DOWNLOAD);
    }

    /**
     * 查询听一听列表
     *
     * @param context
     * @return
     */
    public List<Story> queryTiningList(Context context) {
        // Returns rows whose listening flag is 1, newest time first.
        return queryStory(context, TYPE_TINING);
    }

    /**
     * Returns 0 when no row matches. If several rows share the id, the value comes from the first
     * row the cursor returns.
     */
    public int queryFavoriteById(Context context, String id) {
        int result = 0;
        GllStory_Table table = new GllStory_Table(context);
        Cursor cursor = table.QueryBy(GllStory_Table.ID, id);
        if (cursor != null){
            if (cursor.moveToNext()) {
                result = cursor.getInt(cursor.getColumnIndex(GllStory_Table.COLLECTED));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        table.closeDb();
        return result;
    }

    /**
     * Returns the stored download flag, or 0 when no row has this id.
     */
    public int queryDownloadById(Context context, String id) {
        GllStory_Table table = new GllStory_Table(context);
        Cursor c = table.QueryBy(GllStory_Table.ID, id);
        int isDown = 0;
        if (c != null){
            if (c.moveToNext()) {
                isDown = c.getInt(c.getColumnIndex(GllStory_Table.DOWNLOAD));
            }
        }
        if (c != null) {
            c.close();
        }
        table.closeDb();
        return isDown;
    }

    /**
     * 查询列表
     *
     * @param context
     * @param type
     * @return
     */
    private List<Story> queryStory(Context context, int type) {
        Cursor cursor = null;
        List<Story> list = new ArrayList<Story>();
        GllStory_Table table = new GllStory_Table(context);
        String sql;
        if (type == TYPE_TINING) {
            // The column names in this SQL text match IS_TINING and TIME and must be kept in step
            // with those constants.
            sql = "SELECT * FROM " + GllStory_Table.T_NAME + " WHERE is_Tining = 1 ORDER BY time DESC";
            Log.e("queryStory TYPE_TINING ", "queryStory: sql = " + sql);
            cursor = table.QueryBySQL(sql);
        } else if (type == TYPE_DOWNLOAD) {
            cursor = table.QueryBy(GllStory_Table.DOWNLOAD, "1");
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Story story = mappingToStory(cursor);
                list.add(story);
            }
        }

        cursor.close();
        table.closeDb();
        return list;
    }

    /**
     * 将歌曲信息转换为 ContentValues
     *
     * @param s
     * @return
     */
    private ContentValues storyToCv(Story s) {
        // TIME is always set to the moment of insertion and is not taken from the story.
        ContentValues cv = new ContentValues();

        cv.put(GllStory_Table.ID, s.getId());
        cv.put(GllStory_Table.NAME, s.getName());
        cv.put(GllStory_Table.COMMENT_NUM, s.getCommentnum());
        cv.put(GllStory_Table.DIGEST, s.getDigest());
        cv.put(GllStory_Table.COLLECTED, s.getCollected());
        cv.put(GllStory_Table.HITS, s.getHits());
        cv.put(GllStory_Table.IMG_URL, s.getImgurl());
        cv.put(GllStory_Table.PEND_AGE, s.getPendage());
        cv.put(GllStory_Table.PSTART_AGE, s.getPstartage());
        cv.put(GllStory_Table.TIME_LEN, s.getTimelen());
        cv.put(GllStory_Table.ZAN_NUM, s.getZannum());
        cv.put(GllStory_Table.PUB_DATE, s.getPubdate());
        cv.put(GllStory_Table.AUDIO_BYTES, s.getAudiobytes());
        cv.put(GllStory_Table.DOWNLOAD, s.getDownloadFlag());
        cv.put(GllStory_Table.AUDIO_URL, s.getAudiourl());
        cv.put(GllStory_Table.IS_TINING, s.getIsTining());
        cv.put(GllStory_Table.TIME, System.currentTimeMillis());
        cv.put(GllStory_Table.IS_VIP, s.getIsvip());
        return cv;
    }

    /**
     * 由Cursor映射成Story对象
     *
     * @param c
     * @return
     */
    private Story mappingToStory(Cursor c) {
        // Reads back each column that storyToCv writes, plus _id. TIME is not copied into the
        // story.
        Story story = new Story();

        story.set_id(c.getInt(c.getColumnIndex(GllStory_Table._ID)));
        story.setId(c.getString(c.getColumnIndex(GllStory_Table.ID)));
        story.setName(c.getString(c.getColumnIndex(GllStory_Table.NAME)));
        story.setCommentnum(c.getString(c.getColumnIndex(GllStory_Table.COMMENT_NUM)));
        story.setDigest(c.getString(c.getColumnIndex(GllStory_Table.DIGEST)));
        story.setCollected(c.getInt(c.getColumnIndex(GllStory_Table.COLLECTED)));
        story.setHits(c.getInt(c.getColumnIndex(GllStory_Table.HITS)));
        story.setImgurl(c.getString(c.getColumnIndex(GllStory_Table.IMG_URL)));
        story.setPendage(c.getString(c.getColumnIndex(GllStory_Table.PEND_AGE)));
        story.setPstartage(c.getString(c.getColumnIndex(GllStory_Table.PSTART_AGE)));
        story.setTimelen(c.getString(c.getColumnIndex(GllStory_Table.TIME_LEN)));
        story.setAudiobytes(c.getString(c.getColumnIndex(GllStory_Table.AUDIO_BYTES)));
        story.setPubdate(c.getString(c.getColumnIndex(GllStory_Table.PUB_DATE)));
        story.setZannum(c.getString(c.getColumnIndex(GllStory_Table.ZAN_NUM)));
        story.setDownloadFlag(c.getInt(c.getColumnIndex(GllStory_Table.DOWNLOAD)));
        story.setAudiourl(c.getString(c.getColumnIndex(GllStory_Table.AUDIO_URL)));
        story.setIsTining(c.getInt(c.getColumnIndex(GllStory_Table.IS_TINING)));
        story.setIsvip(c.getInt(c.getColumnIndex(GllStory_Table.IS_VIP)));
        return story;
    }
}
