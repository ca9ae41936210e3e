/*
 * An editor row for one image question, holding the question text, its order label, a required
 * check box and a more icon. setSurveyQuestion fills the row from a SurveyEditQuestion, and the
 * getters read back what the user edited. The question id is held separately through
 * setQuestionId. Tapping the more icon hands this whole view to the listener given in the
 * constructor.
 */
package cn.seldevex.module.form.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldevex.common.service.form.SurveyEditQuestion;
import cn.seldevex.module.form.R;
import cn.seldevex.module.form.http.interfaces.IFormMoreClickListener;

/**
 * 图片填写项
 */
public class FormQuestionEditImageView extends LinearLayout {
    private int questionId;
    private CheckBox requiredCb;
    private EditText questionEdt;
    private TextView questionOrderTv;
    public IFormMoreClickListener moreClickListener;
    private ImageView formMoreIv;

    public FormQuestionEditImageView(Activity context, IFormMoreClickListener moreClickListener) {
        super(context);
        this.moreClickListener = moreClickListener;
        initView(context);
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.form_question_edit_image, this, true);
        requiredCb = root.findViewById(R.id.required_cb);
        questionEdt = root.findViewById(R.id.question_edt);
        questionOrderTv = root.findViewById(R.id.form_order_tv);
        formMoreIv = root.findViewById(R.id.form_more_iv);
        // moreClickListener is read at click time, so it must be non-null by then or the click
        // throws a NullPointerException.
        formMoreIv.setOnClickListener(v -> moreClickListener.onMoreClickListener(FormQuestionEditImageView.this));
    }

    public void setSurveyQuestion(SurveyEditQuestion surveyEditQuestion) {
        // Order 3 is shown as "3. ". Only an isRequired value of 1 checks the box; any other value
        // clears it.
        questionOrderTv.setText(String.format("%s. ", surveyEditQuestion.getOrder()));
        questionEdt.setText(surveyEditQuestion.getQuestion());
        requiredCb.setChecked(surveyEditQuestion.getIsRequired() == 1);
    }

    public void setEditTextStr(String str) {
        questionEdt.setText(str);
    }

    public void setChecked(boolean checked) {
        requiredCb.setChecked(checked);
    }


    public String getEditTextStr() {
        return questionEdt.getText().toString();
    }

    public boolean getIsRequired() {
        return requiredCb.isChecked();
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public TextView getQuestionOrderTv() {
        return questionOrderTv;
    }

    public void setQuestionOrderTv(TextView questionOrderTv) {
        this.questionOrderTv = questionOrderTv;
    }

    public EditText getQuestionEdt() {
        return questionEdt;
    }

    /**
     * This replaces only the reference kept here, and the inflated layout keeps its own EditText.
     * Later calls to getEditTextStr and setEditTextStr act on the EditText passed in.
     */
    public void setQuestionEdt(EditText questionEdt) {
        this.questionEdt = questionEdt;
    }
}
