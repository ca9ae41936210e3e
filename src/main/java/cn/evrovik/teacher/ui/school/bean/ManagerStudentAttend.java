/*
 * Exposes one class's attendance counts as read-only values: there are getters and no setters, so
 * the fields are filled by whatever builds the object from data, and unset ints read 0.
 */
package cn.evrovik.teacher.ui.school.bean;

import java.io.Serializable;

/**
 * 管理端学生考勤：一个班级（unitName）的学生人数、打卡人数和打卡率（百分数，0–100）。
 */
public class ManagerStudentAttend implements Serializable {

    private String unitName;
    private int stuNum;
    private int atndNum;
    private int atndRate;

    public String getUnitName() {
        return unitName;
    }

    public int getStuNum() {
        return stuNum;
    }

    public int getAtndNum() {
        return atndNum;
    }

    public int getAtndRate() {
        return atndRate;
    }
}
