/*
 * Shows one org's student attendance for a chosen day in a pull-to-refresh list, with a calendar
 * popup for picking the day. newInstance stores the org id in the arguments, onCreateView reads it
 * back, and onViewCreated wires the views, builds the adapter over the shared list and fires the
 * first request. Each refresh posts a request with the org id and the selected date;
 * onSuccessResult replaces the list contents when the call id and result code match, and
 * onStopResult stops the spinner. Picking a day in the calendar updates the date, the label and
 * the data.
 */
package cn.evrovik.teacher.ui.school.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseFragment;
import cn.evrovik.teacher.ui.school.adapter.ManagerStudentAttendAdapter;
import cn.evrovik.teacher.ui.school.bean.ManagerStudentAttend;
import cn.evrovik.teacher.ui.school.network.YBT_ManagerStuDailyAttendRequest;
import cn.evrovik.teacher.ui.school.network.YBT_ManagerStuDailyAttendResult;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.view.itemdivider.DividerItemDecoration;
import cn.evrovik.teacher.view.widget.KCalendar;
import cn.seldevex.commonlib.view.popupwindow.Solve7PopupWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 学生考勤
 */
public class managerStuDailyAttendFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
	/**
	 * Rows shared by reference with the adapter; they must be changed in place with clear and
	 * addAll so the adapter sees each update.
	 */
	List<ManagerStudentAttend> list = new ArrayList<>();
	private SwipeRefreshLayout srl;
	private RecyclerView rv;
	View calendarView;
	ManagerStudentAttendAdapter adapter = null;
	KCalendar kCalendar;
	ImageButton leftBtn, rightBtn;
    TextView timeTv;
    private TextView chooseTime;
    RelativeLayout calendarLayout;
    Solve7PopupWindow calendarWindow;
	/**
	 * Selected day, starting at the moment the fragment is created; it drives the label, the
	 * calendar's opening month and every request.
	 */
	Date date = new Date();//当前选择日期
	private String orgId = null;
	public static managerStuDailyAttendFragment newInstance(String orgId) {
		managerStuDailyAttendFragment fragment = new managerStuDailyAttendFragment();
		Bundle bundle = new Bundle();
		bundle.putString("orgId",orgId);
		fragment.setArguments(bundle);
		return fragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle bundle = this.getArguments();
		// getArguments is null unless the fragment was built through newInstance or given
		// arguments some other way, and then this line throws NullPointerException.
		orgId = bundle.getString("orgId");
		return inflater.inflate(R.layout.fragment_manager_stu_attend, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A fresh list replaces the old one before initDatas hands it to a new adapter, so the
		// adapter and onSuccessResult share this instance.
		list = new ArrayList<>();
		bindController(view);
		initDatas();
		setDatas();
	}

	/**
	 * Call id sent with each request and checked in onSuccessResult to pick out this fragment's
	 * responses.
	 */
	public final int MANAGER_ATTEND_REFRESH = 1;
	private void bindController(View view) {
        chooseTime = (TextView) view.findViewById(R.id.manager_stu_attend_time);
        calendarLayout = (RelativeLayout) view.findViewById(R.id.manager_stu_attend_month_rl);
		srl = (SwipeRefreshLayout) view.findViewById(R.id.manager_stu_attend_refresh);
		rv = (RecyclerView) view.findViewById(R.id.manager_stu_attend_recycle);
        // Inflated once here and reused by every calendar popup built later, so each opening finds
        // the same view instances.
        calendarView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_manager_attend_calendar, null);
	}

	private void initDatas() {
        chooseTime.setVisibility(View.VISIBLE);
        chooseTime.setText(TimeUtil.getTimeFormt(date, TimeUtil.YYYYMMDD_FORMAT2));
        calendarLayout.setVisibility(View.GONE);
        adapter = new ManagerStudentAttendAdapter(getActivity(), list);
        adapter.setAtndNum(true);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        rv.setAdapter(adapter);
        // The first load starts here, before setDatas attaches the refresh listener.
        onRefresh();
	}

	private void setDatas() {
		srl.setOnRefreshListener(this);
		srl.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530,
				R.color.rl_30d5b0, R.color.rl_5babe7);
        chooseTime.setOnClickListener(this);
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.manager_stu_attend_time:
                showAttendCalendarPopupWindow();
                break;
        }
    }

    private void showAttendCalendarPopupWindow(){

        // A still-showing window is dismissed first; a new window is then built each time around
        // the same calendarView.
        if(calendarWindow != null){
            if(calendarWindow.isShowing()){
                calendarWindow.dismiss();
                calendarWindow = null;
            }
        }
        calendarWindow = new Solve7PopupWindow(calendarView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        calendarWindow.setFocusable(true);
        calendarWindow.setBackgroundDrawable(new BitmapDrawable());
        calendarWindow.showAsDropDown(chooseTime, 0, 0);
        leftBtn = (ImageButton) calendarView.findViewById(R.id.popup_attend_calendar_left_btn);
        rightBtn = (ImageButton) calendarView.findViewById(R.id.popup_attend_calendar_right_btn);
        timeTv = (TextView) calendarView.findViewById(R.id.popup_attend_calendar_time);
        kCalendar = (KCalendar) calendarView.findViewById(R.id.popup_attend_calendar_view);

        // The calendar opens on the month of the selected date, with year and month parsed from
        // formatted text; clearAll and setCalendarDayBgColor then mark only that day.
        kCalendar.showCalendar(Integer.parseInt(TimeUtil.getTimeFormt(date, "yyyy")),
                Integer.parseInt(TimeUtil.getTimeFormt(date, "MM")));
        kCalendar.clearAll();
        kCalendar.setCalendarDayBgColor(date, 1);
        timeTv.setText(TimeUtil.getTimeFormt(date, "yyyy年MM月"));

        kCalendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(int row, int col, String dateFormat) {
                // Takes the month from between the first and last hyphens of the clicked date
                // string, so a middle field of "03" gives 3.
                int month = Integer.parseInt(dateFormat.substring(
                        dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));
                // A click on a day from the previous month pages back instead of selecting it:
                // with month 4 shown, a click in month 3 gives 4 - 3 = 1; with month 1 shown, a
                // click in month 12 gives 1 - 12 = -11.
                if (kCalendar.getCalendarMonth() - month == 1 //跨年跳时候
                        || kCalendar.getCalendarMonth() - month == -11) {
                    kCalendar.lastMonth();
                } else if (month - kCalendar.getCalendarMonth() == 1 //跨年跳时候
                        || month - kCalendar.getCalendarMonth() == -11) {
                    // The mirror case pages forward: with month 12 shown, a click in month 1 gives
                    // 1 - 12 = -11.
                    kCalendar.nextMonth();
                } else {
                    // A day in the shown month becomes the selection; it is parsed with the same
                    // format onRefresh sends, then the label updates, the data reloads and the
                    // popup closes.
                    date = TimeUtil.stringToDate(dateFormat, TimeUtil.YYYYMMDD_FORMAT1);
                    chooseTime.setText(TimeUtil.getTimeFormt(date, TimeUtil.YYYYMMDD_FORMAT2));
                    onRefresh();
                    calendarWindow.dismiss();
                }
            }
        });

        kCalendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year, int month) {
                // Writes the year and month that the calendar reports whenever its shown month
                // changes.
                timeTv.setText(year + "年" + month + "月");
            }
        });

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kCalendar.lastMonth();
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kCalendar.nextMonth();
            }
        });
    }

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onRefresh() {
		// Each refresh asks for the current orgId and the selected date formatted with
		// YYYYMMDD_FORMAT1, tagged with MANAGER_ATTEND_REFRESH.
		SendRequets(new YBT_ManagerStuDailyAttendRequest(MANAGER_ATTEND_REFRESH,orgId,TimeUtil.getTimeFormt(date,TimeUtil.YYYYMMDD_FORMAT1)), "post", false);
	}

	@Override
	public void onStartResult(int id, Object o) {

	}

	@Override
	public void onSuccessResult(HttpResultBase baseResult) {
		// Responses with any other call id are ignored, and a result code other than 1 leaves the
		// rows unchanged.
		if (baseResult.getCallid() == MANAGER_ATTEND_REFRESH) {
			YBT_ManagerStuDailyAttendResult result = (YBT_ManagerStuDailyAttendResult) baseResult;
			if (result.datas.getResultCode() == 1) {
				// The result always replaces the rows; null or empty data clears them.
                list.clear();
				if (result.datas.data != null) {
                    list.addAll(result.datas.data);
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Failures leave the list and the adapter as they were.
	 */
	@Override
	public void onFailResult(HttpResultBase baseResult) {

	}

	@Override
	public void onStopResult(int id, Object o) {
		// This is the only place in the class that clears the refresh indicator, since
		// onFailResult is empty.
		srl.setRefreshing(false);
	}



}
