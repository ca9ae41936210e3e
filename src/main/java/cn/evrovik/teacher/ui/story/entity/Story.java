/*
 * Serializable bean for one story's details and local state, filled and read through plain getters
 * and setters with no validation. Counts and sizes such as commentnum, zannum and audiobytes are
 * kept as text. hits, isvip, collected, isTining and downloadFlag are ints that default to 0. The
 * fixed serialVersionUID keeps the stream version unchanged across builds, so field changes alone
 * do not reject older serialized data.
 */
package cn.evrovik.teacher.ui.story.entity;

import java.io.Serializable;

public class Story implements Serializable {

	/**
	 * Because this value is fixed, an incompatible change to the fields needs this number raised
	 * by hand, or old data may be read into the wrong shape.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String imgurl;
	private String timelen;
	private String audiourl;
	private String pstartage;//适合开始年龄段
	private String pendage;//适合结束年龄段
	private String digest;//故事简介
	private String commentnum;//评论次数
	private String zannum;//点赞次数
	private int hits;//收听次数
	/**
	 * An int flag, 0 until set; this class gives its values no meaning.
	 */
	private int isvip;
	/**
	 * Kept as text; no format is enforced.
	 */
	private String pubdate;
	/**
	 * Text here, whereas AllStory keeps audiobytes as an int, so copying between them needs
	 * parsing.
	 */
	private String audiobytes;
	//是否收藏，0：未收藏，1：已收藏
	private int collected;
	//故事收藏状态：未收藏
	public static final int STORY_IS_COLLECTED_0 = 0;
	//故事收藏状态：已收藏
	public static final int STORY_IS_COLLECTED_1 = 1;

	//是否收听，isTin = 0 : 未收听； isTin = 1 已收听
	private int isTining;
	//故事收听状态：未收听
	public static final int STORY_IS_TINING_0 = 0;
	//故事收听状态：已收听
	public static final int STORY_IS_TINING_1 = 1;

	/**
	 * An int identifier separate from the String id; 0 until set.
	 */
	private int _id;
	//故事下载状态
	public static final int STORY_DOWN_FLAG_NODOWN = 0;
	public static final int STORY_DOWN_FLAG_DOWNED = 1;
	/**
	 * Same three codes as in AllStory; downloadFlag starts at STORY_DOWN_FLAG_NODOWN.
	 */
	public static final int STORY_DOWN_FLAG_DOWNING = 2;

	//下载状态
	private int downloadFlag;

	//当前是否被选中
	public boolean isCheck = false;

	/**
	 * isCheck is also public, so code can change it directly without going through setCheck.
	 */
	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean check) {
		isCheck = check;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getTimelen() {
		return timelen;
	}
	public void setTimelen(String timelen) {
		this.timelen = timelen;
	}
	public String getAudiourl() {
		return audiourl;
	}
	public void setAudiourl(String audiourl) {
		this.audiourl = audiourl;
	}
	public String getPstartage() {
		return pstartage;
	}
	public void setPstartage(String pstartage) {
		this.pstartage = pstartage;
	}
	public String getPendage() {
		return pendage;
	}
	public void setPendage(String pendage) {
		this.pendage = pendage;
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
	public int getHits() {
		return hits;
	}
	public void setHits(int hits) {
		this.hits = hits;
	}
	public int getIsvip() {
		return isvip;
	}
	public void setIsvip(int isvip) {
		this.isvip = isvip;
	}
	public int getCollected() {
		return collected;
	}
	public void setCollected(int collected) {
		this.collected = collected;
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
	 * Stores any int, not only the three STORY_DOWN_FLAG codes.
	 */
	public void setDownloadFlag(int downloadFlag) {
		this.downloadFlag = downloadFlag;
	}
	public String getPubdate() {
		return pubdate;
	}
	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}
	public String getAudiobytes() {
		return audiobytes;
	}
	public void setAudiobytes(String audiobytes) {
		this.audiobytes = audiobytes;
	}
	public String getZannum() {
		return zannum;
	}
	public void setZannum(String zannum) {
		this.zannum = zannum;
	}

}
