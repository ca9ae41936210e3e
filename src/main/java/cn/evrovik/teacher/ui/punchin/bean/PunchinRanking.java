/*
 * Holds one row of a punch-in ranking: the student's id, name and avatar, the rank seq as an int
 * and the punch-in count as text.
 */
package cn.evrovik.teacher.ui.punchin.bean;

import cn.evrovik.teacher.base.BaseBean;

/**
 * 功能描述：打卡排行
 */
public class PunchinRanking extends BaseBean {

    private String stuId; //学生ID
    private String stuName; //学生姓名
    private String avatar; //头像标识
    private int seq; //名次
    /**
     * Held as a String although it is a count, so compare it numerically only after parsing.
     */
    private String score; //打卡次数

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
