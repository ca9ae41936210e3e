/*
 * Holds one template's detail, its title, subtitle and questions, through plain getters and
 * setters.
 */
package cn.seldevex.common.service.form;

import cn.seldevex.commonlib.base.BaseBean;
import java.util.List;

/**
 * 模板详情.
 */
public class TemplateInfo extends BaseBean {

    private String title;
    private String subTitle;
    /**
     * Questions use the edit-side SurveyEditQuestion type, unlike the SurveyQuestion list of a
     * template list item.
     */
    private List<SurveyEditQuestion> questions;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public List<SurveyEditQuestion> getQuestions() {
        return questions;
    }

    public void setQuestions(List<SurveyEditQuestion> questions) {
        this.questions = questions;
    }
}
