/*
 * Shows one recipient's calendar for a recurring form as a five-column grid of dates, with a
 * header that holds the form's title, status icon, publisher, times and filled and unfilled day
 * counts. The date list comes from FormCalendarPresenter, which is asked on create and on each
 * swipe refresh and answers through resultFormUserCalendar. The full list is kept aside and shown
 * fifteen dates at a time; a footer button reveals more, and the last batch is padded with blank
 * cells to complete the grid row. Tapping a date opens the fill-in screen or the filled-answers
 * screen, and a successful fill-in result marks that date as filled locally.
 */
package cn.seldevex.module.form;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.seldevex.common.service.form.SurveyCount;
import cn.seldevex.common.service.form.SurveyDate;
import cn.seldevex.common.service.form.SurveyReceived;
import cn.seldevex.common.service.form.SurveyUserCalendar;
import cn.seldevex.commonlib.base.BaseBindingActivity;
import cn.seldevex.commonlib.util.TimeUtil;
import cn.seldevex.module.form.adapter.FormFinishDateAdapter;
import cn.seldevex.module.form.databinding.FormEveryDayAnalysisFooterViewBinding;
import cn.seldevex.module.form.databinding.FormReceivedScheduleActivityBinding;
import cn.seldevex.module.form.databinding.FormReceivedScheduleHeaderViewBinding;
import cn.seldevex.module.form.mvp.FormCalendarPresenter;
import cn.seldevex.module.form.mvp.IFormCalendarView;
import cn.seldevex.module.form.constans.FormConstants;
import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The presenter named here is created by the MVP framework and injected into the field marked with
 * PresenterVariable.
 */
@CreatePresenter(presenter = {FormCalendarPresenter.class
})
@Route(path = "/form/FormReceivedScheduleActivity")
public class FormReceivedScheduleActivity extends BaseBindingActivity<FormReceivedScheduleActivityBinding> implements SwipeRefreshLayout.OnRefreshListener , IFormCalendarView {

    // Header and footer bindings are inflated by hand so their roots can be handed to the adapter
    // as header and footer views.
    private FormReceivedScheduleHeaderViewBinding headBinding;
    private FormEveryDayAnalysisFooterViewBinding footerBinding;
    private FormFinishDateAdapter adapter;
    // Read from the launching intent; it stays null if the extra is absent, in which case nothing
    // is loaded.
    private SurveyReceived surveyReceived;

    // Dates currently shown by the adapter; the adapter holds this same list object, so it is
    // changed in place and never reassigned.
    private List<SurveyDate> dateList = new ArrayList<>();
    // Every date returned by the last calendar load; dateList is filled from it in batches.
    private List<SurveyDate> totalDateList = new ArrayList<>();
    public final static int SPAN_COUNT = 5;

    // Request code for the fill-in screen, matched in onActivityResult.
    public static int RESULT_FORM_COMMIT = 100;
    // Index in totalDateList of the first date not yet copied into dateList while a full batch
    // remains.
    private int mPosition = 0;

    public static final int LOAD_COUNT = 15;

