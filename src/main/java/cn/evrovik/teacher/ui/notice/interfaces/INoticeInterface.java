/*
 * Receives notice task updates, both status changes and the notice data tied to a task.
 */
package cn.evrovik.teacher.ui.notice.interfaces;

import cn.evrovik.teacher.ui.notice.utils.NoticeTask;

public interface INoticeInterface {
    //适用于任务状态改变时
    void onTaskStatusChanged(NoticeTask newStates);

    /**
     * The notice values arrive as varargs, so an implementer must know their order and types.
     */
    void handleNotice(NoticeTask taskInfo, Object... notice);
}
