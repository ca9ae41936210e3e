/*
 * Shows a read-only preview of a survey form, built either from a saved survey fetched by id or
 * from an unsaved SurveyPub passed in the launching Intent. initData picks the source: a non-zero
 * id (from the Intent or from SurveyReceived) triggers presenter.formInfo, whose reply arrives in
 * resultFormInfoGet, and a SurveyPub is converted locally. Both sources end in initQuestions,
 * which appends one question view per supported type to formInfoLy. The publish button checks
 * those views for empty question text and empty options before opening the publish-settings
 * screen, and a RESULT_OK from that screen closes this one with RESULT_OK as well.
 */
package cn.seldevex.module.form;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.seldevex.common.service.form.SurveyInfo;
import cn.seldevex.common.service.form.SurveyPub;
import cn.seldevex.common.service.form.SurveyQuestion;
import cn.seldevex.common.service.form.SurveyQuestionOption;
import cn.seldevex.common.service.form.SurveyQuestionPub;
import cn.seldevex.common.service.form.SurveyReceived;
import cn.seldevex.commonlib.base.BaseBindingActivity;
import cn.seldevex.commonlib.file.bean.FileBean;
import cn.seldevex.commonlib.util.TimeUtil;
import cn.seldevex.commonlib.view.adapter.FileGridRvAdapter;
import cn.seldevex.commonlib.view.decoration.GridDividerItemDecoration;
import cn.seldevex.module.form.databinding.FormPreviewActivityBinding;
import cn.seldevex.module.form.mvp.FormInfoPresenter;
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = {FormInfoPresenter.class})
@Route(path = "/form/FormPreviewActivity")
public class FormPreviewActivity extends BaseBindingActivity<FormPreviewActivityBinding> implements FileGridRvAdapter.IFileHandlerListener, IFormInfoView {


    // Upper limit on files handed to each image question's FileGridRvAdapter.
    private final int MAX_IMAGE_COUNT = 9;
    // Request code for the publish-settings screen; onActivityResult matches on this same value.
    public static int RESULT_FORM_SAVE_DRAFT = 101;


    // Never assigned in this class; initData calls formInfo on it, and the IFormInfoView callbacks
    // below receive the reply.
    @PresenterVariable
    private FormInfoPresenter presenter;
    // Zero means no server fetch; initData may replace it with the id carried by surveyReceived.
    private int surveyId;
    private SurveyReceived surveyReceived;


