/*
 * Holds one story's data as a mutable bean that callers fill and read through plain getters and
 * setters, with no checks or derived values. Besides the story's own details, it carries the
 * series it belongs to and local state such as collection, listening, download status, progress
 * and selection. The int status fields take the public constant codes declared here. Each starts
 * at 0, which matches the "not collected", "not listened" and "not downloaded" codes. Implementing
 * Serializable lets a whole instance, with every field, pass through Java serialization.
 */
package cn.evrovik.teacher.ui.story.entity;

import java.io.Serializable;

public class AllStory implements Serializable{
	/**
	 * Kind code, stored and returned unchanged; this class gives its values no meaning.
	 */
	private int type;
	private String dataId;
	//故事名称
	private String name;
	private String sentence;
	/**
	 * Kept as text, like timelen and commentnum, so any arithmetic needs parsing by the caller,
	 * and the field is null until set.
	 */
	private String storynum;
	private String logo;
	//故事时长
	private String timelen;
	//是否收藏
	private int collected;
	//收听次数
	private int hits;
	private String imgurl;
	//音频地址
	private String audiourl;
	//音频大小
	private int audiobytes;
	//故事简介
        private String digest;
	//评论数
    private String commentnum;
    /**
     * The series fields are set on their own, apart from the story's own name, logo, sentence and
     * storynum, so nothing keeps the two groups in step.
     */
    private String seriesId;
    private String seriesName;
    private String seriesLogo;
    private String seriesSentence;
    private String seriesStorynum;
    /**
     * Kept as a long; nothing here fixes its unit or meaning.
     */
    private long time;
    //是否收听
    private int isTining;
    /**
     * Held as an int here, whereas SeriesStory stores its seqId as a String, so moving values
     * between the two needs a conversion.
     */
    private int seqId;
    //故事收藏状态
    public static final int STORY_IS_COLLECTED_0 = 0;
    /**
     * Codes for the collected field; a new instance reads 0, which is STORY_IS_COLLECTED_0.
     */
    public static final int STORY_IS_COLLECTED_1 = 1;
    //故事收听状态
    public static final int STORY_IS_TINING_0 = 0;
    /**
     * Codes for isTining; a new instance reads 0, which is STORY_IS_TINING_0.
     */
    public static final int STORY_IS_TINING_1 = 1;
    //故事下载状态
    public static final int STORY_DOWN_FLAG_NODOWN = 0;
    public static final int STORY_DOWN_FLAG_DOWNED = 1;
    /**
     * Codes for downloadFlag; a new instance starts at STORY_DOWN_FLAG_NODOWN because the int
     * defaults to 0.
     */
    public static final int STORY_DOWN_FLAG_DOWNING = 2;
    //设置未下载、已下载、正在下载
    private int downloadFlag;
    public static final int DOWN_STAT = 1;
    public static final int DOWN_PROGRESS = 2;
    public static final int DOWN_SUCCESS = 3;
    public static final int DOWN_STOP = 4;
    /**
     * These five codes run 1 to 5, and 1 and 2 coincide with STORY_DOWN_FLAG_DOWNED and
     * STORY_DOWN_FLAG_DOWNING, so a bare int does not show which set it came from.
     */
    public static final int DOWN_ERROR = 5;
    /**
     * Plain int with no bounds check; the setter stores any value, negative or above 100 alike.
     */
    private int progress;
    /**
     * An int identifier separate from the String dataId; 0 until set.
     */
    private int _id;
    // 是否已选
    private int checkMark;
    /**
     * Stored and returned unchanged; 0 until set.
     */
    private int ndMark;

    public int getSeqId() {
        return seqId;
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public String getStorynum() {
        return storynum;
    }

    public void setStorynum(String storynum) {
        this.storynum = storynum;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTimelen() {
        return timelen;
    }

    public void setTimelen(String timelen) {
        this.timelen = timelen;
    }

    public int getCollected() {
        return collected;
    }

    /**
     * Stores any int; nothing limits it to STORY_IS_COLLECTED_0 or STORY_IS_COLLECTED_1.
     */
    public void setCollected(int collected) {
        this.collected = collected;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getAudiourl() {
        return audiourl;
    }

    public void setAudiourl(String audiourl) {
        this.audiourl = audiourl;
    }

    public int getAudiobytes() {
        return audiobytes;
    }

    public void setAudiobytes(int audiobytes) {
        this.audiobytes = audiobytes;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getSeriesLogo() {
        return seriesLogo;
    }

    public void setSeriesLogo(String seriesLogo) {
        this.seriesLogo = seriesLogo;
    }

    public String getSeriesSentence() {
        return seriesSentence;
    }

    public void setSeriesSentence(String seriesSentence) {
        this.seriesSentence = seriesSentence;
    }

    public String getSeriesStorynum() {
        return seriesStorynum;
    }

    public void setSeriesStorynum(String seriesStorynum) {
        this.seriesStorynum = seriesStorynum;
    }

    public int getIsTining() {
        return isTining;
    }

    public void setIsTining(int isTining) {
        this.isTining = isTining;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getDownloadFlag() {
        return downloadFlag;
    }

    /**
     * Stores any int; nothing limits it to the three STORY_DOWN_FLAG codes.
     */
    public void setDownloadFlag(int downloadFlag) {
        this.downloadFlag = downloadFlag;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCheckMark() {
        return checkMark;
    }

    public void setCheckMark(int checkMark) {
        this.checkMark = checkMark;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getNdMark() {
        return ndMark;
    }

    public void setNdMark(int ndMark) {
        this.ndMark = ndMark;
    }
}
