/*
 * Represents a form template as a list item with id, title, question count and question list, and
 * tells a multi-type list adapter which layout to use through getItemType.
 */
package cn.seldevex.common.service.form;

import android.text.TextUtils;
import cn.seldevex.commonlib.base.BaseBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * 表单模板 (列表项). A template without a title stands for the "new blank form" entry.
 */
public class Template extends BaseBean implements MultiItemEntity {

    private int templateId;
    private String title;
    /**
     * questionNum is stored on its own and is not derived from the questions list.
     */
    private int questionNum;
    private List<SurveyQuestion> questions;

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }

    public List<SurveyQuestion> getQuestions() {
        return questions;
    }

    public void setQuestions(List<SurveyQuestion> questions) {
        this.questions = questions;
    }

    /**
     * 1: the "new blank form" entry (no title), 2: a template.
     */
    @Override
    public int getItemType() {
        // A null title and a zero-length title both give 1; any title with at least one character,
        // even a single space, gives 2.
        return TextUtils.isEmpty(title) ? 1 : 2;
    }
}
