/*
 * One subject column of a score sheet, with a type code, a selection flag and its analysis
 * entries.
 */
package cn.seldevex.module.score.bean;

import cn.seldevex.commonlib.base.BaseBean;
import java.util.List;

/**
 * 科目. type: 2 普通科目, 3 总分, 4 排名; analysisList 为成绩分析.
 */
public class ScoreSubject extends BaseBean {

    private String subjectId;
    private String subjectName;
    /**
     * Defaults to 0, which is none of the documented codes, when the data leaves it out.
     */
    private int type;
    /**
     * Selection state; false until set, the same pattern as in ExamTypes.
     */
    private boolean check;
    private List<SubjectAnalysis> analysisList;

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public List<SubjectAnalysis> getAnalysisList() {
        return analysisList;
    }

    public void setAnalysisList(List<SubjectAnalysis> analysisList) {
        this.analysisList = analysisList;
    }
}
