/*
 * Stores one row per story id in Story_Table with two separate flags: download for downloaded
 * stories and is_Tining for listened ones. A row stays while either flag is 1. The install methods
 * first look up the id, then update the row if it exists or insert it if not. The delete methods
 * either clear one flag or remove the row when the other flag is already 0. The query methods
 * build SQL strings, passing string values through quote. Each method opens its own Story_Table
 * and closes it before returning, so the methods share no connection state. The nd_mark column
 * marks new downloads: installDownloadStory sets it, queryNewDownStoryCountBySeriesId counts it
 * per series, and updateNewDownStoryMarkBySeriesId clears it.
 */
package cn.evrovik.teacher.ui.story.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.ui.story.entity.AllStory;

import java.util.ArrayList;
import java.util.List;

public class StoryDbUtil {
    /**
     * Selector values for queryStory. TYPE_DOWNLOAD picks downloaded stories that have no series;
     * TYPE_TINING picks listened stories.
     */
    public static final int TYPE_DOWNLOAD = 0;
    public static final int TYPE_TINING   = 1;

    /**
     * Created on the first getInstance call and reused after that. The class holds no other state.
     */
    private static StoryDbUtil instance;
    private StoryDbUtil(){

    }

    public static StoryDbUtil getInstance() {
        if(instance==null){
            instance = new StoryDbUtil();
        }
        return instance;
    }

    /**
     * 收听
     *
     * @param story
     */
    public void installTiningStory(AllStory story) {
        // Upsert for a listened story. It sets is_Tining to 1 and stamps the current time, so the
        // story sorts first in the time DESC queries.
        Story_Table storyTable = new Story_Table(YBTApplication.getInstance());

        story.setIsTining(1);
        story.setTime(System.currentTimeMillis());

        // A matching row means an update, otherwise an insert. Both write the full column set from
        // storyToCv.
        Cursor cursor = storyTable.QueryBy("id", story.getDataId());
        if (cursor!=null&&cursor.moveToNext()){
            int download = cursor.getInt(cursor.getColumnIndex("download"));
            // When the caller or the stored row says downloaded, the stored download flag is kept,
            // so listening does not drop a downloaded story from the download lists.
            if(1== story.getDownloadFlag() || 1 == download) {
                // Worked cases: caller 0 and stored 1 gives 1; caller 1 and stored 0 gives 0; both
                // 0 skips the branch and leaves 0.
                story.setDownloadFlag(download);
            }
            // Every column is overwritten from story, including collected, progress and nd_mark.
            // The caller's object must therefore already carry the current values of those fields.
            storyTable.updateBy(storyToCv(story),"id",story.getDataId());
        }else{
            storyTable.insert(storyToCv(story));
        }
        storyTable.closeDb();
        if(cursor!=null){
            cursor.close();
        }
    }

    /**
     * 下载
     *
     * @param story
     */
    public void installDownloadStory(AllStory story) {
        // Upsert for a downloaded story. It sets download and nd_mark to 1, so the story counts as
        // a new download in its series until updateNewDownStoryMarkBySeriesId clears the mark.
        Story_Table storyTable = new Story_Table(YBTApplication.getInstance());
        Log.e("----", "installDownloadStory: "+story.getDataId() );

        story.setDownloadFlag(1);
        story.setTime(System.currentTimeMillis());
        story.setNdMark(1);

        Cursor cursor = storyTable.QueryBy("id", story.getDataId());
        if (cursor!=null&&cursor.moveToNext()){
            int isTining = cursor.getInt(cursor.getColumnIndex("is_Tining"));
            long time = cursor.getLong(cursor.getColumnIndex("time"));
            // When the caller or the stored row says listened, the stored listened flag and time are kept.
            // Downloading then does not move the story in the listened order.
            if(1== story.getIsTining() || 1 == isTining) {
                // Worked case: the stored row has is_Tining 1 and time T. The story keeps 1 and T
                // rather than the current time. A story that is both listened and downloaded
                // therefore keeps its listen time, and that time also orders it in the download
                // lists.
                story.setIsTining(isTining);
                story.setTime(time);
            }
            storyTable.updateBy(storyToCv(story),"id",story.getDataId());
        }else{
            storyTable.insert(storyToCv(story));
        }
        storyTable.closeDb();
        if(cursor!=null){
            cursor.close();
        }
    }


