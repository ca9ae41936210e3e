/*
 * Holds one score-entry payload: a default exam type id and lists of subjects, units and exam
 * types. Each field is read and written only through plain accessors, with no checks and no
 * copying.
 */
package cn.seldevex.module.score.bean;

import cn.seldevex.commonlib.base.BaseBean;

import java.util.List;

public class EntryPre extends BaseBean {
    /**
     * Reads 0 until setDefaultExamTypeId runs, because an int field defaults to zero.
     */
    private int defaultExamTypeId;
    private List<ScoreSubject> subjectList;
    private List<Unit> unitList;
    private List<ExamTypes> examTypes;

    public int getDefaultExamTypeId() {
        return defaultExamTypeId;
    }

    public void setDefaultExamTypeId(int defaultExamTypeId) {
        this.defaultExamTypeId = defaultExamTypeId;
    }

    public List<ScoreSubject> getSubjectList() {
        // Returns the stored reference itself, so changes to the returned list are seen by every
        // holder of this object. The list is null if the setter was never called.
        return subjectList;
    }

    public void setSubjectList(List<ScoreSubject> subjectList) {
        this.subjectList = subjectList;
    }

    public List<Unit> getUnitList() {
        return unitList;
    }

    public void setUnitList(List<Unit> unitList) {
        this.unitList = unitList;
    }

    public List<ExamTypes> getExamTypes() {
        return examTypes;
    }

    public void setExamTypes(List<ExamTypes> examTypes) {
        this.examTypes = examTypes;
    }
}
