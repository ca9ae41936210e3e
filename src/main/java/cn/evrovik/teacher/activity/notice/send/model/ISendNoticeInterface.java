/*
 * Callback a notice task uses to report status changes to its creator.
 */
package cn.evrovik.teacher.activity.notice.send.model;

public interface ISendNoticeInterface {

	void onTaskStatusChanged(NoticeTask task);
}