    /**
     * 更新-删除所有故事数据
     */
    public void deleteStoryTable(Context context) {
        // Takes the Context from the caller, unlike the other methods, and clears every row of
        // Story_Table.T_NAME, covering both downloaded and listened stories.
        Story_Table storyTable = new Story_Table(context);
        storyTable.deleteAll(Story_Table.T_NAME);
        storyTable.closeDb();
    }

    /**
     * 删除收听 下载和收听同时存在时会更新状态
     */
    public void deleteTiningStory(String id) {
        Story_Table storyTable = new Story_Table(YBTApplication.getInstance());
        Cursor cursor = storyTable.QueryBy("id",id);
        // A missing id leaves the table unchanged.
        if (cursor!=null&&cursor.moveToNext()) {
            // A row that is not downloaded has no other purpose, so it is removed. A downloaded
            // row only loses its listened flag, which keeps it in the download lists.
            if (cursor.getInt(cursor.getColumnIndex("download")) == 0) {
                storyTable.deleteBy("id", id);
            } else {
                storyTable.updateBy("is_Tining",0,"id", id);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        storyTable.closeDb();
    }
    /**
     * 删除下载 下载和收听同时存在时会更新状态
     */
    public void deleteDownloadStory(String id) {
        Story_Table storyTable = new Story_Table(YBTApplication.getInstance());
        Cursor cursor = storyTable.QueryBy("id",id);
        if (cursor!=null&&cursor.moveToNext()) {
            // The mirror of deleteTiningStory: a row still marked listened only has its download
            // flag cleared, so it stays in the listened list.
            if (cursor.getInt(cursor.getColumnIndex("is_Tining")) == 0) {
                storyTable.deleteBy("id", id);
            } else {
                storyTable.updateBy("download",0,"id", id);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        storyTable.closeDb();
    }
    /**
     * 删除下载 下载和收听同时存在时会更新状态
     */
    public void deleteDownloadStoryBySeriesId(String seriesId) {
        Story_Table storyTable = new Story_Table(YBTApplication.getInstance());
        // Walks every row of the series and applies the same rule as deleteDownloadStory to each
        // one: delete it when is_Tining is 0, otherwise set download to 0.
        Cursor cursor = storyTable.QueryBy("seriesId",seriesId);
        if (cursor!=null) {
            while (cursor.moveToNext()){
                int isTining = cursor.getInt(cursor.getColumnIndex("is_Tining"));
                String id = cursor.getString(cursor.getColumnIndex("id"));
                if (isTining == 0) {
                    storyTable.deleteBy("id", id);
                } else {
                    storyTable.updateBy("download",0,"id", id);
                }
            }
            cursor.close();
        }
        storyTable.closeDb();
    }

    /**
     * 更新喜欢状态
     * @param dataId
     * @param collect
     */
    public static void updateStoryFav(String dataId,int collect){
        // Static, unlike the other methods. It writes only the collected column of the row whose
        // id matches and leaves the listened and download flags untouched.
        Story_Table storyTable = new Story_Table(YBTApplication.getInstance());
        Log.e("----", "cancelStoryFav: "+dataId );
        // collect is an int and goes into the SQL as a number. The id is quoted, so a value such
        // as a'b becomes 'a''b'.
        String sql="UPDATE "+ Story_Table.T_NAME +" set collected = "+collect + " where id = "+quote(dataId);
        Log.e("cancelStoryFav ", "- sql = "+sql);
        storyTable.exec(sql);
        storyTable.closeDb();
    }

    /**
     * 下载故事
     * @return
     */
    public List<AllStory> queryDownStoryList(){
        // Downloads that belong to a series are not included here; queryDownSeriesList returns
        // those as one entry per series.
        return  queryStory(YBTApplication.getInstance(),TYPE_DOWNLOAD);
    }
    /**
     * 下载专辑
     * @return
     */
    public List<AllStory> queryDownSeriesList(){
        List<AllStory> storys = new ArrayList<>();
        Story_Table storyTable = new Story_Table(YBTApplication.getInstance());
        // GROUP BY seriesId collapses each series' downloaded rows into one row. In SQLite, the
        // non-grouped columns of that row come from one of the rows in the group. NOTNULL is
        // SQLite's postfix form of IS NOT NULL, so stories without a series are left out.
        String sql="SELECT * FROM "+Story_Table.T_NAME+" WHERE " +
                "download = 1 AND "
                +"seriesId NOTNULL GROUP BY seriesId";
        Log.e("queryDown-SeriesList ", "queryStory: sql = "+sql);
        Cursor cursor = storyTable.QueryBySQL(sql);
        if (cursor!=null) {
            while (cursor.moveToNext()) {
                // mappingToSeries turns the grouped row into a series-shaped AllStory.
                AllStory story = mappingToSeries(cursor);
                storys.add(story);
        }
        }
        cursor.close();
        storyTable.closeDb();
        return storys;
    }

    /**
     * 收听故事
     * @return
     */
    public List<AllStory> queryTiningStoryList(){
        return  queryStory(YBTApplication.getInstance(),TYPE_TINING);
    }

    /**
     * 查询故事的收藏状态
     */
    public int queryFavoriteByStoryId(String storyId) {
        // Returns 0 when no row has this id. Otherwise it returns the stored collected value as
        // written by storyToCv or updateStoryFav.
        int fav = 0;
        Story_Table storyTable = new Story_Table(YBTApplication.getInstance());
        Cursor cursor = storyTable.QueryBy("id",storyId);
        if (cursor!=null&&cursor.moveToNext()){
            fav = cursor.getInt(cursor.getColumnIndex("collected"));
        }
        if(cursor!=null){
            cursor.close();
        }
        storyTable.closeDb();
        return fav;
    }

    /**
     * 下载故事
     * @return
     */
    public List<AllStory> queryDownStoryBySeriesId(String seriesId){
        List<AllStory> storys = new ArrayList<>();
        Story_Table storyTable = new Story_Table(YBTApplication.getInstance());
        // When seriesId is null, quote yields NULL, and "seriesId = NULL" matches no row in SQL,
        // so the result is an empty list.
        String sql="SELECT * FROM "+Story_Table.T_NAME+" WHERE " +
                "download = 1 AND "
                +"seriesId = "+quote(seriesId) +" ORDER BY id" ;
        Log.e("queryDown-SeriesList ", "queryStory: sql = "+sql);
        Cursor cursor = storyTable.QueryBySQL(sql);
        if (cursor!=null) {
            while (cursor.moveToNext()) {
                AllStory story = mappingToStory(cursor);
                storys.add(story);
            }
        }
        cursor.close();
        storyTable.closeDb();
        return storys;
    }

    /**
     * Returns the row's download flag, or 0 when no row has this id.
     */
    public int queryDownloadById(String id) {
        Story_Table storyTable = new Story_Table(YBTApplication.getInstance());
        int download = 0;
        Cursor cursor = storyTable.QueryBy("id", id);
        if (cursor != null && cursor.moveToNext()) {
            download = cursor.getInt(cursor.getColumnIndex("download"));
        }
        if (cursor != null) {
            cursor.close();
        }
        storyTable.closeDb();
        return download;
    }
    /**
     * 最近收听
     * @return
     */
    public AllStory queryLatelyTiningStory(){
        Story_Table storyTable = new Story_Table(YBTApplication.getInstance());
        // Uses the same filter and order as the TYPE_TINING branch of queryStory but maps only the
        // first row. The result is the listened story with the newest time, or null when there is
        // none.
        String sql="SELECT * FROM "+Story_Table.T_NAME+" WHERE " +
                "is_Tining = 1"
                +" ORDER BY "
                +"time DESC" ;
        Cursor cursor = storyTable.QueryBySQL(sql);
        AllStory story = null;
        if (cursor!=null&&cursor.moveToNext()) {
            story = mappingToStory(cursor);
        }
        cursor.close();
        storyTable.closeDb();
        return story;
    }

    /**
     * 查询专辑下新的下载故事的数量
     * @return
     */
    public int queryNewDownStoryCountBySeriesId(String seriesId){
        Story_Table storyTable = new Story_Table(YBTApplication.getInstance());
        // The count is aliased as count so that getColumnIndex can find it. count(*) yields
        // exactly one row, even when the count is 0.
        String sql="SELECT count(*) count FROM "+Story_Table.T_NAME
                +" WHERE download"
                +" = 1"
                +" AND nd_mark = 1"
                +" AND seriesId = "+quote(seriesId);
        Cursor cursor = storyTable.QueryBySQL(sql);
        int returnFlag = 0;
        if(cursor!=null&&cursor.moveToNext()) {
            returnFlag = cursor.getInt(cursor.getColumnIndex("count"));
            cursor.close();
        }
        storyTable.closeDb();
        return returnFlag;
    }

    /**
     * 下载故事状态更新
     */
    public void updateNewDownStoryMarkBySeriesId(String seriesId){
        Story_Table storyTable = new Story_Table(YBTApplication.getInstance());
        // Clears the new-download mark for the whole series, so queryNewDownStoryCountBySeriesId
        // returns 0 for it until installDownloadStory marks another story.
        String sql="UPDATE "+ Story_Table.T_NAME+" set nd_mark = 0 "
                +" where download = 1 AND seriesId = "+quote(seriesId);
        storyTable.exec(sql);
        storyTable.closeDb();
    }

    /**
     * Makes string values usable inside the hand-built SQL. null becomes the bare literal NULL;
     * any other value goes through sqlEscapeString, which wraps it in single quotes and doubles
     * any quote inside it.
     */
    private static String quote(String value) {
        return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
    }



    /**
     * Builds the list for one type. For TYPE_TINING it returns every listened row, newest time
     * first. For TYPE_DOWNLOAD it returns downloaded rows with no seriesId, newest time first.
     * Each row is mapped with mappingToStory.
     */
    private List<AllStory> queryStory(Context context,int type){
        List<AllStory> storys = new ArrayList<>();

        Story_Table storyTable = new Story_Table(context);
        String sql ;
        Cursor cursor = null;
        if(type==TYPE_TINING){
            sql="SELECT * FROM "+Story_Table.T_NAME+" WHERE " +
                    "is_Tining = 1"
                    +" ORDER BY "
                    +"time DESC" ;
            Log.e("queryStory TYPE_TINING ", "queryStory: sql = "+sql);
            cursor = storyTable.QueryBySQL(sql);
        }
        else if(type==TYPE_DOWNLOAD){
            sql = "SELECT * FROM "+Story_Table.T_NAME+" WHERE " +
                    "download = 1"
                    +" AND seriesId ISNULL"
                    +" ORDER BY time DESC";
            cursor = storyTable.QueryBySQL(sql);
        }

        if (cursor!=null) {
            while (cursor.moveToNext()) {
                AllStory story = mappingToStory(cursor);
                storys.add(story);
            }
        }
        cursor.close();
        storyTable.closeDb();
        return storys;
    }

    /**
     * Converts a story into the full column set, keyed by id from getDataId. These column names
     * must match the ones read back by mappingToStory and mappingToSeries.
     */
    private ContentValues storyToCv(AllStory story) {
        ContentValues values = new ContentValues();

        values.put("id",story.getDataId());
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
        values.put("time",story.getTime());
        values.put("progress", story.getProgress());
        // nd_mark is written but never read back by either mapper, so it is only used inside the
        // SQL of the series count and mark methods.
        values.put("nd_mark", story.getNdMark());

        return values;
    }

    /**
     * _id is the row's own column and is separate from the story id. nd_mark is not read, so a
     * mapped story keeps whatever value AllStory starts with. Passing that object back into an
     * install method then writes that value.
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
        story.setTime(cursor.getLong(cursor.getColumnIndex("time")));
        story.setProgress(cursor.getInt(cursor.getColumnIndex("progress")));
        return story;
    }

    /**
     * Builds a series entry from a grouped row. The dataId, name, sentence, storynum and logo come
     * from the series columns, and type is fixed to 1. All other fields come from the story row
     * that represents the group.
     */
    private AllStory mappingToSeries(Cursor cursor) {
        AllStory story = new AllStory();
        story.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        story.setDataId(cursor.getString(cursor.getColumnIndex("seriesId")));
        story.setType(1);
        story.setName(cursor.getString(cursor.getColumnIndex("seriesName")));
        story.setSentence(cursor.getString(cursor.getColumnIndex("seriesSentence")));
        story.setStorynum(cursor.getString(cursor.getColumnIndex("seriesStorynum")));
        story.setLogo(cursor.getString(cursor.getColumnIndex("seriesLogo")));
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
        story.setTime(cursor.getLong(cursor.getColumnIndex("time")));
        story.setProgress(cursor.getInt(cursor.getColumnIndex("progress")));
        return story;
    }

}
