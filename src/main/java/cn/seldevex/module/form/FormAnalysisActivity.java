/*
 * Shows how a created survey is being answered: a header with title, status icon and total, filled
 * and unfilled counts, above a paged list of users who filled it. The survey arrives as one of
 * three intent extras, and a SurveyInfo is first converted into a SurveyCreated. onRefresh loads
 * the first page from FormUserPresenter, and onLoadMoreRequested loads the next page using the
 * last row's submit time. resultFormFilled merges each page into filledList. The header opens the
 * remind screen, the export button opens the export screen, and rows open the committed-detail
 * screen.
 */
package cn.seldevex.module.form;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.seldevex.common.service.form.Filled;
import cn.seldevex.common.service.form.SurveyCount;
import cn.seldevex.common.service.form.SurveyCreated;
import cn.seldevex.common.service.form.SurveyFilled;
import cn.seldevex.common.service.form.SurveyInfo;
import cn.seldevex.common.service.form.SurveyUnFill;
import cn.seldevex.commonlib.base.BaseBindingActivity;
import cn.seldevex.commonlib.util.TimeUtil;
import cn.seldevex.module.form.adapter.FormFilledAdapter;
import cn.seldevex.module.form.databinding.FormAnalysisActivityBinding;
import cn.seldevex.module.form.databinding.FormAnalysisHeaderViewBinding;
import cn.seldevex.module.form.mvp.FormUserPresenter;
import cn.seldevex.module.form.mvp.IFormUserView;
import cn.seldevex.module.form.constans.FormConstants;
import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 智慧表单-问卷发送情况
 */
