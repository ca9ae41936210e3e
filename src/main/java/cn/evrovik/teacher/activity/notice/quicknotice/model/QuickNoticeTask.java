/*
 * Holds one quick notice while it is being sent: its text and XML content, the local media paths
 * still to upload, the server file ids collected for them, group and parent ids, a temporary id
 * and a retry counter. Its status is read and written under the one-permit semaphore semp, so
 * upload or send threads and readers see a consistent value. setTaskStatus stores the new status
 * and then tells the source listener, but it holds back the in-progress and failure reports while
 * retries remain. The source must be set with setFrom before any status change that reports.
 */
package cn.evrovik.teacher.activity.notice.quicknotice.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

public class QuickNoticeTask {

	public enum Status{READY,UPLOADSUCCESS,UPLOADFAIL,DOING,SUCCESS,FAIL};
    /**
     * Read and written only while holding semp, by getTaskStatus and setTaskStatus.
     */
    private Status taskStatus = Status.READY;
    /**
     * Static and shared by every task; each task copies it into repeat when it is built.
     * setTaskStatus also compares against it later, so changing it after a task exists changes
     * which DOING updates that task reports.
     */
    public static int config_repeatNum = 2;//重复次数
    public String YBTMsgId;
    private ISendQuickNoticeInterface from;//来源
    private List<String> needUpList;//要上传多媒体的列表
    private String groupId;//组id
    private String parentId;
    private int msgSrcType;
    public int type = 0;//类别 默认0
    private int sendSer = 0;
    private ArrayList<String> fileIds;//fileId 多媒体Id
    private String ErrorMsg;//错误内容
    private String msgXmlContent;  
    private String msgContent;//发送文本内容
    private long voiceLength = 0L;//语音的长度
    Object tag;
    
  //同步信号量
  	public Semaphore semp = new Semaphore(1);
  


  	/**
  	 * Retries left for this task. setTaskStatus reports DOING only while this still equals
  	 * config_repeatNum, and reports FAIL only once it has reached zero or below.
  	 */
  	public int repeat = config_repeatNum;
      
      private Context ctx;
      private long tempId;

  	
  	public ISendQuickNoticeInterface getFrom() {
  		return from;
  	}

  	

  	public void setFrom(ISendQuickNoticeInterface from) {
  		this.from = from;
  	}

  	public void setTaskStatus(Status taskStatus) {
  		
  		try {
  			// If the wait is interrupted, the interrupt flag is restored and the method returns.
  			// The status stays unchanged and the listener is not called.
  			semp.acquire();
  		} catch (InterruptedException e) {
  			e.printStackTrace();
  			Thread.currentThread().interrupt();
  			return;
  		}
  		try {
  			this.taskStatus = taskStatus;
  		}finally{
  			semp.release();
  		}
          
  		// The listener is called after the permit is released. The semaphore is not reentrant, so
  		// a callback that calls getTaskStatus while the permit was held would block forever.
  		if(taskStatus==Status.DOING){
  			// For example, with config_repeatNum 2, the first DOING (repeat 2) is reported. A
  			// DOING after repeat has dropped to 1 is silent.
  			if(repeat == config_repeatNum){
  				from.onTaskStatusChanged(this);
  			}
  		}else if(taskStatus != Status.FAIL){
  			from.onTaskStatusChanged(this);
  		}else if(taskStatus == Status.FAIL && repeat<=0){
  			//重试次数用完后才通知界面
  			from.onTaskStatusChanged(this);
  		}
          
         
  	}
  	

  	/**
  	 * Waits for the permit even when interrupted, so the status is always returned.
  	 */
  	public Status getTaskStatus() {
  		Status temp = null;
  		semp.acquireUninterruptibly();
  		try {
  			temp = taskStatus;
  		}finally{
  			semp.release();
  		}
  		return temp;
  	}

  	public Context getCtx() {
  		return ctx;
  	}


  	public void setCtx(Context ctx) {
  		this.ctx = ctx;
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

  	/**
  	 * The task keeps its own copy, because the sending screen clears and refills its list for the
  	 * next send while this task may still be queued or uploading.
  	 */
  	public void setNeedUpList(List<String> needUpList) {
  		// A null argument throws NullPointerException from the ArrayList copy constructor. To
  		// build the list up from nothing, use addNeedUpList.
  		this.needUpList = new ArrayList<String>(needUpList);
  	}

  	public void addNeedUpList(String path) {
  		// Creates the list on first use, so a task never given a list can still collect paths.
  		if(needUpList == null){
  			needUpList = new ArrayList<String>();
  		}
  		needUpList.add(path);
  	}

  	
  	public String getGroupId() {
  		return groupId;
  	}

  	public void setGroupId(String groupId) {
  		this.groupId = groupId;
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
  		// Stores the caller's list itself, not a copy. Later addFileIds calls append to that same
  		// list, and resetfileIds empties it.
  		this.fileIds = fileIds;
  	}

  	public void addFileIds(String fileid) {
  		// Creates the list on first use, in the same way as addNeedUpList.
  		if(fileIds == null){
  			fileIds = new ArrayList<String>();
  		}
  		fileIds.add(fileid);
  	}
  	public void resetfileIds(){
  		if(fileIds!=null){
  			// Clearing before dropping the reference also empties any list the caller got from
  			// getFileIds or passed to setFileIds. After this, getFileIds returns null until
  			// addFileIds runs again.
  			fileIds.clear();
  			fileIds = null;
  		}
  		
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

  	public long getVoiceLength() {
  		return voiceLength;
  	}

  	public void setVoiceLength(long voiceLength) {
  		this.voiceLength = voiceLength;
  	}

  	public long getTempId() {
  		return tempId;
  	}

  	public void setTempId(long tempId) {
  		this.tempId = tempId;
  	}

  	public String getMsgXmlContent() {
  		return msgXmlContent;
  	}

  	public void setMsgXmlContent(String msgXmlContent) {
  		this.msgXmlContent = msgXmlContent;
  	}

  	public String getParentId() {
  		return parentId;
  	}

  	public void setParentId(String parentId) {
  		this.parentId = parentId;
  	}

}
