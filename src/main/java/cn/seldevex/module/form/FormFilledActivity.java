/*
 * Shows the answers a user already submitted for a survey form and lets them switch into an edit
 * mode and submit again. On creation the activity reads the survey and user ids and display flags
 * from the launching Intent, fills the header from them, and asks the answer-info presenter for
 * the saved answers. resultFilledAnswerInfo turns each returned question into a read-only question
 * view inside formInfoLy. The modify and cancel buttons flip isModify, and updateModifyView
 * unlocks or relocks those views. commit walks the same views, checks required questions, and
 * hands the answers and image files to the commit presenter. Image picking is split across
 * onImageAdd and onActivityResult, which share the questionImageView and questionId fields.
 */
package cn.seldevex.module.form;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import cn.seldevex.common.service.form.SurveyAnswer;
import cn.seldevex.common.service.form.SurveyFilledAnswerInfo;
import cn.seldevex.common.service.form.SurveyQA;
import cn.seldevex.commonlib.base.BaseBindingActivity;
import cn.seldevex.commonlib.file.bean.FileBean;
import cn.seldevex.commonlib.file.bean.FileType;
import cn.seldevex.commonlib.util.GsonUtil;
import cn.seldevex.commonlib.util.MatisseUtil;
import cn.evrovik.framework.util.permission.PermissionsUtil;
import cn.seldevex.commonlib.util.TimeUtil;
import cn.seldevex.module.form.databinding.FormFilledActivityBinding;
import cn.seldevex.module.form.http.FormCommitTask;
import cn.seldevex.module.form.http.interfaces.IFormImageListener;
import cn.seldevex.module.form.mvp.FormCommitPresenter;
import cn.seldevex.module.form.mvp.FormFilledAnswerInfoPresenter;
import cn.seldevex.module.form.mvp.IFormCommitView;
import cn.seldevex.module.form.mvp.IFormFilledAnswerInfoView;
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
import cn.evrovik.framework.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Implements the callbacks of both presenters named here: the answer-info result builds the form,
 * and the commit result returns the screen to view mode.
 */
@CreatePresenter(presenter = {FormFilledAnswerInfoPresenter.class, FormCommitPresenter.class})
@Route(path = "/form/FormFilledActivity")
public class FormFilledActivity extends BaseBindingActivity<FormFilledActivityBinding> implements IFormFilledAnswerInfoView, IFormCommitView {

    // Survey id from the Intent, defaulting to 0; it is sent with destUserId to both the
    // answer-info request and the commit.
    private int surveyId;
    private int destUserId;
    // Drives the header in initCommitView: 0 hides the date row, 1 shows either the date or the
    // submitter. The Intent default of -1 matches neither branch, so both rows keep their layout
    // defaults.
    private int type;
    // Also chooses the footer: 2 shows the modify bar and 3 shows the closed notice built from
    // endTime; any other value shows neither.
    private int status;   //2 已填写  3 已结束
    private long endTime; //结束时间
    private String filledUserName; //提交人
    private String date;  //时间
    // Only takes effect when status is 2, where it hides the modify button while the rest of the
    // modify bar stays visible.
    private boolean isNotAllowModify;  //不允许修改

    private SurveyFilledAnswerInfo surveyFilledAnswerInfo;

    // True while the user is editing. The modify and cancel buttons and a successful commit change
    // it, and each change is followed by updateModifyView.
    private boolean isModify; //控制是否允许修改

    // The image question whose add button was tapped last, together with its question id below.
    // Both are set in onImageAdd before the picker opens, and showImages reads them when the
    // picker returns, so the picker result goes to that question.
    private FormQuestionImageView questionImageView;
    private int questionId;
    // Caps the picker request. With 1 image already on the question, onImageAdd asks the picker
    // for 3 - 1 = 2 more.
    private final int MAX_IMAGE_COUNT = 3;  //图片选择最多3张
    // Request code passed to the picker and matched again in onActivityResult.
    private final int RESULT_SELECT_IMAGE = 0;  //选择图片请求码

