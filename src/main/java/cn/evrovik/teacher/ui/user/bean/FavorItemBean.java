/*
 * Holds one favorites record: who saved it, who published the message, when it was saved, and the
 * message's content, type, resource id and an optional article. Every field is public and also has
 * a getter and setter that do no checks, so both ways of access read the same value. The voice and
 * video items use getId as the playback key, getMsgParam as the shown length and getMsgResourceId
 * to build the file path.
 */
package cn.evrovik.teacher.ui.user.bean;

import cn.evrovik.teacher.base.BaseBean;

/**
 * 收藏消息界面元素数据结构
 *
 */
public class FavorItemBean extends BaseBean {

	/**
	 * Changing this value makes Java serialization reject copies written with the old one.
	 */
	private static final long serialVersionUID = 5907302837440457503L;
	
	/**
	 * The voice item stores this under the voiceFlag preference as its playback key, so two
	 * records with the same id would animate as one.
	 */
	public String      id;                                    //收藏记录id

    public String     accountId;                              //收藏者id

    public String     msgSrcAccountType;                      //发布者类型
    public String     msgSrcAccountName;                      //学校ID:教师名称:教师ID
    public String     msgSrcXxtName;                          //学校ID:学校name:应用bbid
    public String     msgSrcAccountImgUrl;                    //发布者头像
    public String     msgSrcAccountId;                        //发布者id

    public String     doneTime;                               //收藏时间

    /**
     * The voice item shows this text as it is, followed by two apostrophes, so it is expected to
     * hold a plain number.
     */
    public String     msgParam;                               //语音时长
    public String     msgContent;                             //消息内容
    public String     msgType;                                //消息用途
    /**
     * Both media items pass this to ImageUtil.fileIdToPath, and the video item also sends it as
     * the file id in the FileBean given to the player.
     */
    public String     msgResourceId;                          //资源Id
    public String     mpId;
    /**
     * Like every other field here, it stays null until it is set.
     */
    public FavorArticle article;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getMsgSrcAccountType() {
		return msgSrcAccountType;
	}

	public void setMsgSrcAccountType(String msgSrcAccountType) {
		this.msgSrcAccountType = msgSrcAccountType;
	}

	public String getMsgSrcAccountName() {
		return msgSrcAccountName;
	}

	public void setMsgSrcAccountName(String msgSrcAccountName) {
		this.msgSrcAccountName = msgSrcAccountName;
	}

	public String getMsgSrcXxtName() {
		return msgSrcXxtName;
	}

	public void setMsgSrcXxtName(String msgSrcXxtName) {
		this.msgSrcXxtName = msgSrcXxtName;
	}

	public String getMsgSrcAccountImgUrl() {
		return msgSrcAccountImgUrl;
	}

	public void setMsgSrcAccountImgUrl(String msgSrcAccountImgUrl) {
		this.msgSrcAccountImgUrl = msgSrcAccountImgUrl;
	}

	public String getMsgSrcAccountId() {
		return msgSrcAccountId;
	}

	public void setMsgSrcAccountId(String msgSrcAccountId) {
		this.msgSrcAccountId = msgSrcAccountId;
	}

	public String getDoneTime() {
		return doneTime;
	}

	public void setDoneTime(String doneTime) {
		this.doneTime = doneTime;
	}

	public String getMsgParam() {
		return msgParam;
	}

	public void setMsgParam(String msgParam) {
		this.msgParam = msgParam;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getMsgResourceId() {
		return msgResourceId;
	}

	public void setMsgResourceId(String msgResourceId) {
		this.msgResourceId = msgResourceId;
	}

	public String getMpId() {
		return mpId;
	}

	public void setMpId(String mpId) {
		this.mpId = mpId;
	}

	public FavorArticle getArticle() {
		return article;
	}

	public void setArticle(FavorArticle article) {
		this.article = article;
	}
    
    
}
