/*
 * Holds one unit of work for NoticeModel: a task id from the constants below, a raw parameter map,
 * the listener that gets results, a retry budget, and a status that starts READY so the worker
 * loop picks it up.
 */
package cn.evrovik.teacher.ui.notice.utils;

import cn.evrovik.teacher.ui.notice.interfaces.INoticeInterface;

import java.util.HashMap;

public class NoticeTask {
	/**
	 * These ids are matched by the switch in NoticeModel.doTask.
	 */
	public final static int GetNoticeFromDb = 1;
	public final static int GetNoticeFromNet = 2;
	public final static int GetNextNoticeFromDb = 3;
	public final static int GetNextNoticeFromNet = 4;
	public final static int SetNoticeToDb = 5;
	public final static int GetSendNoticeFromDb = 6;
	public final static int GetSendNoticeFromNet = 7;
	public final static int SetSendNoticeToDb = 8;

	public enum Status{
		READY,DOING,SUCCESS,FAIL
	}
	/**
	 * Decremented by NoticeModel on most attempts; a FAIL task is retried only while this is above
	 * zero.
	 */
	public int repeat = 2;


	private int TaskId;
	private HashMap taskParams;
	private INoticeInterface from;
	private Status taskStatus = Status.READY;
	private Object tag;

	public int getTaskId()
	{
		return TaskId;
	}
	public void setTaskId(int taskId)
	{
		TaskId = taskId;
	}
	public HashMap getTaskParams()
	{
		return taskParams;
	}
	public void setTaskParams(HashMap taskParams)
	{
		this.taskParams = taskParams;
	}
	public INoticeInterface getFrom()
	{
		return from;
	}
	public void setFrom(INoticeInterface from)
	{
		this.from = from;
	}
	public Status getTaskStatus()
	{
		return taskStatus;
	}
	public void setTaskStatus(Status taskStatus)
	{
		this.taskStatus = taskStatus;
		// from must be set before any status change, or this call throws NullPointerException.
		from.onTaskStatusChanged(this);//只要任务状态被改变，就会通知并调用
	}

	public Object getTag()
	{
		return tag;
	}

	public void setTag(Object tag)
	{
		this.tag = tag;
	}
}
