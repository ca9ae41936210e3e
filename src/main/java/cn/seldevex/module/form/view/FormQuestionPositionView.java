/*
 * Shows one survey question whose answer is a place name fetched from the device location. The
 * constructor chooses the initial look, and a tap on either text view shows a progress dialog,
 * asks for the location permissions and then asks for a location fix. The fix callback writes the
 * address into positionTv and addrStr, sets the isPosition flag and notifies the optional
 * listener. setSurveyQuestion fills a blank question, and setSurveyQA also restores a saved
 * answer. Callers read the answer back through getPositionStr or getAddrStr.
 */
package cn.seldevex.module.form.view;

import android.Manifest;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldevex.common.service.form.SurveyQA;
import cn.seldevex.common.service.form.SurveyQuestion;
import cn.seldevex.commonlib.util.GsonUtil;
import cn.evrovik.framework.util.permission.PermissionsUtil;
import cn.seldevex.commonlib.util.location.Location;
import cn.seldevex.module.form.R;
import cn.priraren.framework.util.ProgressUtils;

import java.util.List;

public class FormQuestionPositionView extends LinearLayout {

    private TextView positionTv, locationTv, questionTv, requiredTv;
    private int isRequired, questionId;
    private boolean isPreview;
    /**
     * Set to true after a location result arrives, or when a saved answer is loaded; this class
     * never sets it back to false.
     */
    private boolean isPosition;
    /**
     * Address text from the latest fix, or null when the fix came back null; setSurveyQA does not
     * fill it, so a restored answer is only readable through getPositionStr.
     */
    private String addrStr;
    private String question;
    private ILocationListener listener;

    /**
     * With isPreview true, positionTv stays tappable, shows the prompt in blue and locationTv is
     * hidden; otherwise positionTv is disabled and locationTv becomes the only way to request a
     * fix.
     */
    public FormQuestionPositionView(Activity activity, boolean isPreview) {
        super(activity);
        initView(activity);
        if (isPreview) {
            positionTv.setTextColor(activity.getResources().getColor(R.color.blue_2e95ff));
            positionTv.setText("点击获取当前位置 (省-市-区-详细地址)");
            locationTv.setVisibility(GONE);
        } else {
            positionTv.setTextColor(activity.getResources().getColor(R.color.black_333333));
            locationTv.setVisibility(VISIBLE);
            positionTv.setEnabled(false);
        }
    }

    private void initView(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.form_question_position, this, true);
        questionTv = (TextView) view.findViewById(R.id.question_tv);
        positionTv = (TextView) view.findViewById(R.id.position_tv);
        locationTv = (TextView) view.findViewById(R.id.location_tv);
        requiredTv = (TextView) view.findViewById(R.id.required_tv);
        // Passing false keeps the current enabled and visibility state after the fix; the
        // positionTv handler below passes true, which switches the view into the located layout.
        locationTv.setOnClickListener(view1 -> {
            ProgressUtils.show(activity, "获取定位...");
            initData(activity, false);
        });
        positionTv.setOnClickListener(view12 -> {
            ProgressUtils.show(activity, "获取定位...");
            initData(activity, true);
        });
    }

    public void setSurveyQuestion(SurveyQuestion surveyQuestion) {
        question = surveyQuestion.getQuestion();
        // Renders order and question joined by the ideographic comma, so order 3 and question
        // "Home" give "3、Home"; a null question gives "3、".
        questionTv.setText(String.format("%s、%s", surveyQuestion.getOrder(), question == null ? "" : question));
        requiredTv.setVisibility(surveyQuestion.getIsRequired() == 1 ? VISIBLE : GONE);
        setIsRequired(surveyQuestion.getIsRequired());
        setQuestionId(surveyQuestion.getQuestionId());
    }

    public void setSurveyQA(SurveyQA surveyQA) {
        question = surveyQA.getQuestion();
        questionTv.setText(String.format("%s、%s", surveyQA.getOrder(), question == null ? "" : question));
        requiredTv.setVisibility(surveyQA.getIsRequired() == 1 ? VISIBLE : GONE);
        setIsRequired(surveyQA.getIsRequired());
        setQuestionId(surveyQA.getId());
        // The stored answer is a JSON list of strings, and only its first element is shown; a null
        // or empty list leaves the current text.
        List<String> answer = GsonUtil.getInstance().toListObject(surveyQA.getAnswerValue(), String.class);
        if (answer != null && answer.size() > 0) {
            positionTv.setText(answer.get(0));
        }
        // Marks the question as answered even when no saved text was found.
        setPosition(true);
    }

    public void setLocationVisible(boolean isVisible) {
        this.locationTv.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setListener(ILocationListener listener) {
        this.listener = listener;
    }

    /**
     * The permission callback's result is not examined here, so the location request runs whatever
     * the callback receives.
     */
    private void initData(Activity activity, boolean isPosition) {
        PermissionsUtil.openPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, aBoolean -> {
            Location.getLocation(activity, (aMapLocation, client) -> {
                // Closes the progress dialog that the click handler opened before the request
                // started.
                ProgressUtils.dismiss();
                positionTv.setTextColor(activity.getResources().getColor(R.color.black_333333));
                if (aMapLocation != null) {
                    positionTv.setText(aMapLocation.getAddrStr());
                }
                setPosition(true);
                setAddrStr(aMapLocation != null ? aMapLocation.getAddrStr() : null);
                // This is the method parameter, not the field of the same name: true only for a
                // tap on positionTv.
                if (isPosition) {
                    positionTv.setEnabled(false);
                    locationTv.setVisibility(VISIBLE);
                }
                // The listener is notified whether or not the fix returned an address.
                if (listener != null) {
                    listener.onLocationFinished();
                }
            });
        });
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

    public String getQuestion() {
        return question;
    }

    public interface ILocationListener {
        void onLocationFinished();
    }

    /**
     * Returns whatever positionTv currently shows, which may still be the prompt text if no
     * location has been obtained.
     */
    public String getPositionStr() {
        return positionTv.getText().toString();
    }
}
