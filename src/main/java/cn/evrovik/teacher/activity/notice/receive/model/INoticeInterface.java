/*
 * Callback that NoticeModel uses to hand a task's result back to its source.
 */
package cn.evrovik.teacher.activity.notice.receive.model;

public interface INoticeInterface {
	public void onTaskStatusChanged(NoticeTask task);
	public void handleNotice(NoticeTask task, Object... param);
}
