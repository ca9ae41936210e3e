/*
 * Draws the class unit's daily attendance rates as a line chart for one of three months, chosen
 * with radio tabs: the current month, the previous one and the one before that. Each tab builds
 * XLable, the day labels for its month, and then posts a month report request. The current month
 * uses REQUEST_GET_MONTH_REPORT, and the two earlier months share REQUEST_GET_NEXTMONTH_REPORT.
 * onSuccessResult checks the reply and fills the monthly and school-wide rate texts only for the
 * current-month id. It then passes the day records to handleMonthReport, which drops a reply for
 * any month other than the labelled one and feeds the chart.
 */
package cn.evrovik.teacher.attendance.fragments;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.attendance.activity.ClassAttendStatisticalActivity;
import cn.evrovik.teacher.attendance.bean.AttendRate;
import cn.evrovik.teacher.attendance.bean.AttendRateResult;
import cn.evrovik.teacher.attendance.network.YBT_AttendClassMonthReportRequest;
import cn.evrovik.teacher.attendance.network.YBT_AttendClassMonthReportResult;
import cn.evrovik.teacher.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.fragment.base.BaseFragment2;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.widget.LineChar;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全班月出勤统计
 */
public class MonthlyReportFragment extends BaseFragment2 {
    /**
     * Only replies with this id update the two rate texts; the tabs for earlier months use the
     * other id.
     */
    private static final int REQUEST_GET_MONTH_REPORT = 0;
    private static final int REQUEST_GET_NEXTMONTH_REPORT = 1;
    public RadioGroup tab_rg;
    public RadioButton tab_rt1, tab_rt2, tab_rt3;
    public TextView title_tv, now_attend, school_attend;

    LineChar linechar;
    YBT_UnitListResponse.UnitList_Unit unit;
    ClassAttendStatisticalActivity activity;
    /**
     * Holds one yyyyMMdd string per day, for example 31 entries for July. It is replaced each time
     * a tab builds its month.
     */
    private String[] XLable; //每个月的日期  20160701
    /**
     * Created in onCreateView and reused: handleMonthReport clears it and refills it for each
     * reply it accepts.
     */
    Map<String, AttendRate> map;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        map = new HashMap<String, AttendRate>();
        return inflater.inflate(R.layout.fragment_monthly_report, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initView must run first because it reads unit from the activity, and initValue and every
        // request need that unit.
        initView(view);

        initValue();

        // The current month is loaded directly here. initEvent attaches the tab listener
        // afterwards, so this first load does not come from a tab change.
        nowMonthData();// 点击事件调用

        initEvent();
    }

    // 获取本月、上月班级考勤月报表
    private void doGetMonthReport(Calendar calendar2) {
        YBT_AttendClassMonthReportRequest request = new YBT_AttendClassMonthReportRequest(REQUEST_GET_MONTH_REPORT, unit.unit_id + "", TimeUtil.getTimeFormt(calendar2, TimeUtil.YYYYMM_FORMAT3));
        SendRequets(request, "post",false);
    }

    // 获取本月、上月班级考勤月报表
    private void doGetNextMonthReport(Calendar calendar2) {
        YBT_AttendClassMonthReportRequest request = new YBT_AttendClassMonthReportRequest(REQUEST_GET_NEXTMONTH_REPORT, unit.unit_id + "", TimeUtil.getTimeFormt(calendar2, TimeUtil.YYYYMM_FORMAT3));
        SendRequets(request, "post",false);
    }

    private void initValue() {
        title_tv.setText(unit.unit_name + "出勤率");
        Calendar calendar = Calendar.getInstance();
        // The third tab is labelled with the month two back, matching nextDoubleMonthData; opened
        // in March, it reads 01月.
        calendar.add(Calendar.MONTH, -2);
        tab_rt3.setText(TimeUtil.getTimeFormt(calendar, "MM月"));
    }

