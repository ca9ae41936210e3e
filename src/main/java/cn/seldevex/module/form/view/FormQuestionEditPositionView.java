/*
 * An editor row for a location question with the question text, an order label, a required check
 * box and a more icon. Tapping the icon passes this view to the listener given to the constructor.
 * Besides what the layout shows, the row holds a question id, a position flag and an address
 * string that callers set and read; nothing in this class displays or changes them.
 */
package cn.seldevex.module.form.view;

import android.app.Activity;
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

public class FormQuestionEditPositionView extends LinearLayout {
    private EditText questionEdt;
    private TextView questionOrderTv;
    private CheckBox requiredCb;
    private ImageView formMoreIv;
    public IFormMoreClickListener moreClickListener;

    /**
     * These are plain holders: isPosition and addrStr are written only through their setters and
     * stay false and null until set.
     */
    private boolean isPosition;
    private String addrStr;
    private int questionId;

    public FormQuestionEditPositionView(Activity activity, IFormMoreClickListener moreClickListener) {
        super(activity);
        this.moreClickListener = moreClickListener;
        initView(activity);
    }


    private void initView(Activity activity) {
        View root = LayoutInflater.from(activity).inflate(R.layout.form_question_edit_position, this, true);
        questionEdt = root.findViewById(R.id.question_edt);
        requiredCb = root.findViewById(R.id.required_cb);
        questionOrderTv = root.findViewById(R.id.form_order_tv);
        formMoreIv = root.findViewById(R.id.form_more_iv);
        // moreClickListener must be non-null when the icon is tapped, since the click handler
        // dereferences it.
        formMoreIv.setOnClickListener(v -> moreClickListener.onMoreClickListener(FormQuestionEditPositionView.this));
    }


    /**
     * Applies the order, the question text and the required flag. Order 5 shows as "5. ".
     */
    public void setSurveyQuestion(SurveyEditQuestion surveyEditQuestion) {
        questionOrderTv.setText(String.format("%s. ", surveyEditQuestion.getOrder()));
        questionEdt.setText(surveyEditQuestion.getQuestion());
        // Any isRequired value other than 1 leaves the box unchecked.
        requiredCb.setChecked(surveyEditQuestion.getIsRequired() == 1);
    }

    /**
     * This changes only the check box, and getIsRequired reads the same box back.
     */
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

    public boolean isPosition() {
        return isPosition;
    }

    public void setPosition(boolean position) {
        isPosition = position;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public TextView getQuestionOrderTv() {
        return questionOrderTv;
    }

    public void setQuestionOrderTv(TextView questionOrderTv) {
        this.questionOrderTv = questionOrderTv;
    }

    /**
     * Returns the live field, so text set on it shows in the row and is what getEditTextStr reads.
     */
    public EditText getQuestionEdt() {
        return questionEdt;
    }
}
