/*
 * Shows one submitted answer sheet at a time, read-only, and lets the user step through the list
 * of submissions it was launched with. The intent supplies the survey id, the submission list and
 * a starting index. Each step changes position, updates the enabled state of the previous and next
 * buttons, and asks the presenter for that submitter's answers. The reply arrives in
 * resultFilledAnswerInfo, which rebuilds the question views and header text. position is the
 * shared state that ties the buttons, the request and the header together.
 */
package cn.seldevex.module.form;

import android.os.Bundle;

import cn.seldevex.common.service.form.Filled;
import cn.seldevex.common.service.form.SurveyFilledAnswerInfo;
import cn.seldevex.common.service.form.SurveyQA;
import cn.seldevex.commonlib.base.BaseBindingActivity;
import cn.seldevex.commonlib.file.bean.FileBean;
import cn.seldevex.commonlib.file.bean.FileType;
import cn.seldevex.commonlib.util.GsonUtil;
import cn.seldevex.commonlib.util.TimeUtil;
import cn.seldevex.module.form.databinding.FormDetailCommitedActivityBinding;
import cn.seldevex.module.form.mvp.FormFilledAnswerInfoPresenter;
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

import java.util.ArrayList;
import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;

@CreatePresenter(presenter = {FormFilledAnswerInfoPresenter.class})
@Route(path = "/form/FormDetailCommittedActivity")
public class FormDetailCommittedActivity extends BaseBindingActivity<FormDetailCommitedActivityBinding> implements IFormFilledAnswerInfoView {

    @PresenterVariable
    private FormFilledAnswerInfoPresenter filledAnswerInfoPresenter;