    private void initEvent() {
        tab_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.month_report_tab_rt1:
                        nowMonthData();
                        break;
                    case R.id.month_report_tab_rt2:
                        nextMonthData();
                        break;
                    case R.id.month_report_tab_rt3:
                        nextDoubleMonthData();
                        break;
                }
            }
        });


    }

    private void setValue(AttendRateResult re) {
        // Each rate string is parsed as a float and then gets % appended, so "95.50" shows as
        // 95.5% and "96" shows as 96.0%. A non-numeric string throws NumberFormatException, and
        // null throws NullPointerException.
        now_attend.setText(Float.parseFloat(re.getMonthattendrate()) + "%");
        school_attend.setText(Float.parseFloat(re.getOrgattendrate()) + "%");

    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        switch (result.getCallid()) {
            case REQUEST_GET_MONTH_REPORT:
                YBT_AttendClassMonthReportResult re = (YBT_AttendClassMonthReportResult) result;
                if ("success".equals(re.datas.get_rc()) && 1 == re.datas.getResultCode()) {
                    setValue(re.datas);

                    handleMonthReport(re.datas);
                }
                break;
            case REQUEST_GET_NEXTMONTH_REPORT:
                YBT_AttendClassMonthReportResult re1 = (YBT_AttendClassMonthReportResult) result;
                if ("success".equals(re1.datas.get_rc()) && 1 == re1.datas.getResultCode()) {
                    handleMonthReport(re1.datas);
                }
                break;
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
    }

    @Override
    public void onStartResult(int callid, Object tag) {
    }

    @Override
    public void onStopResult(int callid, Object tag) {
    }

    private void handleMonthReport(AttendRateResult re) {
        // An empty list skips the month check below, so the chart is given an empty map.
        List<AttendRate> list = re.getAttendlist();
        // A reply for a month other than the one now labelled is stale and is not drawn.
        if (!list.isEmpty() && !XLable[0].startsWith(TimeUtil.getTimeFormt(TimeUtil.dateStringToLong(
                list.get(0).getAttend_date(), TimeUtil.YYYYMMDDHHMMSS_FORMAT1), "yyyyMM"))) {
            return;
        }
        // Cleared first so that no entries from the previously shown month remain.
        map.clear();
        // Each record is keyed by its attend_date reformatted with YYYYMMDD_FORMAT3; when two
        // records fall on the same day, the later one replaces the earlier one.
        for (AttendRate cc : list) {
            map.put("" + TimeUtil.getTimeFormt(TimeUtil.dateStringToLong(cc.getAttend_date(),
                    TimeUtil.YYYYMMDDHHMMSS_FORMAT1), TimeUtil.YYYYMMDD_FORMAT3), cc);
        }
        // Uses the current XLable, which describes the month of this reply.
        linechar.setXLable(XLable);
        linechar.setDatas(map);
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = (ClassAttendStatisticalActivity) activity;
        super.onAttach(activity);
    }

    private void initView(View rootView) {
        title_tv = (TextView) rootView.findViewById(R.id.month_report_title_tv);
        now_attend = (TextView) rootView.findViewById(R.id.month_report_now_attend);
        school_attend = (TextView) rootView.findViewById(R.id.month_report_school_attend);
        tab_rt1 = (RadioButton) rootView.findViewById(R.id.month_report_tab_rt1);
        tab_rt2 = (RadioButton) rootView.findViewById(R.id.month_report_tab_rt2);
        tab_rt3 = (RadioButton) rootView.findViewById(R.id.month_report_tab_rt3);
        tab_rg = (RadioGroup) rootView.findViewById(R.id.month_report_tab_rg);
        linechar = (LineChar) rootView.findViewById(R.id.month_report_linechar);
        unit = activity.getUnit();
    }

    /**
     * Parses date with dateStringToLong and renders that instant again with formatStr, in the
     * default locale and time zone.
     */
    public static String getTimeFormt(String date, String formatStr) {
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        String time = format.format(dateStringToLong(date));
        return time;
    }

    /**
     * Parsing through a ParsePosition does not throw. For a string that does not match
     * YYYYMMDDHHMMSS_FORMAT1, parse returns null and the following getTime() throws
     * NullPointerException.
     */
    public static long dateStringToLong(String date) {
        SimpleDateFormat format = new SimpleDateFormat(TimeUtil.YYYYMMDDHHMMSS_FORMAT1);
        ParsePosition position = new ParsePosition(0);
        Date t = format.parse(date, position);
        long time = t.getTime();
        return time;
    }

    private void nowMonthData() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int daysInMonth = TimeUtil.getDaysInMonth(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
        System.out.println(daysInMonth + " +" + calendar.get(Calendar.DAY_OF_MONTH) + " : " + (calendar.get(Calendar.MONTH) + 1));
        String[] xDate = new String[daysInMonth];
        // Each pass sets day i+1 within the same month, so the labels run from the 1st to the last
        // day. The loop leaves calendar on that last day, and the request month is formatted from
        // it.
        for (int i = 0; i < daysInMonth; i++) {
            calendar.set(Calendar.DAY_OF_MONTH, i + 1);
            xDate[i] = TimeUtil.getTimeFormt(calendar, "yyyyMMdd");
        }
        // XLable is replaced before the request is sent, so handleMonthReport compares the reply's
        // month with the month just chosen.
        XLable = xDate;
        doGetMonthReport(calendar);
    }

    private void nextMonthData() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add clamps the day to the shorter month, so from 31 March one month back is the
        // end of February and no month is skipped.
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int daysInMonth = TimeUtil.getDaysInMonth(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
        System.out.println(daysInMonth + " +" + calendar.get(Calendar.DAY_OF_MONTH) + " : " + (calendar.get(Calendar.MONTH) + 1));
        String[] xDate = new String[daysInMonth];
        for (int i = 0; i < daysInMonth; i++) {
            calendar.set(Calendar.DAY_OF_MONTH, i + 1);
            xDate[i] = TimeUtil.getTimeFormt(calendar, "yyyyMMdd");
        }
        XLable = xDate;
        // Shares the earlier-month request id, so the rate texts keep the current month's values.
        doGetNextMonthReport(calendar);
    }

    private void nextDoubleMonthData() {
        Calendar calendar = Calendar.getInstance();
        // Two months back; the remaining steps match nextMonthData.
        calendar.add(Calendar.MONTH, -2);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int daysInMonth = TimeUtil.getDaysInMonth(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
        System.out.println(daysInMonth + " +" + calendar.get(Calendar.DAY_OF_MONTH) + " : " + (calendar.get(Calendar.MONTH) + 1));
        String[] xDate = new String[daysInMonth];
        for (int i = 0; i < daysInMonth; i++) {
            calendar.set(Calendar.DAY_OF_MONTH, i + 1);
            xDate[i] = TimeUtil.getTimeFormt(calendar, "yyyyMMdd");
        }
        XLable = xDate;
        doGetNextMonthReport(calendar);
    }
}
