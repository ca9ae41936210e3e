/*
 * Holds two student counts, confirmed and not confirmed, each defaulting to 0 until set; nothing
 * here totals them or checks that they are non-negative.
 */
package cn.evrovik.teacher.ui.punchin.bean;

import cn.evrovik.teacher.base.BaseBean;

/**
 * 功能描述：学生确认状态人数
 */
public class PunchinStatNum extends BaseBean {


    private int confirmNum;
    private int notConfirmNum;

    public int getConfirmNum() {
        return confirmNum;
    }

    public void setConfirmNum(int confirmNum) {
        this.confirmNum = confirmNum;
    }

    public int getNotConfirmNum() {
        return notConfirmNum;
    }

    public void setNotConfirmNum(int notConfirmNum) {
        this.notConfirmNum = notConfirmNum;
    }
}
