/*
 * An editor row for a free-text answer question, with an EditText for the question, an order
 * label, a required check box and a more icon. setSurveyQuestion fills it from a
 * SurveyEditQuestion, and the getters read the edited state back. The question id is kept through
 * its own setter. A tap on the more icon passes this view to the listener given to the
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
 * 描述 输入项
 */
public class FormQuestionEditQAView extends LinearLayout {
    private EditText questionEdt;
    private int isRequired;
    private CheckBox requiredCb;
    private TextView questionOrderTv;
    private int questionId;
    private ImageView formMoreIv;
    public IFormMoreClickListener moreClickListener;

    public FormQuestionEditQAView(Activity context, IFormMoreClickListener moreClickListener) {
        super(context);
        this.moreClickListener = moreClickListener;
        initView(context);
    }


    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.form_question_edit_qa, this, true);
        questionEdt = root.findViewById(R.id.question_edt);
        formMoreIv = root.findViewById(R.id.form_more_iv);
        requiredCb = root.findViewById(R.id.required_cb);
        questionOrderTv = root.findViewById(R.id.form_order_tv);
        // The listener is read when the icon is tapped and must be non-null by then.
        formMoreIv.setOnClickListener(v -> moreClickListener.onMoreClickListener(FormQuestionEditQAView.this));
    }


    public void setSurveyQuestion(SurveyEditQuestion surveyEditQuestion) {
        // Order 7 is shown as "7. ", and the box is checked only when isRequired equals 1.
        questionOrderTv.setText(String.format("%s. ", surveyEditQuestion.getOrder()));
        questionEdt.setText(surveyEditQuestion.getQuestion());
        requiredCb.setChecked(surveyEditQuestion.getIsRequired() == 1);
    }


    public String getEditTextStr() {
        return questionEdt.getText().toString();
    }

    public EditText getQuestionEdt() {
        return questionEdt;
    }

    /**
     * This swaps only the reference kept here, so getEditTextStr and setEditTextStr then use the
     * EditText passed in rather than the inflated one.
     */
    public void setQuestionEdt(EditText questionEdt) {
        this.questionEdt = questionEdt;
    }

    public void setEditTextStr(String str) {
        questionEdt.setText(str);
    }

    public void setChecked(boolean checked) {
        requiredCb.setChecked(checked);
    }

    /**
     * The required state is read from the check box on each call, so it reflects taps made after
     * setSurveyQuestion.
     */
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


}
