/*
 * Charts a class's daily attendance rate for the current month or one of the two before it, with
 * the month picked by three radio tabs. Each tab builds the day labels for its month into XLable,
 * then requests that month's report. onSuccessResult checks the reply, shows the class and school
 * rates, and passes the daily records to handleMonthReport. handleMonthReport keys them by date
 * and hands labels and map to the chart. In onViewCreated, initView must run first, since it reads
 * the unit from the activity stored in onAttach, and the title and every request use that unit.
 */
package cn.evrovik.teacher.ui.attendance.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseFragment2;
import cn.evrovik.teacher.ui.attendance.activity.ClassAttendStatisticalActivity;
import cn.evrovik.teacher.ui.attendance.bean.AttendRate;
import cn.evrovik.teacher.ui.attendance.bean.AttendRateResult;
import cn.evrovik.teacher.ui.attendance.network.YBT_AttendClassMonthReportRequest;
import cn.evrovik.teacher.ui.attendance.network.YBT_AttendClassMonthReportResult;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.util.log.YBTLog;
import cn.evrovik.teacher.view.widget.LineChar;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonthlyReportFragment extends BaseFragment2 {

	private static final int REQUEST_GET_MONTH_REPORT=0;
	/**
	 * Shared by the previous-month tab and the two-months-back tab. Their replies are handled the
	 * same way.
	 */
	private static final int REQUEST_GET_NEXTMONTH_REPORT=1;
	
	public TextView title_tv,now_attend,school_attend;
	public RadioGroup tab_rg;
	public RadioButton tab_rt1,tab_rt2,tab_rt3;
	LineChar linechar;
	ClassAttendStatisticalActivity activity;
	YBT_UnitListResponse.UnitList_Unit unit;
	/**
	 * Maps a day key to that day's record for the month now drawn. It is cleared and refilled on
	 * each accepted reply.
	 */
	Map<String,AttendRate> map;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		map = new HashMap<>();
		View view = inflater.inflate(R.layout.fragment_monthly_report, container, false);
		return view;
	}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	initView(view);
    	initValue();
    	nowMonthData();
    	initEvent();
    }

	private void doGetMonthReport(Calendar calendar) {
		YBT_AttendClassMonthReportRequest request = new YBT_AttendClassMonthReportRequest(REQUEST_GET_MONTH_REPORT, unit.unit_id + "", TimeUtil.getTimeFormt(calendar, TimeUtil.YYYYMM_FORMAT3));
		SendRequets(request, "post", false);
	}
	
	private void doGetNextMonthReport(Calendar calendar) {
		YBT_AttendClassMonthReportRequest request = new YBT_AttendClassMonthReportRequest(REQUEST_GET_NEXTMONTH_REPORT,unit.unit_id + "",TimeUtil.getTimeFormt(calendar, TimeUtil.YYYYMM_FORMAT3));
		SendRequets(request, "post", false);
	}

	/**
	 * 初始化数据，顶部标题，TAB月份
	 */
	private void initValue() {
		title_tv.setText(unit.unit_name + "出勤率");
		Calendar c = Calendar.getInstance();
		// Only the third tab's text is set here: the month two before the current one, in the
		// "MM月" form.
		c.add(Calendar.MONTH, -2);
		tab_rt3.setText(TimeUtil.getTimeFormt(c, "MM月"));
	}

	/**
	 * TAB选择事件
	 */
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

	private void setValue(AttendRateResult result) {
		// If either rate is missing, both text views keep their old values. A value that is not a
		// number makes Float.parseFloat throw NumberFormatException.
		if (result.getMonthattendrate() == null|| result.getOrgattendrate() == null) {
			return;
		}

		float montattrate = Float.parseFloat(result.getMonthattendrate());
		float orgattrate = Float.parseFloat(result.getOrgattendrate());
		// Concatenating a float always shows a decimal point, so "90" displays as "90.0%" and
		// "85.5" as "85.5%".
		now_attend.setText(montattrate+"%");
		school_attend.setText(orgattrate+"%");
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		if (result.getCallid() == REQUEST_GET_MONTH_REPORT) {
			YBT_AttendClassMonthReportResult monthResult=(YBT_AttendClassMonthReportResult)result;
			// A reply counts only when the message is exactly "success" and the code is 1.
			// Anything else is ignored, and the chart and rates keep their previous state.
			if (!"success".equals(monthResult.datas.getResultMsg())||1!=monthResult.datas.getResultCode()) {
				return;
			}
			setValue(monthResult.datas.getData());
			handleMonthReport(monthResult.datas.getData());
			
		} else if (result.getCallid() == REQUEST_GET_NEXTMONTH_REPORT) {
			YBT_AttendClassMonthReportResult monthResult=(YBT_AttendClassMonthReportResult)result;

			if (!"success".equals(monthResult.datas.getResultMsg())||1!=monthResult.datas.getResultCode()) {
				return;
			}
			setValue(monthResult.datas.getData());
			handleMonthReport(monthResult.datas.getData());
		}
	}
	
	private void handleMonthReport(AttendRateResult data) {
		// An absent or empty list clears the map and shows the labelled month without points.
		if (data.getAttendlist() != null && data.getAttendlist().size() > 0) {
			List<AttendRate> list = data.getAttendlist();
			// A reply for a month other than the one now labelled is stale and is not drawn.
			if (!XLable[0].startsWith(TimeUtil.getTimeFormt(TimeUtil.dateStringToLong(list.get(0).getAttend_date(), TimeUtil.YYYYMMDD_FORMAT1), "yyyyMM"))) {
				return;
			}
			map.clear();
			// Each record's date is reformatted with YYYYMMDD_FORMAT3 to make its key. If two
			// records fall on the same day, only the later one stays in the map.
			for (AttendRate attendRate : list) {
				YBTLog.d("http", attendRate.getAttend_date());
				map.put(TimeUtil.getTimeFormt(TimeUtil.dateStringToLong(attendRate.getAttend_date(), TimeUtil.YYYYMMDD_FORMAT1), TimeUtil.YYYYMMDD_FORMAT3)+"", attendRate);
			}
		} else {
			map.clear();
		}
		// XLable holds the day labels of the tab selected most recently, the month of this reply.
		linechar.setXLable(XLable);
		linechar.setDatas(map);
	}

	@Override
	public void onAttach(Activity activity) {
		// Stored before super.onAttach so initView can take the unit from it once the view is
		// created.
		this.activity = (ClassAttendStatisticalActivity)activity;
		super.onAttach(activity);
	}

	private void initView(View view) {
		title_tv = (TextView) view.findViewById(R.id.month_report_title_tv);
		now_attend = (TextView) view.findViewById(R.id.month_report_now_attend);
		school_attend = (TextView) view.findViewById(R.id.month_report_school_attend);
		tab_rt1 = (RadioButton) view.findViewById(R.id.month_report_tab_rt1);
		tab_rt2 = (RadioButton) view.findViewById(R.id.month_report_tab_rt2);
		tab_rt3 = (RadioButton) view.findViewById(R.id.month_report_tab_rt3);
		tab_rg = (RadioGroup) view.findViewById(R.id.month_report_tab_rg);
		linechar = (LineChar) view.findViewById(R.id.month_report_linechar);
		unit = activity.getUnit();
	}
	
	public static String getTimeFormt(String  date, String formt) {
		SimpleDateFormat sdf = new SimpleDateFormat(formt);
		return sdf.format(dateStringToLong(date));
	}
	
	public static long dateStringToLong(String date) {
		SimpleDateFormat format = new SimpleDateFormat(TimeUtil.YYYYMMDDHHMMSS_FORMAT1);
		return format.parse(date, new ParsePosition(0)).getTime();
	}
	
	/**
	 * Holds the day labels of the most recently requested month, one "yyyyMMdd" string per day.
	 * The three month builders write it before each request, and handleMonthReport reads it.
	 */
	private String[] XLable;
	
	private void nowMonthData(){
		Calendar aCalendar = Calendar.getInstance();
		aCalendar.set(Calendar.DATE, 1);
		int daysInMonth=TimeUtil.getDaysInMonth(aCalendar.get(Calendar.MONTH), aCalendar.get(Calendar.YEAR));
		System.out.println(daysInMonth+" +"+aCalendar.get(Calendar.DATE)+" : "+(aCalendar.get(Calendar.MONTH)+1));
		String[] dayLabels = new String[daysInMonth];
		// A 30-day month yields 30 labels ending in 01 through 30. The calendar finishes on the
		// last day, still inside that month, so the request below asks for the labelled month.
		for (int i = 0; i < daysInMonth; i++) {
			aCalendar.set(Calendar.DATE, i + 1);
			dayLabels[i]=TimeUtil.getTimeFormt(aCalendar, "yyyyMMdd");
		}
		// XLable is replaced before the request, so the reply's month check in handleMonthReport
		// compares against this tab's month.
		XLable=dayLabels;
		doGetMonthReport(aCalendar);
	}
	
	private void nextMonthData(){
		Calendar aCalendar = Calendar.getInstance();
		// One month back, for the second tab. Setting day 1 afterwards starts the label loop at
		// the beginning of that month.
		aCalendar.add(Calendar.MONTH, -1);
		aCalendar.set(Calendar.DATE, 1);
		int daysInMonth=TimeUtil.getDaysInMonth(aCalendar.get(Calendar.MONTH), aCalendar.get(Calendar.YEAR));
		System.out.println(daysInMonth+" +"+aCalendar.get(Calendar.DATE)+" : "+(aCalendar.get(Calendar.MONTH)+1));
		String[] dayLabels = new String[daysInMonth];
		for (int i = 0; i < daysInMonth; i++) {
			aCalendar.set(Calendar.DATE, i + 1);
			dayLabels[i]=TimeUtil.getTimeFormt(aCalendar, "yyyyMMdd");
		}
		XLable=dayLabels;
		doGetNextMonthReport(aCalendar);
	}
	
	private void nextDoubleMonthData(){
		Calendar aCalendar = Calendar.getInstance();
		// Two months back, which matches the text initValue put on the third tab.
		aCalendar.add(Calendar.MONTH, -2);
		aCalendar.set(Calendar.DATE, 1);
		int daysInMonth=TimeUtil.getDaysInMonth(aCalendar.get(Calendar.MONTH), aCalendar.get(Calendar.YEAR));
		System.out.println(daysInMonth+" +"+aCalendar.get(Calendar.DATE)+" : "+(aCalendar.get(Calendar.MONTH)+1));
		String[] dayLabels = new String[daysInMonth];
		for (int i = 0; i < daysInMonth; i++) {
			aCalendar.set(Calendar.DATE, i + 1);
			dayLabels[i]=TimeUtil.getTimeFormt(aCalendar, "yyyyMMdd");
		}
		XLable=dayLabels;
		// Sent with REQUEST_GET_NEXTMONTH_REPORT like the second tab. Only XLable tells the two
		// replies apart when they are drawn.
		doGetNextMonthReport(aCalendar);
	}

	@Override
	public void onStartResult(int requestCode, Object object) {
		
	}

	@Override
	public void onStopResult(int requestCode, Object object) {
		
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		
	}

}
