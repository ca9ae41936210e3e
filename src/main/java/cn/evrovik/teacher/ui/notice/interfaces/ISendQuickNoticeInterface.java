/*
 * Reports both status changes and result messages for a quick notice sending task.
 */
package cn.evrovik.teacher.ui.notice.interfaces;

import cn.evrovik.teacher.ui.notice.utils.QuickNoticeTask;

public interface ISendQuickNoticeInterface {
    void onTaskStatusChanged(QuickNoticeTask newStates);
    void onTaskResultMsgGet(QuickNoticeTask taskInfo);
}
