/*
 * Notifies a listener when a notice sending task changes status.
 */
package cn.evrovik.teacher.ui.notice.interfaces;

import cn.evrovik.teacher.ui.notice.bean.NoticeTask;

public interface ISendNoticeInterface {
    void onTaskStatusChanged(NoticeTask taskInfo);
}
