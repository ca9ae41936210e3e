/*
 * Shows one user's fill calendar for a survey group: avatar and name, counts of filled and
 * unfilled days, and a five-column grid of dates revealed fifteen at a time. initData reads
 * filledUserCount and surveyCreated from the intent and requests the calendar only when
 * filledUserCount is present. resultFormUserCalendar keeps the full date list in totalDateList and
 * copies the first page into dateList, which the adapter shows. The more button calls loadMore,
 * which continues from mPosition. Tapping a filled date opens that form read-only, and an unfilled
 * date only shows a toast.
 */
package cn.seldevex.module.form;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.seldevex.common.service.form.FilledUserCount;
import cn.seldevex.common.service.form.SurveyCount;
import cn.seldevex.common.service.form.SurveyCreated;
import cn.seldevex.common.service.form.SurveyDate;
import cn.seldevex.common.service.form.SurveyUserCalendar;
import cn.seldevex.commonlib.base.BaseBindingActivity;
import cn.seldevex.commonlib.util.ImageUtil;
import cn.seldevex.commonlib.util.TimeUtil;
import cn.seldevex.module.form.adapter.FormFinishDateAdapter;
import cn.seldevex.module.form.databinding.FormCreatedScheduleDetailActivityBinding;
import cn.seldevex.module.form.mvp.FormCalendarPresenter;
import cn.seldevex.module.form.mvp.IFormCalendarView;
import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@CreatePresenter(presenter = FormCalendarPresenter.class)
@Route(path = "/form/FormCreatedScheduleDetailActivity")
public class FormCreatedScheduleDetailActivity extends BaseBindingActivity<FormCreatedScheduleDetailActivityBinding> implements IFormCalendarView {
    @PresenterVariable
    private FormCalendarPresenter presenter;
    private FormFinishDateAdapter adapter;
    /**
     * Only the dates revealed so far; this is the adapter's list, so it is appended to in place.
     */
    private List<SurveyDate> dateList = new ArrayList<>();
    /**
     * All dates from the last calendar result; loadMore copies slices of it into dateList.
     */
    private List<SurveyDate> totalDateList = new ArrayList<>();
    private FilledUserCount filledUserCount;
    private SurveyCreated surveyCreated;
    /**
     * Index in totalDateList of the first date not yet copied into dateList; it advances by
     * LOAD_COUNT per full page.
     */
    private int mPosition = 0;
    private int destUserId;  //被填报用户Id
    private String filledUserName;
    public final static int LOAD_COUNT = 15; //加载显示的日历的个数

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 5);
        mBinding.recyclerView.setLayoutManager(layoutManager);
        adapter = new FormFinishDateAdapter(dateList);
        mBinding.recyclerView.setAdapter(adapter);
    }

    private void initEvent() {
        mBinding.titleView.setLeftClick(v -> onBackPressed());
        mBinding.moreTv.setOnClickListener(v-> loadMore());
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The date is parsed before the filled check; it builds the month, day and weekday
            // label handed to the filled-form screen.
            Date date = TimeUtil.dateStringToDate(dateList.get(position).getDate(), TimeUtil.YYYYMMDD_FORMAT1);
            // A value of 0 means not filled and only shows a toast; any other value opens the
            // form.
            if (dateList.get(position).getIsFilled() == 0) {
                showToastMsg("表单未填写");
            } else {
                ARouter.getInstance().build("/form/FormFilledActivity")
                        .withBoolean("isNotAllowModify", true)  //填报已完成，不可填写和修改
                        .withInt("surveyId", surveyCreated.getSurveyId())
                        .withInt("destUserId", destUserId)
                        .withInt("type", surveyCreated.getType())
                        .withLong("endTime", surveyCreated.getEndTime())
                        .withInt("status", surveyCreated.getStatus())
                        .withString("date", String.format("日期：%s月%s日 %s", TimeUtil.getMonth(date), TimeUtil.getDay(date), getWeekStr(TimeUtil.getWeekFromDate(date))))
                        .withString("filledUserName", filledUserName)
                        .navigation();
            }
        });
    }

    private void initData() {
        filledUserCount = (FilledUserCount) getIntent().getSerializableExtra("filledUserCount");
        surveyCreated = (SurveyCreated) getIntent().getSerializableExtra("surveyCreated");
        // Without filledUserCount nothing is requested and the screen stays empty. When it is
        // present, surveyCreated is dereferenced without a check.
        if (filledUserCount != null) {
            initFormInfo();
            presenter.formUserCalendar(surveyCreated.getSurveyGroupId(), filledUserCount.getFilledUserid());
        }
    }

    private void initFormInfo() {
        // Same avatar rule as the list screen: type 0 by account id, type 2 by file id, and other
        // types keep the default view.
        if (filledUserCount.getUserType() == 0) {
            mBinding.headIv.setImageUrl(ImageUtil.headerPicByUserId(String.valueOf(filledUserCount.getAccountId())), R.mipmap.default_face, R.mipmap.default_face);
        } else if(filledUserCount.getUserType() == 2) {
            mBinding.headIv.setImageUrl("https://files.example/ajax/file.do?fileId=" + filledUserCount.getFileId(), R.mipmap.default_face, R.mipmap.default_face);
        }
        mBinding.nameTv.setText(filledUserCount.getUserName());

    }

    @Override
    public void resultFormUserCalendar(SurveyUserCalendar calendarDate) {
        mBinding.unitTv.setText(calendarDate.getUnitName());
        filledUserName = calendarDate.getFilledUserName();
        // Kept for the click handler, which passes it to the filled-form screen as destUserId.
        destUserId = calendarDate.getFilledUserId();
        totalDateList = calendarDate.getDateList();   //所有填报日历信息
        dateList.clear();
        mBinding.filledDayTv.setText(String.format("已填%s天", calendarDate.getFilledDays()));
        mBinding.unFillDayTv.setText(String.format("未填%s天", calendarDate.getUnFillDays()));
        // Example: with 40 dates the first 15 are shown, mPosition becomes 15 and the more row
        // appears. With 10 dates all are shown, the row hides and mPosition stays 0. With exactly
        // 15, all show and the row stays until loadMore adds an empty slice and hides it.
        if (totalDateList.size() >= LOAD_COUNT) {
            dateList.addAll(calendarDate.getDateList().subList(mPosition, mPosition + LOAD_COUNT));
            mPosition += LOAD_COUNT;
            mBinding.moreLl.setVisibility(View.VISIBLE);
        } else {
            dateList.addAll(calendarDate.getDateList());
            mBinding.moreLl.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void resultFormCount(List<SurveyCount> counts) {

    }

    private void loadMore() {
        // Continuing with 40 dates: at mPosition 15, 25 remain, so 15 to 30 are added and
        // mPosition becomes 30. Then 10 remain, so 30 to 40 are added and the more row hides
        // without advancing mPosition.
        if (totalDateList.size() - mPosition >= LOAD_COUNT) {
            dateList.addAll(totalDateList.subList(mPosition, mPosition + LOAD_COUNT));
            mPosition += LOAD_COUNT;
            mBinding.moreLl.setVisibility(View.VISIBLE);
        } else {
            dateList.addAll(totalDateList.subList(mPosition, totalDateList.size()));
            mBinding.moreLl.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Maps 1 to 7 to the names Monday through Sunday; any other value gives an empty string, so
     * the label then ends without a weekday.
     */
    private String getWeekStr(int weekDay) {
        return  weekDay == 1 ? "星期一" :
                weekDay == 2 ? "星期二" :
                weekDay == 3 ? "星期三" :
                weekDay == 4 ? "星期四" :
                weekDay == 5 ? "星期五" :
                weekDay == 6 ? "星期六" :
                weekDay == 7 ? "星期日" : "";
    }
}