@CreatePresenter(presenter = {FormUserPresenter.class})
@Route(path = "/form/FormAnalysisActivity")
public class FormAnalysisActivity extends BaseBindingActivity<FormAnalysisActivityBinding> implements IFormUserView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @PresenterVariable
    private FormUserPresenter presenter;

    private int surveyId;
    // Set in initFormInfo, where unfilledNum is total minus filled; for example, 40 total and 28
    // filled give 12.
    private int totalNum;
    private int filledNum;
    private int unfilledNum;
    private FormFilledAdapter adapter;
    // Shared with the adapter, so it is changed in place and the adapter is notified. It is also
    // sent whole to the detail screen.
    private List<Filled> filledList = new ArrayList<>();
    private FormAnalysisHeaderViewBinding headBinding;
    private SurveyInfo surveyInfo;
    private SurveyCreated surveyCreated;
    private SurveyCount surveyCount;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        initHeaderView();
        LinearLayoutManager layout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mBinding.recyclerView.setLayoutManager(layout);
        adapter = new FormFilledAdapter(filledList);
        adapter.setOnLoadMoreListener(this, mBinding.recyclerView);
        // Keeps the header visible even when the list is empty.
        adapter.setHeaderAndEmpty(true);
        mBinding.recyclerView.setAdapter(adapter);
        adapter.setHeaderView(headBinding.getRoot());
    }

    private void initEvent() {
        mBinding.refreshLayout.setOnRefreshListener(this);
        mBinding.titleView.setLeftClick(v -> onBackPressed());
        // surveyCreated is read at click time, so it must be set by then.
        headBinding.uncommittedLl.setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/form/FormRemindActivity")
                    .withInt("status", surveyCreated.getStatus())
                    .withInt("surveyId", surveyId)
                    .withInt("accountType", surveyCreated.getAccountType())
                    .navigation();
        });
        // Passes the survey id under surId, the key ExportFormDataActivity reads.
        mBinding.exportDataTv.setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/form/ExportFormDataActivity")
                    .withInt("surId", surveyId)
                    .withInt("surveyType", 2)
                    .navigation();
        });
        // The full loaded list goes along with the tapped position, so the next screen receives
        // every loaded row and not just the tapped one.
        adapter.setOnItemClickListener((adapter, view, position) -> ARouter.getInstance()
                .build("/form/FormDetailCommittedActivity")
                .withSerializable("filledList", (ArrayList) filledList)
                .withInt("position", position)
                .withInt("surveyId", surveyId)
                .navigation());
    }

    private void initData() {
        surveyCreated = (SurveyCreated) getIntent().getSerializableExtra("surveyCreated");
        surveyCount = (SurveyCount) getIntent().getSerializableExtra("surveyCount");
        surveyInfo = (SurveyInfo) getIntent().getSerializableExtra("surveyInfo");
        // Runs first so that a launch with only SurveyInfo still has surveyCreated for the steps
        // below.
        if (surveyInfo != null){
            getSurveyCreated();
        }
        // Without a SurveyCount the id comes from surveyCreated, which must then be non-null.
        if (surveyCount == null) {
            surveyId = surveyCreated.getSurveyId();
        } else {
            surveyId = surveyCount.getServeyId();
        }
        // Without surveyCreated nothing is loaded and the header stays empty.
        if (surveyCreated != null) {
            initFormInfo();
            onRefresh();
            // While the survey is still collecting, the export button is disabled and its text
            // says export opens after the deadline.
            if (surveyCreated.getStatus() == FormConstants.FORM_STATUS_COLLECTING) {
                mBinding.exportDataTv.setEnabled(false);
                mBinding.exportDataTv.setText("填表截止后可以导出数据");
                mBinding.exportDataTv.setBackground(getResources().getDrawable(R.drawable.xml_home_gray_press_bg));
            }
        }
    }

    private void initHeaderView() {
        headBinding = FormAnalysisHeaderViewBinding.bind(View.inflate(activity, R.layout.form_analysis_header_view, null));
    }

    private void initFormInfo() {
        Drawable drawableLeft = null;
        SpannableString ss = null;
        String tempString = null;
        // Title and icon are chosen by status and type. Every-day surveys append the date from
        // surveyCount, reformatted by TimeUtil and wrapped in parentheses, so they need
        // surveyCount to be present.
        if (surveyCreated.getStatus() == FormConstants.FORM_STATUS_COLLECTING) {
            if (surveyCreated.getType() == FormConstants.FORM_TYPE_SINGLE) {
                // The trailing space is the character the icon span later covers.
                tempString = surveyCreated.getTitle() + " ";
                ss = new SpannableString(tempString);
                drawableLeft = getResources().getDrawable(R.mipmap.form_collecting_icon);
            } else if (surveyCreated.getType() == FormConstants.FORM_TYPE_EVERY_DAY) {
                String selectDate = surveyCount.getDate();
                long millisecond = TimeUtil.dateStringToLong(selectDate, TimeUtil.YYYYMMDD_FORMAT1);
                String mmdd = TimeUtil.getTimeFormt(millisecond, TimeUtil.MMDD_FORMAT2);
                String titleAndTime = String.format("%s(%s)", surveyCreated.getTitle(), mmdd);
                tempString = titleAndTime + " ";
                ss = new SpannableString(tempString);
                drawableLeft = getResources().getDrawable(R.mipmap.form_every_day_icon);
            }
        } else if (surveyCreated.getStatus() == FormConstants.FORM_STATUS_ENDED) {
            if (surveyCreated.getType() == FormConstants.FORM_TYPE_SINGLE) {
                tempString = surveyCreated.getTitle() + " ";
                ss = new SpannableString(tempString);
                drawableLeft = getResources().getDrawable(R.mipmap.form_ended_icon);
            } else if (surveyCreated.getType() == FormConstants.FORM_TYPE_EVERY_DAY) {
                String selectDate = surveyCount.getDate();
                long millisecond = TimeUtil.dateStringToLong(selectDate, TimeUtil.YYYYMMDD_FORMAT1);
                String mmdd = TimeUtil.getTimeFormt(millisecond, TimeUtil.MMDD_FORMAT2);
                String titleAndTime = String.format("%s(%s)", surveyCreated.getTitle(), mmdd);
                tempString = titleAndTime + " ";
                ss = new SpannableString(tempString);
                drawableLeft = getResources().getDrawable(R.mipmap.form_every_day_ended_icon);
            }
        }
        // Requires one of the four branches above to have set drawableLeft, ss and tempString.
        drawableLeft.setBounds(20, 0, 200, 66);
        ImageSpan span = new ImageSpan(drawableLeft);
        // The span covers only the last character, the added space; for a tempString of length 6
        // the range is 5 to 6.
        ss.setSpan(span, tempString.length() - 1, tempString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        headBinding.titleTv.setText(ss);
        // Counts come from surveyCount when present, otherwise from surveyCreated.
        if (surveyCount != null) {
            totalNum = surveyCount.getTotalFillNum();
            filledNum = surveyCount.getFilledNum();
        } else {
            totalNum = surveyCreated.getTotalFillNum();
            filledNum = surveyCreated.getFilledNum();
        }
        unfilledNum = totalNum - filledNum;
        headBinding.totalFillNum.setText(String.valueOf(totalNum));
        headBinding.filledNumTv.setText(String.valueOf(filledNum));
        headBinding.unfilledNumTv.setText(String.valueOf(unfilledNum));
        headBinding.uncommittedNumTv.setText(String.format("剩余%s人未提交，点击查看", unfilledNum));
    }

    @Override
    public void resultFormFilled(boolean refresh, SurveyFilled surveyFilled) {
        // A refresh replaces the list, while load-more appends a page.
        if (refresh) {
            filledList.clear();
        }
        filledList.addAll(surveyFilled.getFilledUserList());
        adapter.notifyDataSetChanged();
        // A page of 30 or more rows keeps load-more active, and a shorter page ends it; for
        // example, 30 rows allows another page and 12 rows stops paging.
        if (surveyFilled.getFilledUserList().size() >= 30) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
        // Both the refresh and load-more paths stop the pull-to-refresh spinner here.
        mBinding.refreshLayout.setRefreshing(false);
    }

    @Override
    public void resultFormUnFill(SurveyUnFill surveyUnfill) {

    }

    @Override
    public void onRefresh() {
        // A refresh passes 1 and 0L, while load-more passes 2 together with the submit time of the
        // last loaded row.
        presenter.formFilled(true, surveyId, surveyCreated.getAccountType(), 1, 0L);
    }

    @Override
    public void onLoadMoreRequested() {
        // Reads the last loaded row, so filledList must be non-empty when this runs.
        presenter.formFilled(false, surveyId, surveyCreated.getAccountType(), 2, filledList.get(filledList
                .size() - 1).getSubmitTime());
    }

    /**
     * 第一次加载，显示
     */
    @Override
    public void showLoading() {
        // The base loading indicator appears only while no rows are loaded, so refreshes and page
        // loads over existing rows do not show it.
        if (filledList.size() == 0) {
            super.showLoading();
        }
    }


    // Copies SurveyInfo into a new SurveyCreated field by field. accountType is taken from the
    // first destination unit's user type, so destUnits must hold at least one entry.
    private void getSurveyCreated(){
        surveyCreated = new SurveyCreated();
        surveyCreated.setDestUnits(surveyInfo.getDestUnits());
        surveyCreated.setEndTime(surveyInfo.getEndTime());
        surveyCreated.setFilledNum(surveyInfo.getFilledNum());
        surveyCreated.setPubTime(surveyInfo.getPubTime());
        surveyCreated.setStatus(surveyInfo.getStatus());
        surveyCreated.setSubTitle(surveyInfo.getSubTitle());
        surveyCreated.setTitle(surveyInfo.getTitle());
        surveyCreated.setSurveyGroupId(surveyInfo.getSurveyGroupId());
        surveyCreated.setSurveyId(surveyInfo.getSurveyId());
        surveyCreated.setTotalFillNum(surveyInfo.getTotalFillNum());
        surveyCreated.setType(surveyInfo.getType());
        surveyCreated.setAccountType(surveyInfo.getDestUnits().get(0).getUserType());
    }

}
