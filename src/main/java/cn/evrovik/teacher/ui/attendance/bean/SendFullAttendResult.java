package cn.evrovik.teacher.ui.attendance.bean;

import cn.evrovik.teacher.base.BaseEntity;

/**
 * Answer to sending the full-attendance certificates: only the result code and message.
 */
public class SendFullAttendResult extends BaseEntity {
}
