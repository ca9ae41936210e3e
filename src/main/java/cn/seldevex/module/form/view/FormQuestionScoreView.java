/*
 * Shows a survey question answered with a whole-star rating. The star count comes from the first
 * option's text, where "5" gives five stars and "10" gives ten, and any other text keeps the
 * layout's count. setSurveyQA also restores the saved rating. Callers read the score through
 * getRatingBar, along with the question id and the required flag.
 */
package cn.seldevex.module.form.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.seldevex.common.service.form.SurveyQA;
import cn.seldevex.common.service.form.SurveyQuestion;
import cn.seldevex.commonlib.util.GsonUtil;
import cn.seldevex.module.form.R;

import java.util.List;

public class FormQuestionScoreView extends EnableLinearLayout {

    public static final int TEN_SCORE = 10;
    public static final int FIVE_SCORE = 5;
    private RatingBar ratingBar;
    private TextView questionTv;
    private LinearLayout requiredLy;
    private int isRequired, questionId;
    private String question;

    public FormQuestionScoreView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.form_question_score, this, true);
        questionTv = (TextView) view.findViewById(R.id.question_tv);
        ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
        requiredLy = (LinearLayout) view.findViewById(R.id.required_ly);
        // A step of 1 keeps ratings to whole stars.
        ratingBar.setStepSize(1.0f);
    }

    public void setSurveyQuestion(SurveyQuestion surveyQuestion) {
        question = surveyQuestion.getQuestion();
        questionTv.setText(String.format("%s、%s", surveyQuestion.getOrder(), question == null ? "" : question));
        requiredLy.setVisibility(surveyQuestion.getIsRequired() == 1 ? VISIBLE : GONE);
        setIsRequired(surveyQuestion.getIsRequired());
        setQuestionId(surveyQuestion.getQuestionId());
        // With no options the method returns early, leaving the star count from the layout.
        if (surveyQuestion.getSurveyQuestionOption() == null || surveyQuestion.getSurveyQuestionOption().size() == 0)
            return;
        // Only the first option is looked at; its text must equal "5" or "10" exactly, so text
        // such as "5.0" matches neither case.
        if (surveyQuestion.getSurveyQuestionOption().get(0).getOption().equals(String.valueOf(FIVE_SCORE))) {
            ratingBar.setNumStars(FIVE_SCORE);
        } else if (surveyQuestion.getSurveyQuestionOption().get(0).getOption().equals(String.valueOf(TEN_SCORE))) {
            ratingBar.setNumStars(TEN_SCORE);
        }
        ratingBar.setStepSize(1.0f);
    }

    public void setSurveyQA(SurveyQA surveyQA) {
        question = surveyQA.getQuestion();
        questionTv.setText(String.format("%s、%s", surveyQA.getOrder(), question == null ? "" : question));
        requiredLy.setVisibility(surveyQA.getIsRequired() == 1 ? VISIBLE : GONE);
        setIsRequired(surveyQA.getIsRequired());
        setQuestionId(surveyQA.getId());
        // This early return also skips restoring the saved rating, so a record with no options
        // shows no score.
        if (surveyQA.getOptions() == null || surveyQA.getOptions().size() == 0)
            return;
        if (surveyQA.getOptions().get(0).getOption().equals(String.valueOf(FIVE_SCORE))) {
            ratingBar.setNumStars(FIVE_SCORE);
        } else if (surveyQA.getOptions().get(0).getOption().equals(String.valueOf(TEN_SCORE))) {
            ratingBar.setNumStars(TEN_SCORE);
        }
        // The stored value is a JSON list whose first element must be a numeric string; anything
        // else makes Float.parseFloat throw NumberFormatException. The star count is set before
        // the rating is applied.
        List<String> answer = GsonUtil.getInstance().toListObject(surveyQA.getAnswerValue(), String.class);
        if (answer != null && answer.size() > 0) {
            ratingBar.setRating(Float.parseFloat(answer.get(0)));
        }
        ratingBar.setStepSize(1.0f);
    }

    public int getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(int isRequired) {
        this.isRequired = isRequired;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public RatingBar getRatingBar() {
        return ratingBar;
    }

    /**
     * Replaces only the reference that getRatingBar returns; the bar already inflated into the
     * layout stays on screen.
     */
    public void setRatingBar(RatingBar ratingBar) {
        this.ratingBar = ratingBar;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