    // Index into filledList of the submission on screen. The previous and next buttons are
    // disabled at either end, so stepping keeps it within 0..size-1 as long as the starting value
    // was in range.
    private int position;
    private int surveyId;
    private List<Filled> filledList;
    private final int MAX_IMAGE_COUNT = 9;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initView();
        initEvent();
        // initData runs last because it reads the intent extras that the click handlers and the
        // presenter call depend on, and it fires the first request.
        initData();
    }

    private void initView() {
        showLoading("加载中");
    }

    private void initEvent() {
        mBinding.titleView.setLeftClick(v -> {
            onBackPressed();
        });
        mBinding.formLastTv.setOnClickListener(v -> {
            formLast();
        });
        mBinding.formNextTv.setOnClickListener(v -> {
            formNext();
        });
    }

    private void initData() {
        // The caller must pass a filledList and a position inside it. The header is filled from
        // that list entry right away, before any server reply arrives.
        surveyId = getIntent().getIntExtra("surveyId", 0);
        position = getIntent().getIntExtra("position", -1);
        filledList = (List<Filled>) getIntent().getSerializableExtra("filledList");
        mBinding.filledUserNameTv.setText(String.format("提交人：%s",
                filledList.get(position).getUserName()));

        mBinding.submitTimeTv.setText(String.format("%s提交",
                TimeUtil.getTimeFormt(filledList.get(position).getSubmitTime(), TimeUtil.YYYYMMDDHHMM_FORMAT1)));

        // With a single submission both this check and the next one match, so both navigation
        // buttons start disabled.
        if (position == 0) {
            mBinding.formLastTv.setTextColor(getResources().getColor(R.color.gray_999999));
            mBinding.formLastTv.setEnabled(false);
            mBinding.formLastTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.form_last_no_icon), null, null, null);
        }

        if (position == (filledList.size() - 1)) {
            mBinding.formNextTv.setTextColor(getResources().getColor(R.color.gray_999999));
            mBinding.formNextTv.setEnabled(false);
            mBinding.formNextTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.form_next_no_icon), null);
        }

        // The answers themselves come back asynchronously through resultFilledAnswerInfo.
        getFormFilledAnswerInfo();

    }

    @Override
    public void resultFilledAnswerInfo(SurveyFilledAnswerInfo surveyFilledAnswerInfo) {
        // Clears the previous submission's views so pages do not stack up as the user steps
        // between submissions.
        mBinding.formInfoLy.removeAllViews();
        for (int i = 0; i < surveyFilledAnswerInfo.getQuestions().size(); i++) {
            SurveyQA surveyQA = surveyFilledAnswerInfo.getQuestions().get(i);
            if (surveyQA.getType() == FormConstants.FORM_QUESTION_TYPE_QA) {//问答题
                FormQuestionQAView formQuestionQAView = new FormQuestionQAView(this);
                formQuestionQAView.setSurveyQA(surveyQA);
                formQuestionQAView.setNoClick(true);
                mBinding.formInfoLy.addView(formQuestionQAView);
            } else if (surveyQA.getType() == FormConstants.FORM_QUESTION_TYPE_IMAGE) {//图片题
                FormQuestionImageView formQuestionImageView = new FormQuestionImageView(this);
                formQuestionImageView.setSurveyQA(surveyQA);
                formQuestionImageView.setShowAdd(false, false);
                // The image answer's value is a JSON array of file id strings. GsonUtil turns it
                // into a List<String>, which getAnswerImages wraps into FileBeans.
                formQuestionImageView.setImages(getAnswerImages(GsonUtil.getInstance()
                        .toListObject(surveyQA.getAnswerValue(), String.class), surveyQA.getId()));
                mBinding.formInfoLy.addView(formQuestionImageView);
            } else if (surveyQA.getType() == FormConstants.FORM_QUESTION_TYPE_POSITION) {//位置题
                FormQuestionPositionView formQuestionPositionView = new FormQuestionPositionView(this, false);
                formQuestionPositionView.setSurveyQA(surveyQA);
                formQuestionPositionView.setLocationVisible(false);
                mBinding.formInfoLy.addView(formQuestionPositionView);
            } else if (surveyQA.getType() == FormConstants.FORM_QUESTION_TYPE_SINGLE) {//单选题
                FormQuestionSingleView formQuestionSingleView = new FormQuestionSingleView(this);
                formQuestionSingleView.setSurveyQA(surveyQA, this);
                formQuestionSingleView.setNoClick(true);
                mBinding.formInfoLy.addView(formQuestionSingleView);
            } else if (surveyQA.getType() == FormConstants.FORM_QUESTION_TYPE_MULTIPLE) {//多选题
                FormQuestionMultipleView formQuestionMultipleView = new FormQuestionMultipleView(this);
                formQuestionMultipleView.setSurveyQA(surveyQA, this);
                formQuestionMultipleView.setNoClick(true);
                mBinding.formInfoLy.addView(formQuestionMultipleView);
            } else if (surveyQA.getType() == FormConstants.FORM_QUESTION_TYPE_SCORE) {//评分题
                FormQuestionScoreView formQuestionScoreView = new FormQuestionScoreView(this);
                formQuestionScoreView.setSurveyQA(surveyQA);
                formQuestionScoreView.setNoClick(true);
                mBinding.formInfoLy.addView(formQuestionScoreView);
            }
        }
        // Overwrites the submit time shown in initData with the update time from the reply.
        mBinding.submitTimeTv.setText(String.format("%s提交",
                TimeUtil.getTimeFormt(surveyFilledAnswerInfo.getUpdateTime(), TimeUtil.YYYYMMDDHHMM_FORMAT1)));
        // The counter is 1-based: position 0 of a 5-item list shows "第1份/共5份".
        mBinding.percentageTv.setText(String.format("第%s份/共%s份", position + 1, filledList.size()));
        mBinding.filledUserNameTv.setText(String.format("提交人：%s", filledList.get(position).getUserName()));
    }

    /**
     * 把网络图片的id 放到FileBean对象内
     */
    private List<FileBean> getAnswerImages(List<String> imageIds, int questionId) {
        // A null or empty id list yields an empty list, never null. For example, ids ["a","b"]
        // with question 7 give two image FileBeans, with fileId "a" and "b", both carrying id 7.
        List<FileBean> set = new ArrayList<>();
        if (null != imageIds && imageIds.size() > 0) {
            for (String id : imageIds) {
                FileBean bean = new FileBean();
                bean.setFileId(id);
                bean.setFileType(FileType.MSG_TYPE_IMAGE);
                bean.setMsgType(11);
                bean.setId(questionId);
                set.add(bean);
            }
        }
        return set;
    }

    // Decrements first and then compares. Stepping back always leaves a later entry, so "next" is
    // re-enabled in both branches, while "previous" is disabled only on reaching 0. For example,
    // with 3 entries, going from 2 to 1 takes the else branch, and going from 1 to 0 also greys
    // out "previous".
    private void formLast() {
        position--;
        if (position == 0) {
            mBinding.formLastTv.setTextColor(getResources().getColor(R.color.gray_999999));
            mBinding.formLastTv.setEnabled(false);
            mBinding.formLastTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.form_last_no_icon), null, null, null);

            mBinding.formNextTv.setTextColor(getResources().getColor(R.color.green_30d5b0));
            mBinding.formNextTv.setEnabled(true);
            mBinding.formNextTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.form_next_icon), null);
        } else {
            mBinding.formNextTv.setTextColor(getResources().getColor(R.color.green_30d5b0));
            mBinding.formNextTv.setEnabled(true);
            mBinding.formNextTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.form_next_icon), null);
        }

        getFormFilledAnswerInfo();
    }

    // Mirror of formLast. Stepping forward always leaves an earlier entry, so "previous" is
    // re-enabled in both branches, and "next" is disabled only at the last index.
    private void formNext() {
        position++;
        if (position == (filledList.size() - 1)) {
            mBinding.formNextTv.setTextColor(getResources().getColor(R.color.gray_999999));
            mBinding.formNextTv.setEnabled(false);
            mBinding.formNextTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.form_next_no_icon), null);

            mBinding.formLastTv.setTextColor(getResources().getColor(R.color.green_30d5b0));
            mBinding.formLastTv.setEnabled(true);
            mBinding.formLastTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.form_last_icon), null, null, null);
        } else {
            mBinding.formLastTv.setTextColor(getResources().getColor(R.color.green_30d5b0));
            mBinding.formLastTv.setEnabled(true);
            mBinding.formLastTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.form_last_icon), null, null, null);
        }

        getFormFilledAnswerInfo();
    }

    private void getFormFilledAnswerInfo() {
        // The request is keyed by the survey id and the user id of the entry at the current
        // position. It must run after position has been updated.
        filledAnswerInfoPresenter.formFilledAnswerInfo(surveyId, filledList.get(position).getUserId());
    }

}
