package cn.evrovik.teacher.activity.notice.quicknotice.model;

/**
 * Single callback handed the QuickNoticeTask whose status has changed.
 */
public interface ISendQuickNoticeInterface {
	public void onTaskStatusChanged(QuickNoticeTask Task);
}
