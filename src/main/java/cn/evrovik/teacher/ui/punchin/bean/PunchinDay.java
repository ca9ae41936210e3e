/*
 * Pairs a day's date, kept as a long, with its confirm_flag punch-in status; it has no logic
 * beyond the field accessors.
 */
package cn.evrovik.teacher.ui.punchin.bean;

import cn.evrovik.teacher.base.BaseBean;

/**
 * 功能描述：某天的打卡状态
 */
public class PunchinDay extends BaseBean {

    private long date; //日期
    private int confirm_flag; //3:已打卡；2:未打卡；其它:未开始

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getConfirm_flag() {
        return confirm_flag;
    }

    public void setConfirm_flag(int confirm_flag) {
        this.confirm_flag = confirm_flag;
    }
}
