/*
 * Carries one outgoing notice through a send: recipients, content, upload file paths, returned
 * file ids, message ids, a retry budget and a status that a listener is told about. A one-permit
 * semaphore guards the status field so threads that set and read it see a consistent value.
 * setTaskStatus reports changes to the ISendNoticeInterface given to setFrom, which must be set
 * before any status change that notifies. DOING is reported only while repeat still equals
 * config_repeatNum, and FAIL only once repeat is 0 or less.
 */
package cn.evrovik.teacher.ui.notice.bean;

import android.content.Context;

import cn.evrovik.teacher.ui.notice.interfaces.ISendNoticeInterface;
import cn.evrovik.teacher.ui.phonebook.bean.SchoolUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * 发送通知信息的任务载体，封装了相关的属性信息。
 */
public class NoticeTask {

    /**
     * READY is the starting status of every new task.
     */
    public enum Status {
        READY, UPLOADSUCCESS, UPLOADFAIL, DOING, SUCCESS, FAIL
    }

    /**
     * Static and mutable: each new task copies it into repeat when constructed, and setTaskStatus
     * compares repeat against its current value, so changing it after tasks exist changes which
     * DOING updates are reported.
     */
    public static int config_repeatNum = 2;
    public String showGroupName;		//当前某一条通知的发送接收人的显示名称
    public String SendToXXTContent;		//按照xxt格式封装后的消息内容
    public int type = 0;
    /**
     * With a single permit it acts as a lock around taskStatus; it is public, so outside code that
     * acquires it without releasing blocks both status methods.
     */
    public Semaphore semp = new Semaphore(1);
    public int repeat = config_repeatNum;		//任务操作的剩余重复请求次数
    public String YBTMsgId; 			//发送成功后保存到数据库的通知id
    public String XXTMsgId;				//通知消息发送成功后返回的id
    Object tag;
    public boolean bIsTransmitMsg = false;					//是否是转发消息


    private ISendNoticeInterface from;
    private Status taskStatus = Status.READY;
    private Context ctx;

    private int msgType;				//消息内容的类别 1:文本 2:图片 3:声音
    private int msgSrcType;			//消息选择的类别

    private List<String> needUpList = null;	//本条信息涉及的需要进行上传的文件路径列表
    private int sendSer = 0;
    private ArrayList<String> fileIds; 	//存储上传之后的返回的文件名ID列表
    private List<SchoolUnit> phoneBook;  	//接收人列表
    private String ErrorMsg;				//发送过程中出现的错误信息
    private String msgContent;			//发送信息经封装后的内容
    private String singName;				//当前单位名称
    private long voiceLength = 0;			//声音通知的时长,当msgType==3的时候才有效
    private String sourceId;

    private String sendTime;				//通知的发送时间

    private String orgId;					//当前的msgContent 的orgid

    private boolean isRelpyNotice = false;		//是否是查看的消息回复详情

    public NoticeTask()
    {

    }

    public ISendNoticeInterface getFrom() {
        return from;
    }

    public void setFrom(ISendNoticeInterface from) {
        this.from = from;
    }


    /**
     * The listener call runs after the permit is released; Semaphore is not reentrant, so a
     * listener calling getTaskStatus on this thread would otherwise block forever. With
     * config_repeatNum 2: DOING at repeat 2 notifies, DOING at repeat 1 does not; FAIL at repeat 1
     * is silent, FAIL at repeat 0 notifies; READY, UPLOADSUCCESS, UPLOADFAIL and SUCCESS always
     * notify.
     */
    public void setTaskStatus(Status st)
    {
        semp.acquireUninterruptibly();
        try {
            this.taskStatus = st;
        } finally
        {
            semp.release();
        }

        if(st == Status.DOING)
        {
            if(repeat == config_repeatNum)
                from.onTaskStatusChanged(this);
        }else
        {
            if(st != Status.FAIL)
                from.onTaskStatusChanged(this);
            else if(st == Status.FAIL && repeat <= 0)
                from.onTaskStatusChanged(this);
        }
    }

    /**
     * Waits for the permit even when interrupted, so the status is always returned.
     */
    public Status getTaskStatus() {
        semp.acquireUninterruptibly();
        try {
            return this.taskStatus;
        } finally
        {
            semp.release();
        }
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
     * Creates the list on first use, so a task that never adds a path keeps needUpList null.
     */
    public void addNeedUpList(String fileUrl) {
        if(needUpList == null)
        {
            needUpList = new ArrayList<String>();
        }

        needUpList.add(fileUrl);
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

    /**
     * Creates the list on demand, including after resetfileIds has set it back to null.
     */
    public void addFileIds(String fileId) {
        if(fileIds == null)
            fileIds = new ArrayList<String>();

        this.fileIds.add(fileId);
    }

    /*
     * 清除掉当前附件列表
     */
    public void resetfileIds()
    {
        // The list is cleared before it is dropped, so a list passed to setFileIds or taken from
        // getFileIds is emptied too, since they share the reference.
        if(fileIds != null)
        {
            fileIds.clear();
            fileIds = null;
        }
    }

    public List<SchoolUnit> getPhoneBook() {
        return phoneBook;
    }

    public void setPhoneBook(List<SchoolUnit> phoneBook) {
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

    public long getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(long voiceLength) {
        this.voiceLength = voiceLength;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getShowGroupName() {
        return showGroupName;
    }

    public void setShowGroupName(String showGroupName) {
        this.showGroupName = showGroupName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public boolean isRelpyNotice() {
        return isRelpyNotice;
    }

    public void setRelpyNotice(boolean isRelpyNotice) {
        this.isRelpyNotice = isRelpyNotice;
    }
}