    @PresenterVariable
    private FormCalendarPresenter presenter;
    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // Views must exist before events are bound to the adapter and footer, and initData writes
        // into the header, so this order is required.
        initView();
        initEvent();
        initData();
    }
    private void initView() {
        initHeaderView();
        initBorderView();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity,SPAN_COUNT);
        mBinding.recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new FormFinishDateAdapter(dateList);
        adapter.setHeaderAndEmpty(true);
        mBinding.recyclerView.setAdapter(adapter);
        adapter.setHeaderView(headBinding.getRoot());
        adapter.setFooterView(footerBinding.getRoot());
    }
    private void initEvent() {
        mBinding.refreshLayout.setOnRefreshListener(this);
        mBinding.titleView.setLeftClick(v->onBackPressed());

        //表单填写情况加载更多
        footerBinding.moreTv.setOnClickListener(v->loadMore());

        //去填写或者查看填写情况
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Padding cells carry survey id 0 and ignore taps.
            if (dateList.get(position).getSurveyId() == 0) return;
            Date formDate = TimeUtil.dateStringToDate(dateList.get(position).getDate(), TimeUtil.YYYYMMDD_FORMAT1);
            // An unfilled date opens the fill-in screen only while the form is collecting; once
            // ended only a toast is shown, and other statuses do nothing.
            if (dateList.get(position).getIsFilled() == 0) {
                if (surveyReceived.getStatus() == FormConstants.FORM_STATUS_ENDED) {
                    showToastMsg("表单已截止不可填写");
                } else if (surveyReceived.getStatus() == FormConstants.FORM_STATUS_COLLECTING) {
                    // The position is sent along and returned by the fill-in screen, so
                    // onActivityResult knows which cell to mark as filled.
                    ARouter.getInstance().build("/form/FormInfoActivity")
                            .withSerializable("surveyReceived", surveyReceived)
                            .withInt("surveyId", dateList.get(position).getSurveyId())
                            .withInt("position", position)
                            .withString("date", String.format("日期：%s月%s日 %s",
                                    TimeUtil.getMonth(formDate),
                                    TimeUtil.getDay(formDate),
                                    getWeekStr(TimeUtil.getWeekFromDate(formDate))))
                            .navigation(this, FormReceivedScheduleActivity.RESULT_FORM_COMMIT);
                }
            } else {
                // Already filled dates open the read-only view, which gets the recipient, type,
                // end time and status it needs from surveyReceived.
                ARouter.getInstance().build("/form/FormFilledActivity")
                        .withInt("surveyId", dateList.get(position).getSurveyId())
                        .withInt("destUserId", surveyReceived.getDestUserId())
                        .withInt("type", surveyReceived.getType())
                        .withLong("endTime", surveyReceived.getEndTime())
                        .withInt("status", surveyReceived.getStatus())
                        .withString("date", String.format("日期：%s月%s日 %s",
                                TimeUtil.getMonth(formDate),
                                TimeUtil.getDay(formDate),
                                getWeekStr(TimeUtil.getWeekFromDate(formDate))))
                        .navigation();
            }
        });
    }
    private void initData() {
        // Refresh only starts when the form was passed in, since onRefresh reads its group and
        // recipient ids.
        surveyReceived = (SurveyReceived) getIntent().getSerializableExtra("surveyReceived");
        if (surveyReceived != null) {
            initFormInfo();
            onRefresh();
        }
    }
    private void initHeaderView() {
        headBinding = FormReceivedScheduleHeaderViewBinding.bind(View.inflate(activity, R.layout.form_received_schedule_header_view, null));
    }
    private void initBorderView() {
        footerBinding = FormEveryDayAnalysisFooterViewBinding.bind(View.inflate(activity, R.layout.form_every_day_analysis_footer_view, null));
    }
    private void initFormInfo() {
        // A trailing space is appended so the status icon span can replace that last character
        // without covering any title text.
        String title = surveyReceived.getTitle()+" ";
        SpannableString spanText = new SpannableString(title);
        Drawable drawable = null;
        if (surveyReceived.getStatus() == FormConstants.FORM_STATUS_COLLECTING) {
            drawable = getResources().getDrawable(R.mipmap.form_every_day_icon);
        } else if (surveyReceived.getStatus() == FormConstants.FORM_STATUS_ENDED) {
            drawable = getResources().getDrawable(R.mipmap.form_every_day_ended_icon);
        }
        if (drawable != null) {
            // Bounds are in pixels: the icon is drawn 180 wide and 66 tall, starting 20 pixels
            // after the title.
            drawable.setBounds(20,0, 200,66);
            spanText.setSpan(new ImageSpan(drawable), title.length() - 1, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        headBinding.titleTv.setText(spanText);
        if (!TextUtils.isEmpty(surveyReceived.getSubTitle())) {
            headBinding.subTitleTv.setVisibility(View.VISIBLE);
            headBinding.subTitleTv.setText(surveyReceived.getSubTitle());
        } else {
            headBinding.subTitleTv.setVisibility(View.GONE);
        }
        headBinding.formPubUserTv.setText(String.format("发布人：%s", surveyReceived.getUserName()));
        headBinding.formPubTimeTv.setText(String.format("发布时间：%s", TimeUtil.getTimeFormt(surveyReceived.getPubTime(), TimeUtil.YYYYMMDDHHMM_FORMAT1)));
        headBinding.formEndTimeTv.setText(String.format("截止时间：%s", TimeUtil.getTimeFormt(surveyReceived.getEndTime(), TimeUtil.YYYYMMDDHHMM_FORMAT1)));
    }

    // Shows the next batch of fifteen, or the remainder with padding. For 32 dates: the first load
    // shows 15 and sets mPosition to 15; one tap finds 17 left, adds 15 and moves to 30; the next
    // finds 2 left, adds them plus 3 blanks and hides the footer.
    private void loadMore() {
        if (totalDateList.size() - mPosition >= LOAD_COUNT) {
            dateList.addAll(totalDateList.subList(mPosition,mPosition + LOAD_COUNT));
            mPosition = mPosition + LOAD_COUNT;
            footerBinding.moreLl.setVisibility(View.VISIBLE);
        } else {
            // mPosition is not advanced here, so addBlackList below still measures the same
            // remainder.
            dateList.addAll(totalDateList.subList(mPosition,totalDateList.size()));
            addBlackList();
            footerBinding.moreLl.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    // Pads the grid with blank dates so the last row fills all five columns; the count comes from
    // the remainder after mPosition, so it must run before mPosition moves. With 7 left, 7 % 5 is
    // 2 and 3 blanks are added; with 10 left none are.
    private void addBlackList() {
        int mod = totalDateList.subList(mPosition, totalDateList.size()).size() % SPAN_COUNT;
        if (mod > 0) {
            int surplus = SPAN_COUNT - mod;
            for (int i = 0; i < surplus;i++) {
                SurveyDate date = new SurveyDate();
                date.setSurveyId(0);
                dateList.add(date);
            }
        }
    }

    //回调
    @Override
    public void resultFormUserCalendar(SurveyUserCalendar surveyUserCalendar) {
        // A fresh load resets paging, dropping any batches shown before.
        totalDateList = surveyUserCalendar.getDateList();
        dateList.clear();
        mPosition = 0;
        headBinding.filledDayTv.setText(String.format("已填%s天", surveyUserCalendar.getFilledDays()));
        headBinding.unFillDayTv.setText(String.format("未填%s天", surveyUserCalendar.getUnFillDays()));

        // Lists of fifteen or more show only the first batch with the footer visible; shorter
        // lists are shown whole, padded, with the footer hidden.
        if (totalDateList.size() >= LOAD_COUNT) {
            dateList.addAll(surveyUserCalendar.getDateList().subList(mPosition,mPosition + LOAD_COUNT));
            mPosition = mPosition + LOAD_COUNT;
            footerBinding.moreLl.setVisibility(View.VISIBLE);
        } else {
            dateList.addAll(surveyUserCalendar.getDateList());
            addBlackList();
            footerBinding.moreLl.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();
        // Ends the swipe spinner started by a pull-to-refresh.
        mBinding.refreshLayout.setRefreshing(false);
    }
    @Override
    public void resultFormCount(List<SurveyCount> surveyCountList) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed fill-in from the form screen is handled; the date is flagged in place
        // instead of reloading the calendar.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode ==  RESULT_FORM_COMMIT) {
                int position = data.getExtras().getInt("position");
                dateList.get(position).setIsFilled(1);
                adapter.notifyDataSetChanged();
            }
        }
    }
    // Maps a weekday number to its Chinese name, 1 being Monday and 7 Sunday; any other value
    // yields an empty string.
    private String getWeekStr(int dayOfWeek) {
        String dayOfWeekStr = "";
        if (dayOfWeek == 1) {
            dayOfWeekStr = "星期一";
        } else if (dayOfWeek == 2) {
            dayOfWeekStr = "星期二";
        } else if (dayOfWeek == 3) {
            dayOfWeekStr = "星期三";
        } else if (dayOfWeek == 4) {
            dayOfWeekStr = "星期四";
        } else if (dayOfWeek == 5) {
            dayOfWeekStr = "星期五";
        } else if (dayOfWeek == 6) {
            dayOfWeekStr = "星期六";
        } else if (dayOfWeek == 7) {
            dayOfWeekStr = "星期日";
        }
        return dayOfWeekStr;
    }

    @Override
    public void onRefresh() {
        // The calendar is requested by survey group and recipient, not by single survey id.
        presenter.formUserCalendar(surveyReceived.getSurveyGroupId(), surveyReceived.getDestUserId());
    }
}
