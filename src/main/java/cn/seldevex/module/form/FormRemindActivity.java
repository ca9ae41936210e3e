/*
 * Lists the people who have not yet filled a form and lets the user send them a reminder.
 * FormUserPresenter loads the unfilled list on create and on swipe refresh and answers through
 * resultFormUnFill, which also sets the reminder button's look from the returned remind status.
 * FormRemindPresenter sends the reminder for the survey id read from the intent.
 */
package cn.seldevex.module.form;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.seldevex.common.service.form.SurveyFilled;
import cn.seldevex.common.service.form.SurveyUnFill;
import cn.seldevex.common.service.form.UnFill;
import cn.seldevex.commonlib.base.BaseBindingActivity;
import cn.seldevex.module.form.adapter.FormRemindAdapter;
import cn.seldevex.module.form.databinding.FormRemindActivityBinding;
import cn.seldevex.module.form.mvp.FormRemindPresenter;
import cn.seldevex.module.form.mvp.FormUserPresenter;
import cn.seldevex.module.form.mvp.IFormUserView;
import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;

import java.util.ArrayList;
import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;

@CreatePresenter(presenter = {FormUserPresenter.class, FormRemindPresenter.class })
@Route(path = "/form/FormRemindActivity")
public class FormRemindActivity extends BaseBindingActivity<FormRemindActivityBinding> implements IFormUserView, SwipeRefreshLayout.OnRefreshListener {

    // Read from the intent, each defaulting to 0 when missing.
    private int surveyId, accountType, status;

    private FormRemindAdapter adapter;
    @PresenterVariable
    private FormUserPresenter presenter;
    @PresenterVariable
    private FormRemindPresenter remindPresenter;
    // Shared with the adapter, so it is refilled in place rather than replaced.
    private List<UnFill> unFillList = new ArrayList<>();

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initView();
        initEvent();
        initData();
    }
    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mBinding.recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new FormRemindAdapter(unFillList);
        adapter.setEnableLoadMore(false);
        mBinding.recyclerView.setAdapter(adapter);
    }
    private void initEvent() {
        mBinding.refreshLayout.setOnRefreshListener(this);
        mBinding.titleView.setLeftClick(v -> onBackPressed());
        //催一催
        mBinding.remindTv.setOnClickListener(v->remind());
    }
    private void initData() {
        surveyId = getIntent().getIntExtra("surveyId", 0);
        accountType = getIntent().getIntExtra("accountType", 0);
        status = getIntent().getIntExtra("status", 0);
        // Status 3 hides the reminder bar and 2 shows it; any other value leaves the layout's own
        // visibility.
        if (status == 3) {
            mBinding.remindLl.setVisibility(View.GONE);
        } else if (status == 2) {
            mBinding.remindLl.setVisibility(View.VISIBLE);
        }
        onRefresh();
    }

    //催一催
    private void remind() {
        // The button is turned grey at once, before the request answers; the next list load sets
        // it again from the server status.
        mBinding.remindTv.setBackground(getResources().getDrawable(R.drawable.xml_home_gray_press_bg));
        remindPresenter.formRemind(surveyId);
    }
    //回调
    @Override
    public void resultFormUnFill(SurveyUnFill surveyUnFill) {
        // The whole list is replaced on each load, so refreshes never append duplicates.
        unFillList.clear();
        unFillList.addAll(surveyUnFill.getUnFillList());
        adapter.notifyDataSetChanged();
        mBinding.refreshLayout.setRefreshing(false);
        //催一催状态
        if (surveyUnFill.getRemindStatus() == 0) {
            mBinding.remindTv.setBackground(getResources().getDrawable(R.drawable.xml_home_gray_press_bg));
        } else if (surveyUnFill.getRemindStatus() == 1) {
            mBinding.remindTv.setBackground(getResources().getDrawable(R.drawable.home_green_btn_bg));
        }
    }
    @Override
    public void resultFormFilled(boolean isSuccess, SurveyFilled surveyFilled) {
    }

    @Override
    public void onRefresh() {
        presenter.formUnFill(surveyId, accountType);
    }

    @Override
    public void showLoading() {
        // The loading overlay appears only while the list is empty, so a refresh over shown rows
        // relies on the swipe spinner alone.
        if (unFillList.size() == 0) super.showLoading();
    }

}