    @PresenterVariable
    private FormFilledAnswerInfoPresenter filledAnswerInfoPresenter;
    @PresenterVariable
    private FormCommitPresenter commitPresenter;


    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // Binding listeners comes before initData, so the buttons are wired before any answer data
        // arrives.
        initView();
        initEvent();
        initData();
    }


    private void initView() {
        showLoading("加载中");
    }

    private void initEvent() {
        mBinding.titleView.setLeftClick(view ->{
            onBackPressed();
        });

        mBinding.modifyTv.setOnClickListener(view -> {
            isModify = true;
            updateModifyView();
        });

        mBinding.cancelTv.setOnClickListener(view -> {
            isModify = false;
            updateModifyView();
        });

        // Resubmits whatever the unlocked question views currently hold.
        mBinding.reCommitTv.setOnClickListener(view -> {
            commit();
        });

        // Hides the soft keyboard as soon as the user drags the scroll view. Returning false
        // leaves the event unconsumed so the scroll view still scrolls.
        mBinding.scrollView.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getAction() == MotionEvent.ACTION_MOVE){
                KeyboardUtils.hideKeyboard(view);
            }
            return false;
        });

    }

    private void initData(){

        // Each extra has a fallback when absent: false, 0 for the ids and status, -1 for type, 0
        // for endTime, and null for the two strings.
        isNotAllowModify = getIntent().getBooleanExtra("isNotAllowModify", false);
        surveyId = getIntent().getIntExtra("surveyId", 0);
        destUserId = getIntent().getIntExtra("destUserId", 0);
        type = getIntent().getIntExtra("type", -1);
        status = getIntent().getIntExtra("status", 0);
        endTime = getIntent().getLongExtra("endTime", 0);
        filledUserName = getIntent().getStringExtra("filledUserName");
        date = getIntent().getStringExtra("date");
        // The header is set from the Intent alone, before the network request, so it shows while
        // the answers are loading.
        initCommitView();
        // The reply arrives through resultFilledAnswerInfo, which builds the question views.
        filledAnswerInfoPresenter.formFilledAnswerInfo(surveyId, destUserId);

    }

    private void initCommitView(){
        if(type == 0){
            mBinding.timeTv.setVisibility(View.GONE);
        }else if(type == 1){
            // For type 1 a submitter name takes priority: when one is given, only the submitter
            // row is made visible and the date row is left as is.
            if(TextUtils.isEmpty(filledUserName)){
                mBinding.timeTv.setVisibility(View.VISIBLE);
                if(TextUtils.isEmpty(date)){
                    // With no date passed in, today's month, day and weekday name are built from
                    // the current time, the weekday going through getWeekStr.
                    mBinding.timeTv.setText(String.format("日期：%s月%s日 %s", TimeUtil.getMonth(new Date()), TimeUtil.getDay(new Date()), getWeekStr(TimeUtil.getWeekFromDate(new Date()))));
                }else{
                    mBinding.timeTv.setText(date);
                }
            }else{
                mBinding.filledUserNameTv.setVisibility(View.VISIBLE);
                mBinding.filledUserNameTv.setText(String.format("提交人：%s", filledUserName));
            }
        }

        // Status 2 means already filled in, so the bar for entering edit mode is offered. Status 3
        // means collection has closed, so only a notice with the end time is shown and no way to
        // edit.
        if(status == 2){
            mBinding.toModifyRl.setVisibility(View.VISIBLE);
            //不能修改
            if(isNotAllowModify){
                mBinding.modifyTv.setVisibility(View.GONE);
            }
        } else if(status == 3){
            mBinding.endTv.setVisibility(View.VISIBLE);
            mBinding.endTv.setText(String.format("已于%s截止收集，当前仅供预览",
                    TimeUtil.getTimeFormt(endTime, TimeUtil.YYYYMMDDHHMM_FORMAT1)));
        }
    }


    private void initFormInfo(){
        mBinding.titleTv.setText(surveyFilledAnswerInfo.getTitle());
        // The subtitle row collapses when the subtitle is null or empty, so no blank line is left
        // under the title.
        if(TextUtils.isEmpty(surveyFilledAnswerInfo.getSubTitle())){
            mBinding.subTitleTv.setVisibility(View.GONE);
        }else{
            mBinding.subTitleTv.setVisibility(View.VISIBLE);
            mBinding.subTitleTv.setText(surveyFilledAnswerInfo.getSubTitle());
        }
    }

    /**
     * 选择图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick with this activity's request code is handled. A cancelled picker,
        // or a result with no paths, leaves the images unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_SELECT_IMAGE) {
                List<String> photoPathList = MatisseUtil.getImageResultPath(data);
                if (photoPathList != null && photoPathList.size() > 0) {
                    showImages(photoPathList);

                }
            }
        }
    }

    //图片展示
    private void showImages(List<String> photoPathList){
        // New picks are appended to the list the view already holds, so answers loaded earlier
        // stay in place.
        List<FileBean> listImagePath = questionImageView.getImages();
        for (int i = 0; i < photoPathList.size(); i++) {
            FileBean fileBean = new FileBean();
            // Newly picked images carry a local file path and no file id. That is the opposite of
            // the saved images built in getAnswerImages, and onImageDel relies on this difference
            // to match entries.
            fileBean.setFilePath(photoPathList.get(i));
            fileBean.setFileType(FileType.MSG_TYPE_IMAGE);
            fileBean.setMsgType(11);
            // Tags each image with its question id. getCommitImages sends all image files in one
            // list, so this id is what links a file to its question.
            fileBean.setId(questionId);
            listImagePath.add(fileBean);
        }
        questionImageView.setImages(listImagePath);
    }


    @Override
    public void resultFilledAnswerInfo(SurveyFilledAnswerInfo surveyFilledAnswerInfo) {
        // Saved so initFormInfo can read the title and subtitle.
        this.surveyFilledAnswerInfo = surveyFilledAnswerInfo;
        initFormInfo();
        // Views are appended to formInfoLy in the order the server lists the questions, one view
        // per question. A question whose type matches none of the branches gets no view.
        for(int i = 0; i < surveyFilledAnswerInfo.getQuestions().size(); i++){
            SurveyQA surveyQQ = surveyFilledAnswerInfo.getQuestions().get(i);

            //问答题
            if(surveyQQ.getType() == FormConstants.FORM_QUESTION_TYPE_QA){
                FormQuestionQAView view = new FormQuestionQAView(this);
                view.setSurveyQA(surveyQQ);
                // Every question view starts locked, because the screen opens in view mode.
                // updateModifyView unlocks them later through clickAvaliable.
                view.setNoClick(true);

                mBinding.formInfoLy.addView(view);
            }else if(surveyQQ.getType() == FormConstants.FORM_QUESTION_TYPE_IMAGE){   //图片
                FormQuestionImageView view = new FormQuestionImageView(this);
                view.setSurveyQA(surveyQQ);
                view.setFormImageListener(new IFormImageListener() {
                    @Override
                    public void onImageAdd(FormQuestionImageView formQuestionImageView, List<FileBean> imageList, int questionId) {
                        questionImageView = formQuestionImageView;
                        FormFilledActivity.this.questionId = questionId;
                        PermissionsUtil.openVideoPermissions(activity, hasPermissions -> {
                            if (hasPermissions) {
                                int selectCount = MAX_IMAGE_COUNT - imageList.size();
                                MatisseUtil.multipleImage(FormFilledActivity.this, selectCount, RESULT_SELECT_IMAGE);
                            }
                        });
                    }

                    @Override
                    public void onImageDel(FormQuestionImageView formQuestionImageView, FileBean fileBean, List<FileBean> imageList) {
                        // A null or empty list means there is nothing to remove, and the view is
                        // not refreshed.
                        if (imageList == null || imageList.size() <= 0) return;
                        Iterator<FileBean> iterator = imageList.iterator();
                        while (iterator.hasNext()) {
                            FileBean eachFileBean = iterator.next();
                            // Saved images have only a file id and newly picked ones have only a
                            // path, so each entry is matched by whichever field it carries. Only
                            // the first match is removed, so one tap never deletes two entries
                            // that happen to be equal.
                            if (eachFileBean.getFilePath() == null) {
                                if (eachFileBean.getFileId().equals(fileBean.getFileId())) {
                                    iterator.remove();
                                    break;
                                }
                            }else{
                                if(eachFileBean.getFilePath().equals(fileBean.getFilePath())){
                                    iterator.remove();
                                    break;
                                }
                            }

                        }
                        formQuestionImageView.setImages(imageList);
                    }
                });
                // Hides the add controls while in view mode. clickAvaliable passes true, true to
                // show them again.
                view.setShowAdd(false, false);
                // The saved answer is a JSON list of strings, and each string becomes a FileBean
                // whose file id is that string.
                view.setImages(getAnswerImages(GsonUtil.getInstance().toListObject(surveyQQ.getAnswerValue(), String.class), surveyQQ.getId()));
                mBinding.formInfoLy.addView(view);

            }else if(surveyQQ.getType() == FormConstants.FORM_QUESTION_TYPE_POSITION){//定位
                // The false constructor argument and the hidden location control keep the position
                // question read-only until edit mode makes the control visible again.
                FormQuestionPositionView view = new FormQuestionPositionView(this, false);
                view.setSurveyQA(surveyQQ);
                view.setLocationVisible(false);

                mBinding.formInfoLy.addView(view);
            }else if (surveyQQ.getType() == FormConstants.FORM_QUESTION_TYPE_SINGLE) { //单选
                FormQuestionSingleView view = new FormQuestionSingleView(this);
                // Single and multiple choice views also receive the activity itself, unlike the
                // other question types.
                view.setSurveyQA(surveyQQ,this);
                view.setNoClick(true);

                mBinding.formInfoLy.addView(view);
            }else if (surveyQQ.getType() == FormConstants.FORM_QUESTION_TYPE_MULTIPLE) { //多选
                FormQuestionMultipleView view = new FormQuestionMultipleView(this);
                view.setSurveyQA(surveyQQ, this);
                view.setNoClick(true);

                mBinding.formInfoLy.addView(view);
            }else if (surveyQQ.getType() == FormConstants.FORM_QUESTION_TYPE_SCORE) { //评分
                FormQuestionScoreView view = new FormQuestionScoreView(this);
                view.setSurveyQA(surveyQQ);
                view.setNoClick(true);

                mBinding.formInfoLy.addView(view);
            }
        }

        // Shows the server's last update time of this answer set, formatted as year, month, day,
        // hour and minute.
        mBinding.submitTimeTv.setText(String.format("%s提交",
                TimeUtil.getTimeFormt(surveyFilledAnswerInfo.getUpdateTime(), TimeUtil.YYYYMMDDHHMM_FORMAT1)));

    }


    // Turns the saved answer strings into image entries for one question. A null or empty list
    // gives an empty, non-null list, so setImages never receives null.
    private List<FileBean> getAnswerImages(List<String> imagesPath, int questionId){
        List<FileBean> images = new ArrayList<>();
        if(imagesPath!= null && imagesPath.size() > 0){
            for(String path : imagesPath){
                FileBean fileBean = new FileBean();
                fileBean.setFileId(path);
                fileBean.setFileType(FileType.MSG_TYPE_IMAGE);
                fileBean.setMsgType(11);
                fileBean.setId(questionId);
                images.add(fileBean);
            }
        }
        return images;
    }

    // Gate checked after the validation loop. Each checked question sets it to true, or to false
    // just before the loop breaks, so it ends up false only when a required question was left
    // empty.
    private boolean isCanCommit = true;
    private void commit(){
        // Image files are gathered separately and attached to the commit task. Image questions are
        // only checked for required answers below and add no SurveyAnswer of their own.
        List<FileBean> imagePaths = getCommitImages();
        List<SurveyAnswer> answerList = new ArrayList<>();
        // Children before index 3 are skipped. The question number shown to the user is i - 2, so
        // the child at index 3 is reported as question 1 and the one at index 5 as question 3.
        for(int i = 3; i<mBinding.formInfoLy.getChildCount(); i++){
            //问答
            if(mBinding.formInfoLy.getChildAt(i) instanceof FormQuestionQAView){
                FormQuestionQAView view = (FormQuestionQAView) mBinding.formInfoLy.getChildAt(i);
                // A required question with empty text stops the walk at the first failure. One
                // toast names that question and nothing is sent.
                if(view.getIsRequired() == 1 && TextUtils.isEmpty(view.getEditTextStr())){
                    isCanCommit = false;
                    ToastUtils.show(String.format("请进行第%s题填写,此题为必填项", i - 2));
                    break;
                }else{
                    isCanCommit = true;
                }

                // Optional questions left empty are left out of answerList rather than sent as
                // empty values.
                if(!TextUtils.isEmpty(view.getEditTextStr())){
                    SurveyAnswer answer = new SurveyAnswer();
                    answer.setQuestionId(view.getQuestionId());
                    answer.setQuestionType(FormConstants.FORM_QUESTION_TYPE_QA);
                    List<String> listStr = new ArrayList<>();
                    listStr.add(view.getEditTextStr());
                    // A text answer is wrapped in a one-item list before being serialised to JSON,
                    // the same list form the other answer types send.
                    answer.setAnswerValue(GsonUtil.getInstance().toJson(listStr));
                    answerList.add(answer);
                }

            }else if(mBinding.formInfoLy.getChildAt(i)  instanceof FormQuestionSingleView){
                FormQuestionSingleView view = (FormQuestionSingleView) mBinding.formInfoLy.getChildAt(i);
                if(view.getIsRequired() == 1 && view.getAnswerValue().size() == 0){
                    isCanCommit = false;
                    ToastUtils.show(String.format("请进行第%s题填写,此题为必填项", i - 2));
                    break;
                }else{
                    isCanCommit = true;
                }

                // The selected option list from the view is serialised as it is, so a multiple
                // choice answer with two picks goes out as a two-element JSON array.
                if(view.getAnswerValue() != null && view.getAnswerValue().size() > 0){
                    SurveyAnswer answer = new SurveyAnswer();
                    answer.setQuestionId(view.getQuestionId());
                    answer.setQuestionType(FormConstants.FORM_QUESTION_TYPE_SINGLE);
                    answer.setAnswerValue(GsonUtil.getInstance().toJson(view.getAnswerValue()));
                    answerList.add(answer);
                }
            }else if(mBinding.formInfoLy.getChildAt(i) instanceof FormQuestionMultipleView){
                FormQuestionMultipleView view = (FormQuestionMultipleView) mBinding.formInfoLy.getChildAt(i);
                if(view.getIsRequired() == 1 && view.getAnswerValue().size() == 0){
                    isCanCommit = false;
                    ToastUtils.show(String.format("请进行第%s题填写,此题为必填项", i - 2));
                    break;
                }else{
                    isCanCommit = true;
                }
                if(view.getAnswerValue() != null && view.getAnswerValue().size() > 0){
                    SurveyAnswer answer = new SurveyAnswer();
                    answer.setQuestionId(view.getQuestionId());
                    answer.setQuestionType(FormConstants.FORM_QUESTION_TYPE_MULTIPLE);
                    answer.setAnswerValue(GsonUtil.getInstance().toJson(view.getAnswerValue()));
                    answerList.add(answer);
                }
            }else if(mBinding.formInfoLy.getChildAt(i) instanceof FormQuestionImageView){
                FormQuestionImageView view = (FormQuestionImageView) mBinding.formInfoLy.getChildAt(i);
                if(view.getIsRequired() == 1 && view.getImages().size() == 0){
                    isCanCommit = false;
                    ToastUtils.show(String.format("请进行第%s题填写,此题为必填项", i - 2));
                    break;
                }else{
                    isCanCommit = true;
                }
            }else if(mBinding.formInfoLy.getChildAt(i) instanceof FormQuestionScoreView){
                FormQuestionScoreView view = (FormQuestionScoreView) mBinding.formInfoLy.getChildAt(i);
                // A rating of 0 counts as unanswered, both for the required check and for whether
                // an answer is added.
                if(view.getIsRequired() == 1 && view.getRatingBar().getRating() == 0){
                    isCanCommit = false;
                    ToastUtils.show(String.format("请进行第%s题填写,此题为必填项", i - 2));
                    break;
                }else {
                    isCanCommit = true;
                }
                if(view.getRatingBar().getRating() > 0){
                    SurveyAnswer answer = new SurveyAnswer();
                    answer.setQuestionId(view.getQuestionId());
                    answer.setQuestionType(FormConstants.FORM_QUESTION_TYPE_SCORE);
                    List<String> listStr = new ArrayList<>();
                    // The float rating is sent as text, so a three-star rating becomes the string
                    // "3.0" inside a one-item list.
                    listStr.add(String.valueOf(view.getRatingBar().getRating()));
                    answer.setAnswerValue(GsonUtil.getInstance().toJson(listStr));
                    answerList.add(answer);
                }

            }else if(mBinding.formInfoLy.getChildAt(i) instanceof FormQuestionPositionView){
                FormQuestionPositionView view = (FormQuestionPositionView) mBinding.formInfoLy.getChildAt(i);
                if(view.getIsRequired() == 1 && !view.isPosition()){
                    isCanCommit = false;
                    ToastUtils.show(String.format("请进行第%s题填写,此题为必填项", i - 2));
                    break;
                }else {
                    isCanCommit = true;
                }
                // Only a question that has a position gets an answer, sent as its address string
                // in a one-item list.
                if(view.isPosition()){
                    SurveyAnswer answer = new SurveyAnswer();
                    answer.setQuestionId(view.getQuestionId());
                    answer.setQuestionType(FormConstants.FORM_QUESTION_TYPE_POSITION);
                    List<String> listStr = new ArrayList<>();
                    listStr.add(view.getAddrStr());
                    answer.setAnswerValue(GsonUtil.getInstance().toJson(listStr));
                    answerList.add(answer);
                }
            }
        }

        if(isCanCommit){
            // The collected image entries, both old file ids and newly picked paths, go onto the
            // commit task, and the presenter sends them together with the answer list.
            FormCommitTask commitTask = FormCommitTask.getInstance(activity)
                    .setFiles(imagePaths);
            commitPresenter.formCommit(commitTask,surveyId, destUserId, answerList);
        }
    }

    //获取所有的图片
    private List<FileBean> getCommitImages(){
        List<FileBean> images = new ArrayList<>();
        // Every image question in formInfoLy is included, and its whole current list is sent, not
        // just the images added during this edit.
        for(int i = 2; i < mBinding.formInfoLy.getChildCount(); i++){
            if(mBinding.formInfoLy.getChildAt(i) instanceof FormQuestionImageView){
                FormQuestionImageView view = (FormQuestionImageView) mBinding.formInfoLy.getChildAt(i);
                images.addAll(view.getImages());
            }
        }
        return images;
    }



    @Override
    public void resultFormCommitted() {
        // After a successful commit the screen goes back to view mode and shows the local time of
        // this commit in place of the server time.
        isModify = false;
        updateModifyView();
        mBinding.submitTimeTv.setText(dateToString(new Date()));
        showToastMsg("已完成填表");
    }

    // Formats with the device's default locale, for example 2 March, 14:05 becomes "yyyy-MM-dd
    // HH:mm" filled with those values.
    public static String dateToString(Date date){
        return (new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())).format(date);
    }

    private void updateModifyView(){
        if(isModify){
            mBinding.titleView.setTitleText("修改表单");
            // Entering edit mode scrolls back to the top so the user starts from the first
            // question.
            mBinding.scrollView.fullScroll(View.FOCUS_UP);
            clickAvaliable();
            mBinding.toModifyRl.setVisibility(View.GONE);
            mBinding.reCommitLl.setVisibility(View.VISIBLE);
            // Position views are found by scanning from index 0, while the enable and disable
            // helpers start at index 3.
            for(int i = 0; i < mBinding.formInfoLy.getChildCount(); i++){
                if(mBinding.formInfoLy.getChildAt(i) instanceof FormQuestionPositionView){
                    FormQuestionPositionView positionView = (FormQuestionPositionView) mBinding.formInfoLy.getChildAt(i);
                    positionView.setLocationVisible(true);
                }
            }
        }else{
            mBinding.titleView.setTitleText("查看已填");
            // Cancelling relocks the inputs but does not restore the saved answers. Edits made
            // before cancelling stay on screen.
            clickNotAvaliable();
            mBinding.toModifyRl.setVisibility(View.VISIBLE);
            mBinding.reCommitLl.setVisibility(View.GONE);
            for(int i = 0; i < mBinding.formInfoLy.getChildCount(); i++){
                if(mBinding.formInfoLy.getChildAt(i) instanceof FormQuestionPositionView){
                    FormQuestionPositionView positionView = (FormQuestionPositionView) mBinding.formInfoLy.getChildAt(i);
                    positionView.setLocationVisible(false);
                }
            }
        }
    }

    // Locks every question view from index 3 on. Each type has its own lock method, so a new
    // question type also needs a branch here and in clickAvaliable.
    private void clickNotAvaliable(){
        for(int i = 3; i < mBinding.formInfoLy.getChildCount(); i++){
            if(mBinding.formInfoLy.getChildAt(i) instanceof FormQuestionQAView){
                ((FormQuestionQAView)mBinding.formInfoLy.getChildAt(i)).setNoClick(true);
            }else if(mBinding.formInfoLy.getChildAt(i) instanceof FormQuestionSingleView){
                ((FormQuestionSingleView)mBinding.formInfoLy.getChildAt(i)).setNoClick(true);
            }else if(mBinding.formInfoLy.getChildAt(i) instanceof FormQuestionMultipleView){
                ((FormQuestionMultipleView)mBinding.formInfoLy.getChildAt(i)).setNoClick(true);
            }else if(mBinding.formInfoLy.getChildAt(i) instanceof FormQuestionScoreView){
                ((FormQuestionScoreView)mBinding.formInfoLy.getChildAt(i)).setNoClick(true);
            }else if(mBinding.formInfoLy.getChildAt(i)  instanceof FormQuestionImageView){
                ((FormQuestionImageView)mBinding.formInfoLy.getChildAt(i)).setShowAdd(false, false);
            }
        }
    }

    // Unlocks the same views clickNotAvaliable locks, and shows the add controls on image
    // questions again.
    private void clickAvaliable(){
        for(int i = 3; i < mBinding.formInfoLy.getChildCount(); i++){
            if(mBinding.formInfoLy.getChildAt(i) instanceof FormQuestionQAView){
                ((FormQuestionQAView)mBinding.formInfoLy.getChildAt(i)).setNoClick(false);
            }else if(mBinding.formInfoLy.getChildAt(i) instanceof FormQuestionSingleView){
                ((FormQuestionSingleView)mBinding.formInfoLy.getChildAt(i)).setNoClick(false);
            }else if(mBinding.formInfoLy.getChildAt(i) instanceof FormQuestionMultipleView){
                ((FormQuestionMultipleView)mBinding.formInfoLy.getChildAt(i)).setNoClick(false);
            }else if(mBinding.formInfoLy.getChildAt(i) instanceof FormQuestionScoreView){
                ((FormQuestionScoreView)mBinding.formInfoLy.getChildAt(i)).setNoClick(false);
            }else if(mBinding.formInfoLy.getChildAt(i)  instanceof FormQuestionImageView){
                ((FormQuestionImageView)mBinding.formInfoLy.getChildAt(i)).setShowAdd(true, true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The keyboard is closed after the default back handling runs.
        super.onBackPressed();
        KeyboardUtils.closeKeybord(FormFilledActivity.this);
    }

    // Maps 1 to 7 onto Monday through Sunday in that order. Any other value returns an empty
    // string, so the date line then ends with a trailing space and no weekday.
    private String getWeekStr(int week){
        int dayOfWeek = week;
        String strTime = "";

        switch (dayOfWeek){
            case 1:
                strTime = "星期一";
                break;
            case 2:
                strTime = "星期二";
                break;
            case 3:
                strTime = "星期三";
                break;
            case 4:
                strTime = "星期四";
                break;
            case 5:
                strTime = "星期五";
                break;
            case 6:
                strTime = "星期六";
                break;
            case 7:
                strTime = "星期日";
                break;
            default:
                break;
        }

        return strTime;
    }


}
