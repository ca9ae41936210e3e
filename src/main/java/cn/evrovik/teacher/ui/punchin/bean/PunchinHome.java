/*
 * Carries one student's punch-in home page for a task: task id and title, the student's id, name
 * and avatar, like count, progress note and per-day status list. The like count and progress are
 * Strings, not numbers.
 */
package cn.evrovik.teacher.ui.punchin.bean;

import cn.evrovik.teacher.base.BaseBean;

import java.util.List;

/**
 * 功能描述：学生打卡主页
 */
public class PunchinHome extends BaseBean {

    private String clockId; //任务ID
    private String title; //任务标题
    private String stuId; //学生ID
    private String stuName; //学生姓名
    private String stuAvatar; //学生头像标识
    /**
     * A count held as text, so summing or comparing it needs parsing first.
     */
    private String zanNum; //获赞数
    private String note; //打卡进度，如 "2/3"
    /**
     * Null until setDays is called; the getter returns the stored list itself, not a copy.
     */
    private List<PunchinDay> days; //每天的打卡状态

    public String getClockId() {
        return clockId;
    }

    public void setClockId(String clockId) {
        this.clockId = clockId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStuId() {
        return stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getStuAvatar() {
        return stuAvatar;
    }

    public void setStuAvatar(String stuAvatar) {
        this.stuAvatar = stuAvatar;
    }

    public String getZanNum() {
        return zanNum;
    }

    public void setZanNum(String zanNum) {
        this.zanNum = zanNum;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<PunchinDay> getDays() {
        return days;
    }

    public void setDays(List<PunchinDay> days) {
        this.days = days;
    }
}
