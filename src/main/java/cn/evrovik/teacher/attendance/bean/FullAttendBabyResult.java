/*
 * Carries a list of FullAttendBaby entries and an integer status on top of BaseEntity.
 */
package cn.evrovik.teacher.attendance.bean;

import cn.evrovik.teacher.bean.BaseEntity;

import java.util.List;

public class FullAttendBabyResult extends BaseEntity {
    /**
     * STATUS_0 and STATUS_1 are the two named status values; status starts at 0, so a result whose
     * status was never set reads as STATUS_0.
     */
    public static final int STATUS_0 = 0; //未点击设置，新提示
    public static final int STATUS_1 = 1; //已点击设置不提醒 无全勤宝宝
    private List<FullAttendBaby> fullattndstulist;
    private int status;

    public List<FullAttendBaby> getFullattndstulist() {
        return fullattndstulist;
    }

    public void setFullattndstulist(List<FullAttendBaby> fullattndstulist) {
        this.fullattndstulist = fullattndstulist;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
