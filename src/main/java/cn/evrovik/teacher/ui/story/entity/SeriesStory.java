/*
 * Serializable bean for one story within a series, filled through setters and read through getters
 * with no checks. Unlike AllStory, it keeps seqId as a String, so ordering by it follows text
 * rules.
 */
package cn.evrovik.teacher.ui.story.entity;

import java.io.Serializable;

public class SeriesStory implements Serializable{

	private String dataId;
	/**
	 * Stored as text, so sorting or comparing by it follows string order, and "10" sorts before
	 * "9".
	 */
	private String seqId;
	//故事名称
	private String name;
	private String logo;
	private String sentence;
	private String storynum;
	private String imgurl;
	//内容
    private String content;
    //收藏
    private int collected;

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setSeqId(String seqId) {
        this.seqId = seqId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public void setStorynum(String storynum) {
        this.storynum = storynum;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSeqId() {
        return seqId;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getSentence() {
        return sentence;
    }

    public String getStorynum() {
        return storynum;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getContent() {
        return content;
    }
    /**
     * No method in this class assigns collected, so it reads 0 unless something such as
     * deserialization or reflection fills it.
     */
    public int getCollected() {
        return collected;
    }

}
