/*
 * Holds one quick-notice send job: its text or XML body, target group, files still to upload with
 * the file ids they produce, voice length and retry budget. Status writes go through a one-permit
 * semaphore and are then reported to the ISendQuickNoticeInterface given to setFrom. That listener
 * must be set before setTaskStatus or setErrorMsg is called. The repeat counter decides whether
 * DOING and FAIL changes reach the listener.
 */
package cn.evrovik.teacher.ui.notice.utils;

import android.content.Context;

import cn.evrovik.teacher.ui.notice.interfaces.ISendQuickNoticeInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * 快速通知任务
 */
public class QuickNoticeTask {
    Object tag;
    private ISendQuickNoticeInterface from;

    public ISendQuickNoticeInterface getFrom() {
        return from;
    }

    public void setFrom(ISendQuickNoticeInterface from) {
        this.from = from;
    }

    private String msgContent;
    private Context ctx;
    private List<String> needUpList;

    private String groupId;
    private int msgSrcType;
    private int sendSer = 0;//排序号

    public enum Status {
        READY, UPLOADSUCCESS, UPLOADFAIL, DOING, SUCCESS, FAIL
    }
    private Status taskStatus = Status.READY;
    /**
     * One permit makes this a mutex around taskStatus, so a read and a write from different
     * threads cannot interleave.
     */
    public Semaphore semp = new Semaphore(1);
    /**
     * 标记该任务如果失败,还有多少次机会
     */
    public static int config_repeatNum = 2;
    /**
     * Copied from config_repeatNum when the task is created. Changing the static later affects
     * only tasks created afterwards.
     */
    public int repeat = config_repeatNum;

    /**
     * If the thread is interrupted while waiting, the interrupt flag is restored and the method
     * returns without changing the status or notifying.
     */
    public void setTaskStatus(Status taskStatus) {
        try {
            semp.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return;
        }
        try {
            this.taskStatus = taskStatus;
        } finally {
            semp.release();
        }
        // The listener is notified outside the lock. DOING is reported only while repeat still
        // equals config_repeatNum. With the default of 2, a task whose repeat is 2 reports DOING,
        // while one whose repeat is 1 stays silent.
        if (taskStatus == Status.DOING) {
            if (repeat == config_repeatNum) {
                from.onTaskStatusChanged(this);
            }
        } else if(taskStatus != Status.FAIL) {
            from.onTaskStatusChanged(this);
        } else if (taskStatus == Status.FAIL && repeat <= 0) {
            from.onTaskStatusChanged(this);
        }
    }

    public Status getTaskStatus() {
        // Waits for the permit even when interrupted, so the status is always returned.
        semp.acquireUninterruptibly();
        try {
            return taskStatus;
        } finally {
            semp.release();
        }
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
        // A null argument makes the ArrayList constructor throw NullPointerException.
        this.needUpList = new ArrayList<String>(needUpList);
    }

    /**
     * Creates the list on first use, so adding works with or without an earlier setNeedUpList.
     */
    public void addNeedUpList(String str) {
        if (needUpList == null)
            needUpList = new ArrayList<String>();
        needUpList.add(str);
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


    private ArrayList<String> fileIds;

    public ArrayList<String> getFileIds() {
        return fileIds;
    }

    /**
     * Stores the caller's list itself, not a copy, so later addFileIds and resetfileIds act on
     * that same list.
     */
    public void setFileIds(ArrayList<String> fileIds) {
        this.fileIds = fileIds;
    }

    public void addFileIds(String str) {
        if (fileIds == null)
            fileIds = new ArrayList<String>();
        fileIds.add(str);
    }

    /**
     * Clearing before dropping the reference also empties any list handed in through setFileIds. A
     * later addFileIds then starts a new list.
     */
    public void resetfileIds() {
        if (fileIds != null) {
            fileIds.clear();
            fileIds = null;
        }
    }

    private String ErrorMsg;

    public String getErrorMsg() {
        return ErrorMsg;
    }

    /**
     * Every call, even with an unchanged message, notifies the listener right away.
     */
    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
        from.onTaskResultMsgGet(this);
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    private long voiceLength = 0;

    public long getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(long voiceLength) {
        this.voiceLength = voiceLength;
    }

    private long tempId;

    public long getTempId() {
        return tempId;
    }

    public void setTempId(long tempId) {
        this.tempId = tempId;
    }


    private String msgXmlContent;//xml格式的消息主体

    public String getMsgXmlContent() {
        return msgXmlContent;
    }

    public void setMsgXmlContent(String msgXmlContent) {
        this.msgXmlContent = msgXmlContent;
    }

    private String parentId;

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String YBTMsgId;
    public int type = 0;
}
