/*
 * Holds one notice to send: its content, recipients, files to upload and the progress NoticeModel
 * keeps while working on it. The status is read and written under a one-permit semaphore because
 * the worker thread and network callbacks both touch it, and setting it may notify the creator
 * through the from callback. NoticeModel changes repeat and sendSer to drive retries and the
 * upload position.
 */
package cn.evrovik.teacher.activity.notice.send.model;

import android.content.Context;

import cn.evrovik.teacher.bean.PhoneBookGroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

public class NoticeTask {

	public static enum Status{
		READY,		//准备开始
		UPLOADSUCCESS,		//上传成功
		UPLOADFAIL,	//上传失败
		DOING,		//正在做任务
		SUCCESS,	//任务成功
		FAIL		//任务失败
	}

	/**
	 * Must be set before the status first changes, since setTaskStatus calls it without a null
	 * check.
	 */
	private ISendNoticeInterface from;			//谁建的回调
	private Context ctx;

	private Status taskStatus = Status.READY;			//做任务状态
	private List<String> needUpList;	//需要上传的列表
	private List<PhoneBookGroupBean> phoneBook;

	/**
	 * Index into needUpList of the next path to examine; NoticeModel rewinds it to 0 on any
	 * failure.
	 */
	private int sendSer = 0;			//当前发到第几个文件
	private int msgType;
	private int msgSrcType;
	private String msgContent;
	private String singName;
	private long voiceLength = 0;//语音文件播放长度
	private String sourceId; // 作业ID

	private String ErrorMsg;

	/**
	 * Null until the first add and again after resetfileIds, in which case getFileIds returns
	 * null.
	 */
	private ArrayList<String> fileIds;		//上传文件成功获得

	public String YBTMsgId;					//服务器获得
	public String XXTMsgId;
	public String SendToXXTContent;			//发送到校信通的内容

	/**
	 * One permit makes it a lock around taskStatus; the creator callback runs after release.
	 */
	public Semaphore semp = new Semaphore(1);


	public static int config_repeatNum = 2;	//重复次数
	/**
	 * Copied at construction, while setTaskStatus compares against the current config_repeatNum,
	 * so changing that value later shifts which attempt counts as first.
	 */
	public int repeat = config_repeatNum;	//重复次数

	public int type = 0;		//区分是作业 1缺陷2 消息0  3 考勤消息  4 成绩消息

	public boolean bIsTransmitMsg = false;
	
	private String sendTime;//定时发送的时间


	// 录音长度
	public long getVoiceLength() {
		return voiceLength;
	}

	public void setVoiceLength(long voiceLength) {
		this.voiceLength = voiceLength;
	}
	/*
	 * 一个作业的id，用于获取作业显示图片
	 */
	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}
	Object tag;




	public ISendNoticeInterface getFrom() {
		return from;
	}

	public void setFrom(ISendNoticeInterface from) {
		this.from = from;
	}

	public void setTaskStatus(Status taskStatus) {
		semp.acquireUninterruptibly();
		try {
			this.taskStatus = taskStatus;
		}finally {
			semp.release();
		}

		// With config_repeatNum 2: the first DOING is reported (repeat still 2), a failure at
		// repeat 1 is not, the retry's DOING at repeat 1 is not, and the final failure at repeat 0
		// is; every other status is always reported.
		if(taskStatus==Status.DOING){
			if(repeat==NoticeTask.config_repeatNum){//第一次做任务时才么有数据
				from.onTaskStatusChanged(this);
			}
		}
		else if(taskStatus== Status.FAIL){//做任务失败
			if(taskStatus==Status.FAIL && repeat<=0){//失败次数为0
				from.onTaskStatusChanged(this);
			}
		}
		else{
			from.onTaskStatusChanged(this);
		}
	}

	public Status getTaskStatus() {
		Status ret = null;
		semp.acquireUninterruptibly();
		try{
			ret = this.taskStatus;
		}finally{
			semp.release();
		}
		return ret;
	}

	public Context getCtx() {
		return ctx;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	public String getSingName() {
		return singName;
	}

	public void setSingName(String singName) {
		this.singName = singName;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public int getMsgSrcType() {
		return msgSrcType;
	}

	public void setMsgSrcType(int msgSrcType) {
		this.msgSrcType = msgSrcType;
	}

	public List<String> getNeedUpList() {
		return needUpList;
	}

	public void setNeedUpList(List<String> needUpList) {
		this.needUpList = needUpList;
	}

	/**
	 * Creates the list on first use, so paths can be added without setNeedUpList.
	 */
	public void addNeedUpList(String path){
		if(needUpList==null)
			needUpList = new ArrayList<String>();
		needUpList.add(path);
	}

	public int getSendSer() {
		return sendSer;
	}

	public void setSendSer(int sendSer) {
		this.sendSer = sendSer;
	}

	public ArrayList<String> getFileIds() {
		return fileIds;
	}

	public void setFileIds(ArrayList<String> fileIds) {
		this.fileIds = fileIds;
	}

	public void addFileIds(String fileid) {
		if(fileIds==null)
			fileIds = new ArrayList<String>();
		this.fileIds.add(fileid);
	}

	/**
	 * Dropping the list means the next addFileIds starts a fresh one.
	 */
	public void resetfileIds() {
		if(fileIds!=null){
			fileIds.clear();
			fileIds = null;
		}
	}

	public String getShowGroupName() {
		return showGroupName;
	}

	public void setShowGroupName(String showGroupName) {
		this.showGroupName = showGroupName;
	}

	public String showGroupName;

	public List<PhoneBookGroupBean> getPhoneBook() {
		return phoneBook;
	}

	public void setPhoneBook(List<PhoneBookGroupBean> phoneBook) {
		this.phoneBook = phoneBook;
	}

	public String getErrorMsg() {
		return ErrorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		ErrorMsg = errorMsg;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
}
