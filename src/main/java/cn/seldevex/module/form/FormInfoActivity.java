/*
 * Shows one survey form and submits the user's answers. The form's metadata comes from intent
 * extras and fills the header and the optional date row. FormInfoPresenter then loads the
 * questions, and resultFormInfoGet adds one custom view per question to formInfoLy after the first
 * two children. On commit, the code walks those views in order, checks required ones and converts
 * each answered one into a SurveyAnswer. Images from all image questions travel separately in a
 * FormCommitTask. The image picker depends on state shared between onImageAdd, onActivityResult
 * and showImages, and success returns the list position to the caller with RESULT_OK.
 */
package cn.seldevex.module.form;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import cn.seldevex.common.service.form.SurveyAnswer;
import cn.seldevex.common.service.form.SurveyInfo;
import cn.seldevex.common.service.form.SurveyQuestion;
import cn.seldevex.common.service.form.SurveyReceived;
import cn.seldevex.commonlib.base.BaseBindingActivity;
import cn.seldevex.commonlib.file.bean.FileBean;
import cn.seldevex.commonlib.file.bean.FileType;
import cn.seldevex.commonlib.util.GsonUtil;
import cn.seldevex.commonlib.util.MatisseUtil;
import cn.evrovik.framework.util.permission.PermissionsUtil;
import cn.seldevex.commonlib.util.TimeUtil;
import cn.seldevex.module.form.databinding.FormInfoActivityBinding;
import cn.seldevex.module.form.http.FormCommitTask;
import cn.seldevex.module.form.http.interfaces.IFormImageListener;
import cn.seldevex.module.form.mvp.FormCommitPresenter;
import cn.seldevex.module.form.mvp.FormInfoPresenter;
import cn.seldevex.module.form.mvp.IFormCommitView;
import cn.seldevex.module.form.mvp.IFormInfoView;
import cn.seldevex.module.form.view.FormQuestionImageView;
import cn.seldevex.module.form.view.FormQuestionMultipleView;
import cn.seldevex.module.form.view.FormQuestionPositionView;
import cn.seldevex.module.form.view.FormQuestionQAView;
import cn.seldevex.module.form.view.FormQuestionScoreView;
import cn.seldevex.module.form.view.FormQuestionSingleView;
import cn.seldevex.module.form.constans.FormConstants;
import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.util.KeyboardUtils;
import cn.priraren.framework.util.NetworkUtils;
import cn.evrovik.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;

@CreatePresenter(presenter = {FormInfoPresenter.class, FormCommitPresenter.class})
@Route(path = "/form/FormInfoActivity")
public class FormInfoActivity extends BaseBindingActivity<FormInfoActivityBinding> implements IFormInfoView, IFormCommitView {


    // Loads the question list through formInfo(surveyId) and reports back through
    // resultFormInfoGet or resultFormInfoError.
    @PresenterVariable
    private FormInfoPresenter presenter;
    // Sends the collected answers through formCommit, and a successful send comes back in
    // resultFormCommitted.
    @PresenterVariable
    private FormCommitPresenter commitPresenter;

    // Read from the intent in initData; when it is null nothing is shown and no question request
    // is made.
    private SurveyReceived surveyReceived;
    // Not used on this screen except to be echoed back in the result intent, so the caller can
    // tell which item was filled.
    private int position;
    // Preformatted text shown as is in the date row of a daily form; when empty, today's date is
    // built instead.
    private String date;
    private int surveyId;
    // The picker is asked for this many images minus those the question already holds, e.g. 3 - 1
    // = 2.
    private final int MAX_IMAGE_COUNT = 3;
    // Request code passed to the image picker and matched again in onActivityResult.
    private final int RESULT_SELECT_IMAGE = 0;
    // Set in onImageAdd before the picker opens and read in showImages when the result arrives,
    // tying that result to the question that asked.
    private int questionId;
    private FormQuestionImageView questionImageView;
    // Each failed required check sets this to false and each passing question sets it back to
    // true; the commit request is sent only while it is true.
    private boolean isCanCommit = true;

