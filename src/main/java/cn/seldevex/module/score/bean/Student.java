/*
 * One student on a class list: id, name and xxtconnum, a field that StudentName and StudentSubject
 * also carry under the same name.
 */
package cn.seldevex.module.score.bean;

import cn.seldevex.commonlib.base.BaseBean;

/**
 * 班级名单中的学生.
 */
public class Student extends BaseBean {

    /**
     * Called studentId here but stuId in StudentName and stuid in StudentSubject, so values must
     * be copied field by field.
     */
    private String studentId;
    private String studentName;
    private int xxtconnum;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public int getXxtconnum() {
        return xxtconnum;
    }

    public void setXxtconnum(int xxtconnum) {
        this.xxtconnum = xxtconnum;
    }
}
