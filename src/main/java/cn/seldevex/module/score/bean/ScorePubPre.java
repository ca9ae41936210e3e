/*
 * Preview data for publishing a score sheet: the template name, begin and end text, two counts and
 * the subjects.
 */
package cn.seldevex.module.score.bean;

import cn.seldevex.commonlib.base.BaseBean;
import java.util.List;

/**
 * 成绩单发布前的预览信息.
 */
public class ScorePubPre extends BaseBean {

    private String templateName;
    private String beginTxt;
    private String endTxt;
    /**
     * Both counts here are strings, unlike the int counts in ScoreStuDetail, so compare or add
     * them only after parsing.
     */
    private String noSignNum;
    private String openNum;
    /**
     * The same ScoreSubject type as in a sheet's own list; null until it is set.
     */
    private List<ScoreSubject> subjectList;

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getBeginTxt() {
        return beginTxt;
    }

    public void setBeginTxt(String beginTxt) {
        this.beginTxt = beginTxt;
    }

    public String getEndTxt() {
        return endTxt;
    }

    public void setEndTxt(String endTxt) {
        this.endTxt = endTxt;
    }

    public String getNoSignNum() {
        return noSignNum;
    }

    public void setNoSignNum(String noSignNum) {
        this.noSignNum = noSignNum;
    }

    public String getOpenNum() {
        return openNum;
    }

    public void setOpenNum(String openNum) {
        this.openNum = openNum;
    }

    public List<ScoreSubject> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<ScoreSubject> subjectList) {
        this.subjectList = subjectList;
    }
}