    // initView runs first but has no body; initData runs last because it may start the network
    // request that fills the form.
    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initView();
        initEvent();
        initData();
    }


    private void initEvent() {
        mBinding.titleView.setLeftClick(v -> onBackPressed());
        mBinding.commitTv.setOnClickListener(v->commit());
        // Returning false leaves the touch to the scroll view, so scrolling still works while a
        // drag hides the keyboard.
        mBinding.scrollView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE)
                KeyboardUtils.hideKeyboard(v);//隐藏键盘
            return false;
        });
    }

    private void initData() {
        // Missing int extras default to 0, so a missing surveyId requests survey 0.
        surveyReceived = (SurveyReceived) getIntent().getSerializableExtra("surveyReceived");
        position = getIntent().getIntExtra("position",0);
        date = getIntent().getStringExtra("date");
        surveyId = getIntent().getIntExtra("surveyId",0);
        if(surveyReceived != null){
            initCommitView();
            initFormInfo();
            // The question views arrive later, asynchronously, in resultFormInfoGet and are
            // appended after the header and time views.
            presenter.formInfo(surveyId);
        }



    }

    private void initCommitView(){
        // Only these two types are handled; any other type leaves the time row's visibility as the
        // layout set it.
        if(surveyReceived.getType() == FormConstants.FORM_TYPE_SINGLE){//普通表单
            mBinding.timeTv.setVisibility(View.GONE);
        }else if(surveyReceived.getType() == FormConstants.FORM_TYPE_EVERY_DAY){//签到表单
            mBinding.timeTv.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(date)){//没有传日期进来，默认展示今天的时间
                // With month 3, day 5 and weekday 2 from TimeUtil, this reads "日期：3月5日 星期二".
                mBinding.timeTv.setText(String.format("日期：%s月%s日 %s",TimeUtil.getMonth(new Date()), TimeUtil.getDay(new Date()),getWeekStr(TimeUtil.getWeekFromDate(new Date()))));
            }else {
                mBinding.timeTv.setText(date);
            }
        }
    }

    private void initFormInfo(){
         mBinding.titleTv.setText(surveyReceived.getTitle());
        if(TextUtils.isEmpty(surveyReceived.getSubTitle())){
            mBinding.subTitleTv.setVisibility(View.GONE);
        }else {
            mBinding.subTitleTv.setVisibility(View.VISIBLE);
            mBinding.subTitleTv.setText(surveyReceived.getSubTitle());
        }
    }

    // Stops at the first required question without an answer, shows its number and sends nothing;
    // otherwise it builds one SurveyAnswer per answered non-image question, in view order.
    private void commit(){
        List<FileBean> commitImages = getCommitImages();
        List<SurveyAnswer> answers = new ArrayList<>();
        // Numbering in the toasts is i - 1, so the child at index 2 is reported as question 1,
        // index 3 as question 2, and so on.
        for(int i = 2; i < mBinding.formInfoLy.getChildCount(); i ++){//2 表示要从第三个View开始，即排除一个headview  一个timeview
            if(mBinding.formInfoLy.getChildAt(i) instanceof FormQuestionQAView){
                FormQuestionQAView questionQAView =(FormQuestionQAView) mBinding.formInfoLy.getChildAt(i);
                // A value of 1 marks the question as required; any other value lets it be skipped.
                if(questionQAView.getIsRequired() == 1){//必填的题
                    if(TextUtils.isEmpty(questionQAView.getEditTextStr())){
                        isCanCommit = false;
                        ToastUtils.show(String.format("请进行第%s题填写,此题为必填项",i - 1));
                        return;
                    }
                }
                isCanCommit = true;
                // An optional question left empty adds no entry, so the answer list can be shorter
                // than the question list.
                if(!TextUtils.isEmpty(questionQAView.getEditTextStr())){//有答案的题
                    SurveyAnswer surveyAnswer = new SurveyAnswer();
                    surveyAnswer.setQuestionId(questionQAView.getQuestionId());
                    surveyAnswer.setQuestionType(FormConstants.FORM_QUESTION_TYPE_QA);
                    List<String> answerValue = new ArrayList<>();
                    answerValue.add(questionQAView.getEditTextStr());
                    // Every answer value is a JSON array of strings, e.g. a typed reply "ok"
                    // becomes ["ok"].
                    surveyAnswer.setAnswerValue(GsonUtil.getInstance().toJson(answerValue));
                    answers.add(surveyAnswer);
                }
            }else if(mBinding.formInfoLy.getChildAt(i) instanceof FormQuestionSingleView){
                FormQuestionSingleView view =(FormQuestionSingleView) mBinding.formInfoLy.getChildAt(i);
                if(view.getIsRequired() == 1){
                    // The required check calls size() directly, while the optional path below also
                    // tests for null before using the list.
                    if(view.getAnswerValue().size() == 0){
                        isCanCommit = false;
                        ToastUtils.show(String.format("请进行第%s题填写,此题为必填项",i - 1));
                        return;
                    }
                }
                isCanCommit = true;
                if(view.getAnswerValue()!= null && view.getAnswerValue().size() > 0){
                    SurveyAnswer surveyAnswer = new SurveyAnswer();
                    surveyAnswer.setQuestionId(view.getQuestionId());
                    surveyAnswer.setQuestionType(FormConstants.FORM_QUESTION_TYPE_SINGLE);
                    surveyAnswer.setAnswerValue(GsonUtil.getInstance().toJson(view.getAnswerValue()));
                    answers.add(surveyAnswer);
                }
            }
            else if(mBinding.formInfoLy.getChildAt(i) instanceof FormQuestionMultipleView){
                FormQuestionMultipleView view =(FormQuestionMultipleView) mBinding.formInfoLy.getChildAt(i);
                if(view.getIsRequired() == 1){
                    if(view.getAnswerValue().size() == 0){
                        isCanCommit = false;
                        ToastUtils.show(String.format("请进行第%s题填写,此题为必填项",i - 1));
                        return;
                    }
                }
                isCanCommit = true;
                if(view.getAnswerValue() != null && view.getAnswerValue().size() > 0){
                    SurveyAnswer surveyAnswer = new SurveyAnswer();
                    surveyAnswer.setQuestionId(view.getQuestionId());
                    surveyAnswer.setQuestionType(FormConstants.FORM_QUESTION_TYPE_MULTIPLE);
                    surveyAnswer.setAnswerValue(GsonUtil.getInstance().toJson(view.getAnswerValue()));
                    answers.add(surveyAnswer);
                }
            }else if(mBinding.formInfoLy.getChildAt(i) instanceof FormQuestionImageView){
                // Image questions add no SurveyAnswer; their files reach the server only through
                // getCommitImages and the task below.
                FormQuestionImageView view =(FormQuestionImageView) mBinding.formInfoLy.getChildAt(i);
                if(view.getIsRequired() == 1){
                    // This checks only the images attached to this image question.
                    if(view.getImages().size() == 0){
                        isCanCommit = false;
                        ToastUtils.show(String.format("请进行第%s题填写,此题为必填项",i - 1));
                        return;
                    }
                }
                isCanCommit = true;
            }else if(mBinding.formInfoLy.getChildAt(i) instanceof FormQuestionScoreView){
                FormQuestionScoreView view =(FormQuestionScoreView) mBinding.formInfoLy.getChildAt(i);
                if(view.getIsRequired() == 1){
                    // A rating of 0 counts as unanswered.
                    if(view.getRatingBar().getRating() == 0){
                        isCanCommit = false;
                        ToastUtils.show(String.format("请进行第%s题填写,此题为必填项",i - 1));
                        return;
                    }
                }
                isCanCommit = true;
                if(view.getRatingBar().getRating() > 0){
                    SurveyAnswer surveyAnswer = new SurveyAnswer();
                    surveyAnswer.setQuestionId(view.getQuestionId());
                    surveyAnswer.setQuestionType(FormConstants.FORM_QUESTION_TYPE_SCORE);
                    List<String> answerValue = new ArrayList<>();
                    // The float rating is turned into text, so 4 stars become "4.0" and the value
                    // sent is ["4.0"].
                    answerValue.add(String.valueOf(view.getRatingBar().getRating()));
                    surveyAnswer.setAnswerValue(GsonUtil.getInstance().toJson(answerValue));
                    answers.add(surveyAnswer);
                }
            }else if(mBinding.formInfoLy.getChildAt(i) instanceof FormQuestionPositionView){
                FormQuestionPositionView view =(FormQuestionPositionView) mBinding.formInfoLy.getChildAt(i);
                if(view.getIsRequired() == 1){
                    // While isPosition() is false the question counts as unanswered; once true,
                    // the address string from getAddrStr is sent.
                    if(!view.isPosition()){
                        isCanCommit = false;
                        ToastUtils.show(String.format("请进行第%s题填写,此题为必填项",i - 1));
                        return;
                    }
                }
                isCanCommit = true;
                if(view.isPosition()){
                    SurveyAnswer surveyAnswer = new SurveyAnswer();
                    surveyAnswer.setQuestionId(view.getQuestionId());
                    surveyAnswer.setQuestionType(FormConstants.FORM_QUESTION_TYPE_POSITION);
                    List<String> answerValue = new ArrayList<>();
                    answerValue.add(view.getAddrStr());
                    surveyAnswer.setAnswerValue(GsonUtil.getInstance().toJson(answerValue));
                    answers.add(surveyAnswer);
                }
            }
        }

            // The network check comes after validation, so missing-answer toasts still appear
            // while offline.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                showToastMsg("网络不可用");
                return;
            }

            if(isCanCommit){
                // The task carries the image files, while the presenter call carries the survey
                // id, the target user id and the answers.
                FormCommitTask task = FormCommitTask.getInstance(activity).setFiles(commitImages);
                commitPresenter.formCommit(task, surveyId, surveyReceived.getDestUserId(), answers);
            }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns without RESULT_OK and changes nothing.
        if(resultCode == RESULT_OK){
            if(requestCode ==  RESULT_SELECT_IMAGE){
                List<String> result = MatisseUtil.getImageResultPath(data);
                if(result != null && result.size() > 0){
                    // An empty or null path list leaves the image question untouched.
                    showImages(result);
                }
            }
        }
    }

    // Appends each picked path to the image list of the view recorded in onImageAdd, tags every
    // new FileBean with the recorded question id, and hands the list back so the view can redraw.
    private void showImages(List<String> path) {
        List<FileBean> images = questionImageView.getImages();
        if(path != null && path.size() > 0){
            for(String str : path){//拼接路径
                FileBean fileBean = new FileBean();
                fileBean.setFilePath(str);
                fileBean.setFileType(FileType.MSG_TYPE_IMAGE);
                fileBean.setMsgType(11);
                fileBean.setId(questionId);
                images.add(fileBean);
            }
        }
        questionImageView.setImages(images);
    }

    @Override
    public void resultFormInfoGet(SurveyInfo surveyInfo) {
        // One view is added per question, in the order the server lists them; a question of an
        // unlisted type gets no view, so it also gets no number in commit's i - 1 count.
        for(int i = 0; i < surveyInfo.getSurveyQuestion().size(); i ++){
            SurveyQuestion surveyQuestion = surveyInfo.getSurveyQuestion().get(i);
            if(surveyQuestion.getType() == FormConstants.FORM_QUESTION_TYPE_QA){
                FormQuestionQAView view = new FormQuestionQAView(this);
                view.setSurveyQuestion(surveyQuestion);
                mBinding.formInfoLy.addView(view);
            }else if(surveyQuestion.getType() == FormConstants.FORM_QUESTION_TYPE_IMAGE){
                FormQuestionImageView view = new FormQuestionImageView(this);
                view.setSurveyQuestion(surveyQuestion);
                view.setFormImageListener(new IFormImageListener() {
                    @Override
                    public void onImageAdd(FormQuestionImageView view, List<FileBean> images, int questionId) {
                        // The view and id are stored before the permission request because the
                        // picked paths arrive later in onActivityResult, not in this callback.
                        questionImageView = view;
                        FormInfoActivity.this.questionId = questionId;
                        PermissionsUtil.openVideoPermissions(activity, result -> {
                            // The picker opens only if the permission is granted; a refusal does
                            // nothing.
                            if (result) MatisseUtil.multipleImage(FormInfoActivity.this, (MAX_IMAGE_COUNT - images.size()),RESULT_SELECT_IMAGE);
                        });
                    }

                    @Override
                    public void onImageDel(FormQuestionImageView view, FileBean bean, List<FileBean> images) {
                        // Removes only the first image whose file path equals the deleted bean's
                        // path, then redraws the view; an empty or null list returns without
                        // redrawing.
                        if(images == null || images.size() == 0) return;
                        Iterator<FileBean> it = images.iterator();
                        while (it.hasNext()){
                            if(it.next().getFilePath().equals(bean.getFilePath())){
                                it.remove();
                                break;
                            }
                        }
                        view.setImages(images);
                    }
                });
                mBinding.formInfoLy.addView(view);
            }else if(surveyQuestion.getType() == FormConstants.FORM_QUESTION_TYPE_POSITION){
                FormQuestionPositionView view = new FormQuestionPositionView(this,true);
                view.setSurveyQuestion(surveyQuestion);
                mBinding.formInfoLy.addView(view);
            }else if(surveyQuestion.getType() == FormConstants.FORM_QUESTION_TYPE_SINGLE){
                FormQuestionSingleView view = new FormQuestionSingleView(this);
                view.setSurveyQuestion(surveyQuestion,this);
                mBinding.formInfoLy.addView(view);
            }else if(surveyQuestion.getType() == FormConstants.FORM_QUESTION_TYPE_MULTIPLE){
                FormQuestionMultipleView view = new FormQuestionMultipleView(this);
                view.setSurveyQuestion(surveyQuestion,this);
                mBinding.formInfoLy.addView(view);
            }else if(surveyQuestion.getType() == FormConstants.FORM_QUESTION_TYPE_SCORE){
                FormQuestionScoreView view = new FormQuestionScoreView(this);
                view.setSurveyQuestion(surveyQuestion);
                mBinding.formInfoLy.addView(view);
            }
        }
    }

    @Override
    public void resultFormInfoError(String msg) {
        showToastMsg(msg);
    }

    @Override
    public void resultFormCommitted() {
        showToastMsg("已完成填表");
        Intent intent = new Intent();
        // The caller receives the same position it passed in, along with RESULT_OK.
        intent.putExtra("position",position);
        setResult(RESULT_OK,intent);
        onBackPressed();
    }

    // Flattens the images of every image question into one list, in view order, using the same
    // start index as commit.
    private List<FileBean> getCommitImages() {
        List<FileBean> answers = new ArrayList<>();
        for(int i = 2; i < mBinding.formInfoLy.getChildCount(); i ++){//2 表示要从第三个View开始，即排除一个headview  一个timeview
            if(mBinding.formInfoLy.getChildAt(i) instanceof FormQuestionImageView){
                FormQuestionImageView view =(FormQuestionImageView) mBinding.formInfoLy.getChildAt(i);
                answers.addAll(view.getImages());
            }
        }
        return answers;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The keyboard is closed after the back action has run.
        KeyboardUtils.closeKeybord(this);
    }

    // Maps 1 to Monday (星期一) through 7 to Sunday (星期日); any other value gives an empty string,
    // which leaves only a trailing space in the date text.
    private String getWeekStr(int i) {
        String s;
        switch (i) {
            case 1:
                s = "星期一";
                break;
            case 2:
                s = "星期二";
                break;
            case 3:
                s = "星期三";
                break;
            case 4:
                s = "星期四";
                break;
            case 5:
                s = "星期五";
                break;
            case 6:
                s = "星期六";
                break;
            case 7:
                s = "星期日";
                break;
            default:
                s = "";
                break;
        }
        return s;
    }


    private void initView() {
    }


}
