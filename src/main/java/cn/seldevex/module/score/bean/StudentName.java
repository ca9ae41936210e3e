/*
 * One row of the score entry table: the student's id and name, xxtconnum, and whether the row came
 * from the class list.
 */
package cn.seldevex.module.score.bean;

import cn.seldevex.commonlib.base.BaseBean;

/**
 * 成绩录入表的一行学生名; init 表示来自班级名单 (非手动添加).
 */
public class StudentName extends BaseBean {

    private String stuId;
    private String name;
    private int xxtconnum;
    /**
     * False by default, so a row counts as manually added unless init is set to true.
     */
    private boolean init;

    public String getStuId() {
        return stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getXxtconnum() {
        return xxtconnum;
    }

    public void setXxtconnum(int xxtconnum) {
        this.xxtconnum = xxtconnum;
    }

    public boolean isInit() {
        return init;
    }

    public void setInit(boolean init) {
        this.init = init;
    }
}
