/*
 * Wraps a full-attendance response. data holds the fullattndstulist of FullAttendBaby entries and
 * an integer status. STATUS_1 and STATUS_0 name the status values 1 and 0 for comparison with
 * getStatus.
 */
package cn.evrovik.teacher.ui.attendance.bean;

import cn.evrovik.teacher.base.BaseEntity;

import java.util.List;

public class FullAttendBabyResult extends BaseEntity {
    public static final int STATUS_1 = 1;
    public static final int STATUS_0 = 0;

    private FullAttendBabyResultData data;

    public FullAttendBabyResultData getData() {
        return data;
    }

    public void setData(FullAttendBabyResultData data) {
        this.data = data;
    }

    /**
     * Declared as an inner, non-static class, so each instance is tied to an enclosing
     * FullAttendBabyResult object.
     */
    public class FullAttendBabyResultData {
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
}
