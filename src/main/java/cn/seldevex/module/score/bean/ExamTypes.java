/*
 * An exam type, held as id and name, for choosing from a list.
 */
package cn.seldevex.module.score.bean;

import cn.seldevex.commonlib.base.BaseBean;

/**
 * 考试类型; check 为选择框状态.
 */
public class ExamTypes extends BaseBean {

    private String examTypeId;
    private String name;
    /**
     * Starts false, so a new or parsed entry is unselected unless its data sets the flag.
     */
    private boolean check;

    public String getExamTypeId() {
        return examTypeId;
    }

    public void setExamTypeId(String examTypeId) {
        this.examTypeId = examTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
