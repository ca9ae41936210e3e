/*
 * A score sheet's students with their scores. subjectlist sets the subject order, and each entry
 * of stulist holds one student's scores in that order.
 */
package cn.seldevex.module.score.bean;

import cn.seldevex.commonlib.base.BaseBean;
import java.util.List;

/**
 * 成绩单的学生明细. status: 1 未发送.
 */
public class ScoreStuDetail extends BaseBean {

    private String templateName;
    private int status;
    private int allNum;
    /**
     * An int here, while ScorePubPre keeps noSignNum as text.
     */
    private int noSignNum;
    /**
     * Spelled subjectlist, in lowercase, unlike subjectList in Score and ScorePubPre, so its JSON
     * key and accessor names differ from theirs.
     */
    private List<ScoreSubject> subjectlist;
    private List<StudentSubject> stulist;

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public int getNoSignNum() {
        return noSignNum;
    }

    public void setNoSignNum(int noSignNum) {
        this.noSignNum = noSignNum;
    }

    public List<ScoreSubject> getSubjectlist() {
        return subjectlist;
    }

    public void setSubjectlist(List<ScoreSubject> subjectlist) {
        this.subjectlist = subjectlist;
    }

    public List<StudentSubject> getStulist() {
        return stulist;
    }

    public void setStulist(List<StudentSubject> stulist) {
        this.stulist = stulist;
    }
}
