/*
 * Builds the editor row for a score question: the question text, a required checkbox and a choice
 * between a 5-point and a 10-point scale made with two radio buttons. The scale travels as the
 * text of the question's first option, "5" or "10": setSurveyQuestion and setOption read it into
 * the radio buttons, and getOptions writes it back as a single option. Tapping the more icon hands
 * this whole row to the listener given at construction, so the owner can act on it.
 */
package cn.seldevex.module.form.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.seldevex.common.service.form.SurveyEditQuestion;
import cn.seldevex.common.service.form.SurveyQuestionOption;
import cn.seldevex.module.form.R;
import cn.seldevex.module.form.http.interfaces.IFormMoreClickListener;

import java.util.ArrayList;
import java.util.List;

public class FormQuestionEditScoreView extends LinearLayout {

    /**
     * The scale is stored as the option's text, so these ints are compared and written through
     * String.valueOf as "5" and "10".
     */
    public static final int FIVE_SCORE = 5;
    public static final int TEN_SCORE = 10;

    private EditText questionEdt;
    private TextView questionOrderTv;
    private RatingBar ratingBarFive;
    private RatingBar ratingBarTen;
    private CheckBox requiredCb;
    private RadioButton radioBtnFive;
    private RadioButton radioBtnTen;
    private ImageView formMoreIv;

    /**
     * Only stored and returned here; setSurveyQuestion does not fill it, so the owner must call
     * setQuestionId itself.
     */
    private int questionId;

    public IFormMoreClickListener moreClickListener;

    public FormQuestionEditScoreView(Context context, IFormMoreClickListener moreClickListener) {
        super(context);
        this.moreClickListener = moreClickListener;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.form_question_edit_score, this, true);

        questionEdt = view.findViewById(R.id.question_edt);
        ratingBarFive = view.findViewById(R.id.rating_bar_five);
        ratingBarTen = view.findViewById(R.id.rating_bar_ten);
        requiredCb = view.findViewById(R.id.required_cb);
        radioBtnFive = view.findViewById(R.id.radio_btn_five);
        radioBtnTen = view.findViewById(R.id.radio_btn_ten);
        questionOrderTv = view.findViewById(R.id.form_order_tv);
        formMoreIv = view.findViewById(R.id.form_more_iv);

        // The two buttons are kept exclusive by hand, so checking one unchecks the other; the
        // unchecked button's listener then fires with isChecked false and does nothing, so the
        // calls do not loop.
        radioBtnFive.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                radioBtnTen.setChecked(false);
            }
        });

        radioBtnTen.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                radioBtnFive.setChecked(false);
            }
        });
        // The listener stored by the constructor before initView is used here, so it must be
        // non-null before the icon is tapped.
        formMoreIv.setOnClickListener(v -> moreClickListener.onMoreClickListener(this));
    }

    /**
     * Order 2 shows as "2. ", and only isRequired == 1 checks the box; expects at least one
     * option, because get(0) on an empty list throws.
     */
    public void setSurveyQuestion(SurveyEditQuestion question) {
        questionOrderTv.setText(String.format("%s. ", question.getOrder()));
        questionEdt.setText(question.getQuestion());
        requiredCb.setChecked(question.getIsRequired() == 1);

        // A first option of "5" or "10" picks a button; any other text leaves both buttons as they
        // were.
        if (question.getOptions().get(0).getOption().equals(String.valueOf(FIVE_SCORE))) {
            radioBtnFive.setChecked(true);
        } else if (question.getOptions().get(0).getOption().equals(String.valueOf(TEN_SCORE))) {
            radioBtnTen.setChecked(true);
        }
    }

    public void setEditTextStr(String str) {
        questionEdt.setText(str);
    }

    public void setChecked(boolean isRequired) {
        requiredCb.setChecked(isRequired);
    }

    /**
     * Uses the same first-option rule as setSurveyQuestion, so an empty list throws here too.
     */
    public void setOption(List<SurveyQuestionOption> options) {
        if (options.get(0).getOption().equals(String.valueOf(FIVE_SCORE))) {
            radioBtnFive.setChecked(true);
        } else if (options.get(0).getOption().equals(String.valueOf(TEN_SCORE))) {
            radioBtnTen.setChecked(true);
        }
    }

    public String getEditTextStr() {
        return questionEdt.getText().toString();
    }

    public boolean getIsRequired() {
        return requiredCb.isChecked();
    }

    /**
     * Returns one option with order 1 for the checked scale, or an empty list when neither button
     * is checked; passing that empty list back to setOption would throw.
     */
    public List<SurveyQuestionOption> getOptions() {
        List<SurveyQuestionOption> options = new ArrayList<>();
        if (radioBtnFive.isChecked()) {
            SurveyQuestionOption option = new SurveyQuestionOption();
            option.setOption(String.valueOf(FIVE_SCORE));
            option.setOrder(1);
            options.add(option);
        } else if (radioBtnTen.isChecked()) {
            SurveyQuestionOption option = new SurveyQuestionOption();
            option.setOption(String.valueOf(TEN_SCORE));
            option.setOrder(1);
            options.add(option);
        }
        return options;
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
     * Only swaps the field that setEditTextStr and getEditTextStr use; the view already inflated
     * into the layout stays where it is.
     */
    public void setQuestionEdt(EditText questionEdt) {
        this.questionEdt = questionEdt;
    }
}
