/*
 * Holds one queued unit of work for the notice service: a task id choosing the operation, a raw
 * parameter map, a retry budget, a status, and the listener that receives results. Each status
 * change is reported to the listener immediately, so the listener must be set before any status
 * change.
 */
package cn.evrovik.teacher.activity.notice.receive.model;

import java.util.HashMap;

public class NoticeTask {
    /**
     * These ids double as Handler message codes in the service, which has no branch for 3 or 4.
     */
    public static final int GetNoticeFromDb = 1;
    public static final int GetNoticeFromNet = 2;
    public static final int GetNextNoticeFromDb = 3;
    public static final int GetNextNoticeFromNet = 4;
    public static final int SetNoticeToDb = 5;
    public static final int GetSendNoticeFromDb = 6;
    public static final int GetSendNoticeFromNet = 7;
    public static final int SetSendNoticeToDb = 8;
    private int TaskId;
    private HashMap taskParams;
    /**
     * Attempts left. The service decrements it when starting a read task, so the default 2 allows
     * two tries.
     */
    public int repeat = 2;
    private INoticeInterface from;
    private Status taskStatus = Status.READY;
    private Object tag;
    /** The screen that queued the task; kept for the task's owner, the model does not read it. */
    private android.content.Context ctx;
    public void setCtx(android.content.Context ctx) {
        this.ctx = ctx;
    }
    public enum Status{
        READY,DOING,SUCCESS,FAIL
    }
    public int getTaskId() {
        return TaskId;
    }

    public void setTaskId(int taskId) {
        TaskId = taskId;
    }

    public HashMap getTaskParams() {
        return taskParams;
    }

    public void setTaskParams(HashMap taskParams) {
        this.taskParams = taskParams;
    }

    public INoticeInterface getFrom() {
        return from;
    }

    public void setFrom(INoticeInterface from) {
        this.from = from;
    }

    public Status getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(Status taskStatus) {
        this.taskStatus = taskStatus;
        this.from.onTaskStatusChanged(this);
    }
    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }


}