    // This one list is passed to the adapter of every image question.
    List<FileBean> images = new ArrayList<>();
    // Reassigned for each image question, so it refers to the adapter of the last one built.
    private FileGridRvAdapter adapter;
    // Non-null only when launched with a "surveyPub" extra; gotoPub forwards it unchanged to the
    // publish-settings screen.
    private SurveyPub surveyPub;


    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // initData runs last so the click handlers are in place before any question views are
        // added.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        mBinding.enableLl.setNoClick(true);
    }

    private void initEvent() {
        mBinding.titleView.setLeftClick(view -> onBackPressed());
        mBinding.backTv.setOnClickListener(view -> onBackPressed());
        mBinding.pubTv.setOnClickListener(view -> gotoPub());
    }

    private void initData() {
        // Defaults to 0 when the extra is absent, which skips the fetch below.
        surveyId = getIntent().getIntExtra("surveyId", 0);
        surveyReceived = (SurveyReceived) getIntent().getSerializableExtra("surveyReceived");
        // A received survey is past its deadline: the banner shows the end time, and its survey id
        // wins over the plain "surveyId" extra, e.g. extra 3 with a received survey of id 7
        // fetches 7.
        if(surveyReceived != null){
            mBinding.endTv.setVisibility(View.VISIBLE);
            mBinding.endTv.setText(String.format("已于%s截止收集，当前仅供预览",TimeUtil.getTimeFormt(surveyReceived.getEndTime(),TimeUtil.YYYYMMDDHHMM_FORMAT1)));
            surveyId = surveyReceived.getSurveyId();
        }
        surveyPub = (SurveyPub) getIntent().getSerializableExtra("surveyPub");
        // The fetch runs asynchronously; if a SurveyPub is also present, its questions are
        // appended first and the fetched ones follow when the reply arrives.
        if(surveyId != 0){
            presenter.formInfo(surveyId);
        }
        if(surveyPub != null){
            // The back and publish controls are shown only for an unsaved SurveyPub, since gotoPub
            // needs it.
            mBinding.backPubLl.setVisibility(View.VISIBLE);
            initSurveyPubForm();
        }
    }


    @Override
    public void resultFormInfoGet(SurveyInfo info) {
        mBinding.titleTv.setText(info.getTitle());
        // An empty subtitle hides the view entirely instead of leaving a blank line.
        if(TextUtils.isEmpty(info.getSubTitle())){
            mBinding.subTitleTv.setVisibility(View.GONE);
        }else{
            mBinding.subTitleTv.setVisibility(View.VISIBLE);
            mBinding.subTitleTv.setText(info.getSubTitle());
        }
        // The label reads "Publisher: %s" with the publisher's name.
        mBinding.formUsernameTv.setText(String.format("发布人：%s",info.getPubUserName()));
        initQuestions(info.getSurveyQuestion());
    }

    @Override
    public void resultFormInfoError(String msg) {
        showToastMsg(msg);
    }

    // Mirrors resultFormInfoGet but takes its data from the local SurveyPub, with the publisher
    // line hidden because an unsaved form has none.
    private void initSurveyPubForm() {
        mBinding.titleTv.setText(surveyPub.getTitle());
        if(TextUtils.isEmpty(surveyPub.getSubTitle())){
            mBinding.subTitleTv.setVisibility(View.GONE);
        }else{
            mBinding.subTitleTv.setVisibility(View.VISIBLE);
            mBinding.subTitleTv.setText(surveyPub.getSubTitle());
        }
        mBinding.formUsernameTv.setVisibility(View.GONE);
        // Each SurveyQuestionPub is copied field by field into a SurveyQuestion so initQuestions
        // can handle both sources with one type; the SurveyPub id becomes the question id.
        List<SurveyQuestion> questions = new ArrayList<>();
        for (int i = 0; i < surveyPub.getSurveyQuestion().size(); i++) {
            SurveyQuestionPub questionPub = surveyPub.getSurveyQuestion().get(i);
            SurveyQuestion question = new SurveyQuestion();
            question.setQuestionId(questionPub.getId());
            question.setQuestion(questionPub.getQuestion());
            question.setSurveyQuestionOption(questionPub.getSurveyQuestionOption());
            question.setIsRequired(questionPub.getIsRequired());
            question.setOrder(questionPub.getOrder());
            question.setType(questionPub.getType());
            questions.add(question);
        }
        initQuestions(questions);
    }

    private void initQuestions(List<SurveyQuestion> questions) {
        // Views are added in list order; the order field is copied but not used to sort, and a
        // type matching none of the six constants adds nothing.
        for (int i = 0; i < questions.size(); i++) {
            SurveyQuestion question = questions.get(i);
            if (question.getType() == FormConstants.FORM_QUESTION_TYPE_QA) {
                FormQuestionQAView qaView = new FormQuestionQAView(this);
                qaView.setSurveyQuestion(question);
                mBinding.formInfoLy.addView(qaView);
            } else if (question.getType() == FormConstants.FORM_QUESTION_TYPE_IMAGE) {
                FormQuestionImageView imageView = new FormQuestionImageView(this);
                imageView.setSurveyQuestion(question);
                RecyclerView mRecyclerView = imageView.getRecyclerView();
                // Four thumbnails per row, with the divider sized by the 32 passed to
                // GridDividerItemDecoration.
                GridLayoutManager mGriMlayoutManager = new GridLayoutManager(activity, 4);
                GridDividerItemDecoration mDividerItemDecoration = new GridDividerItemDecoration(activity, 32, true);
                adapter = new FileGridRvAdapter(activity, this, MAX_IMAGE_COUNT);
                mRecyclerView.addItemDecoration(mDividerItemDecoration);
                mRecyclerView.setAdapter(adapter);
                mRecyclerView.setLayoutManager(mGriMlayoutManager);
                adapter.setData(images, true);
                mBinding.formInfoLy.addView(imageView);
            } else if (question.getType() == FormConstants.FORM_QUESTION_TYPE_POSITION) {
                // The position view alone takes an extra constructor flag, set to true here.
                FormQuestionPositionView qaView = new FormQuestionPositionView(this,true);
                qaView.setSurveyQuestion(question);
                mBinding.formInfoLy.addView(qaView);
            }else  if (question.getType() == FormConstants.FORM_QUESTION_TYPE_SINGLE) {
                FormQuestionSingleView singleView = new FormQuestionSingleView(this);
                // The single- and multiple-choice views also get this activity in
                // setSurveyQuestion, unlike the other types.
                singleView.setSurveyQuestion(question,this);
                mBinding.formInfoLy.addView(singleView);
            }
            else  if (question.getType() == FormConstants.FORM_QUESTION_TYPE_MULTIPLE) {
                FormQuestionMultipleView multipleView = new FormQuestionMultipleView(this);
                multipleView.setSurveyQuestion(question,this);
                mBinding.formInfoLy.addView(multipleView);
            }
            else  if (question.getType() == FormConstants.FORM_QUESTION_TYPE_SCORE) {
                FormQuestionScoreView scoreView = new FormQuestionScoreView(this);
                scoreView.setSurveyQuestion(question);
                mBinding.formInfoLy.addView(scoreView);
            }

        }
    }


    @Override
    public void addFile(FileGridRvAdapter fileGridRvAdapter) {

    }

    @Override
    public void deleteFile(FileGridRvAdapter fileGridRvAdapter, int position, FileBean fileBean) {

    }

    private void gotoPub() {
        // Question text is checked before options, so only the first failing check produces a
        // toast: "question cannot be empty, please enter it", then "options cannot be empty, enter
        // or delete them".
        if(testQuestionNull()){
            showToastMsg("问题不能为空，请输入");
        }else if(testQuestionOptionNull()){
            showToastMsg("选项不能空，请输入或删除");
        }else{

            // Opened for a result so that onActivityResult can close this preview once publishing
            // succeeds.
            ARouter.getInstance().build("/form/FormPubSettingActivity")
                    .withSerializable("surveyPub",surveyPub)
                    .navigation(this,RESULT_FORM_SAVE_DRAFT);
        }
    }

    private boolean testQuestionNull() {
        boolean isNull = false;
        // The scan starts at index 2, so the first two children of formInfoLy are never checked;
        // question views appended by initQuestions come after the children the layout already
        // holds.
        for (int i = 2; i < mBinding.formInfoLy.getChildCount(); i++) {
            // Returns true at the first question view whose getQuestion() is null or empty;
            // children of any other class are skipped.
            if(mBinding.formInfoLy.getChildAt(i) instanceof FormQuestionQAView){
                if(TextUtils.isEmpty(((FormQuestionQAView)mBinding.formInfoLy.getChildAt(i)).getQuestion())){
                    isNull = true;
                    break;
                }
            }else  if(mBinding.formInfoLy.getChildAt(i) instanceof FormQuestionSingleView){
                if(TextUtils.isEmpty(((FormQuestionSingleView)mBinding.formInfoLy.getChildAt(i)).getQuestion())){
                    isNull = true;
                    break;
                }
            }else  if(mBinding.formInfoLy.getChildAt(i) instanceof FormQuestionMultipleView){
                if(TextUtils.isEmpty(((FormQuestionMultipleView)mBinding.formInfoLy.getChildAt(i)).getQuestion())){
                    isNull = true;
                    break;
                }
            }else  if(mBinding.formInfoLy.getChildAt(i) instanceof FormQuestionImageView){
                if(TextUtils.isEmpty(((FormQuestionImageView)mBinding.formInfoLy.getChildAt(i)).getQuestion())){
                    isNull = true;
                    break;
                }
            }else  if(mBinding.formInfoLy.getChildAt(i) instanceof FormQuestionScoreView){
                if(TextUtils.isEmpty(((FormQuestionScoreView)mBinding.formInfoLy.getChildAt(i)).getQuestion())){
                    isNull = true;
                    break;
                }
            }else  if(mBinding.formInfoLy.getChildAt(i) instanceof FormQuestionPositionView){
                if(TextUtils.isEmpty(((FormQuestionPositionView)mBinding.formInfoLy.getChildAt(i)).getQuestion())){
                    isNull = true;
                    break;
                }
            }
        }
        return isNull;
    }

    private boolean testQuestionOptionNull() {
        boolean isNull = false;
        // Only single- and multiple-choice views are checked; other question types have no
        // options.
        for (int m = 2; m < mBinding.formInfoLy.getChildCount(); m++) {
            if(mBinding.formInfoLy.getChildAt(m) instanceof FormQuestionSingleView){
                List<SurveyQuestionOption> options = ((FormQuestionSingleView)mBinding.formInfoLy.getChildAt(m)).getOptions();
                // A null or empty option list counts as missing options.
                if(options == null  || options.size() <= 0){
                    isNull = true;
                    break;
                }else{
                    // This break leaves only the inner loop, so scanning continues, but isNull
                    // stays true and the result is still true; e.g. options "A" and "" give true.
                    for(SurveyQuestionOption option:options){
                        if(TextUtils.isEmpty(option.getOption()) ){
                            isNull = true;
                            break;
                        }
                    }
                }

            }else  if(mBinding.formInfoLy.getChildAt(m) instanceof FormQuestionMultipleView){
                List<SurveyQuestionOption> options = ((FormQuestionMultipleView)mBinding.formInfoLy.getChildAt(m)).getOptions();
                if(options == null  || options.size() <= 0){
                    isNull = true;
                    break;
                }else{
                    for(SurveyQuestionOption option:options){
                        if(TextUtils.isEmpty(option.getOption()) ){
                            isNull = true;
                            break;
                        }
                    }
                }
            }
        }

        return isNull;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the publish-settings request counts; cancelling there
        // leaves this preview open.
        if (resultCode == RESULT_OK && requestCode == RESULT_FORM_SAVE_DRAFT) {
            // Passes RESULT_OK back to whoever launched this preview before closing it.
            setResult(RESULT_OK);
            finish();
        }
    }


}
