/*
 * Bean for one class unit: id and name as strings, its student list, and a check flag for a
 * selection box, each behind a getter and setter. setStulist stores the list reference it is
 * given, so later changes to that list are seen through getStulist.
 */
package cn.seldevex.module.score.bean;

import cn.seldevex.commonlib.base.BaseBean;
import java.util.List;

/**
 * 班级, 带学生名单; check 为选择框状态.
 */
public class Unit extends BaseBean {

    private String unitId;
    private String unitName;
    private List<Student> stulist;
    private boolean check;

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public List<Student> getStulist() {
        return stulist;
    }

    public void setStulist(List<Student> stulist) {
        this.stulist = stulist;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
