/*
 * Holds one student of a check-in statistic as two strings, an ID and a name, read and written
 * through plain getters and setters with no checks.
 */
package cn.evrovik.teacher.ui.punchin.bean;

import cn.evrovik.teacher.base.BaseBean;

/**
 * 功能描述：打卡统计中的学生
 */
public class PunchinStatUser extends BaseBean {

    private String stuId; //学生ID
    private String stuName; //学生姓名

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
}
