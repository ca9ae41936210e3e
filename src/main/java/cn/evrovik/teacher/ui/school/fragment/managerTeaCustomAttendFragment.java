/*
 * Lists teachers' attendance for one school over a custom date range, filtered by department, and
 * opens a per-teacher detail screen on tap. customDate is the range start, the first day of the
 * current month at midnight, and chooseDate is the end, the moment the fragment was built. Two
 * calendar popups change the dates and a list popup changes unitId. Each refresh first requests
 * the unit list; its handler caches the schools, rebuilds unitList with a pseudo-unit "0" on top,
 * then requests attendance for schoolId, unitId and both dates, whose response replaces the shared
 * rows.
 */
package cn.evrovik.teacher.ui.school.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseFragment;
import cn.evrovik.teacher.ui.phonebook.bean.School;
import cn.evrovik.teacher.ui.phonebook.bean.SchoolUnit;
import cn.evrovik.teacher.ui.phonebook.db.ContactsUnitDbUtil;
import cn.evrovik.teacher.ui.phonebook.network.ContacrsUnitListRequest;
import cn.evrovik.teacher.ui.phonebook.network.ContactsUnitListResult;
import cn.evrovik.teacher.ui.school.activity.ManagerTchCustomAttendDetailActivity;
import cn.evrovik.teacher.ui.school.adapter.ManagerCustomAttendAdapter;
import cn.evrovik.teacher.ui.school.adapter.SchoolUnitPopupAdapter;
import cn.evrovik.teacher.ui.school.bean.ManagerTeacherAttend;
import cn.evrovik.teacher.ui.school.network.YBT_ManagerTchCustomAttendRequest;
import cn.evrovik.teacher.ui.school.network.YBT_ManagerTchDailyAttendResult;
import cn.evrovik.teacher.util.SharePrefUtil;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.util.showmsg.ShowMsg;
import cn.evrovik.teacher.view.itemdivider.DividerItemDecoration;
import cn.evrovik.teacher.view.widget.KCalendar;
import cn.seldevex.commonlib.view.popupwindow.Solve7PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class managerTeaCustomAttendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private TextView customTime;
    private TextView customTv;
    private TextView chooseTime;

    private SwipeRefreshLayout srl;
    private RecyclerView rv;
    ManagerCustomAttendAdapter adapter;
    List<ManagerTeacherAttend> list;

    View chooseView;
    Solve7PopupWindow chooseWindow;

    View calendarView;
    Solve7PopupWindow calendarWindow;
    KCalendar kCalendar;
    ImageButton leftBtn;
    ImageButton rightBtn;
    TextView timeTv;

    private String schoolId = null;
    /**
     * "0" selects the pseudo-unit that handleContactsUnitResult puts at position 0 of unitList, so
     * the first load covers every department.
     */
    private String unitId = "0";
    Date customDate = new Date();
    /**
     * End of the range; it starts at the construction time, not at midnight, which affects the
     * whole-day count when a start date is picked.
     */
    Date chooseDate = new Date();
    private TextView chooseDepartment;
    ListView chooseLv;
    private List<SchoolUnit> unitList;

    public static managerTeaCustomAttendFragment newInstance(String orgId) {
        managerTeaCustomAttendFragment fragment = new managerTeaCustomAttendFragment();
        Bundle args = new Bundle();
        args.putString("orgId", orgId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        schoolId = getArguments().getString("orgId");
        View view = inflater.inflate(R.layout.fragment_manager_teacher_attend, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list = new ArrayList<>();
        // Both lists must exist before initDatas, since the adapter and initContacts work on these
        // same objects.
        unitList = new ArrayList<>();
        bindController(view);
        initDatas();
        setDatas();
    }

    private void bindController(View view) {
        chooseDepartment = (TextView) view.findViewById(R.id.manager_tea_choose_department);
        customTime = (TextView) view.findViewById(R.id.manager_tea_custom_time);
        customTv = (TextView) view.findViewById(R.id.manager_tea_custom_tv);
        chooseTime = (TextView) view.findViewById(R.id.manager_tea_choose_time);
        srl = (SwipeRefreshLayout) view.findViewById(R.id.manager_tea_attend_refresh);
        rv = (RecyclerView) view.findViewById(R.id.manager_tea_attend_recycle);

        // Both popup layouts are inflated once here and reused as the content of every popup
        // window created later.
        chooseView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_classzone_title_name, null);
        chooseLv = (ListView) chooseView.findViewById(R.id.popup_classzone_classlv);
        calendarView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_manager_attend_calendar, null);
    }

    private void initDatas() {
        customTime.setVisibility(View.VISIBLE);
        customTv.setVisibility(View.VISIBLE);

        // the custom range starts on the first day of the current month
        Calendar calendar = Calendar.getInstance();
        // Adding zero months changes nothing. The day and the time of day are reset, so the start
        // is at midnight.
        calendar.add(Calendar.MONTH, 0);
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Only the start is computed; chooseDate keeps its construction-time value, so the first
        // range runs from the start of this month to now.
        customDate = calendar.getTime();
        customTime.setText(TimeUtil.getTimeFormt(customDate, TimeUtil.YYYYMMDD_FORMAT1));
        chooseTime.setText(TimeUtil.getTimeFormt(chooseDate, TimeUtil.YYYYMMDD_FORMAT1));
        adapter = new ManagerCustomAttendAdapter(list);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        rv.setAdapter(adapter);
        // The first load starts from the unit list, because attendance is only requested after a
        // unit-list response arrives.
        initContacts();
    }

    private void setDatas() {
        srl.setOnRefreshListener(this);
        srl.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
        chooseDepartment.setOnClickListener(this);
        customTime.setOnClickListener(this);
        chooseTime.setOnClickListener(this);
        chooseLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions index straight into unitList, the list the popup adapter is
                // built on, so position 0 is the pseudo-unit "0".
                SchoolUnit unit = unitList.get(position);
                unitId = unit.getUnitId();
                chooseDepartment.setText(unit.getUnitName());
                // The new unitId takes effect when the unit-list response arrives and triggers the
                // attendance request.
                onRefresh();
                chooseWindow.dismiss();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ManagerTchCustomAttendDetailActivity.class);
                intent.putExtra("orgId", schoolId);
                // The detail screen gets the current start and end dates formatted exactly as in
                // the attendance request.
                intent.putExtra("teacherId", list.get(position).getYbtId());
                intent.putExtra("startDate", TimeUtil.getTimeFormt(customDate, TimeUtil.YYYYMMDD_FORMAT1));
                intent.putExtra("endDate", TimeUtil.getTimeFormt(chooseDate, TimeUtil.YYYYMMDD_FORMAT1));
                startActivity(intent);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initContacts() {
        // Cached units for this school come from the local database first, so the popup has
        // entries before any network reply.
        unitList.addAll(ContactsUnitDbUtil.getInstance().queryAllContactsOrgBySchoolId(getActivity(), schoolId));
        refreshContacts();
    }

    private void refreshContacts() {
        long lastRefreshTime = SharePrefUtil.refreshContactsUnitDate();
        long now = System.currentTimeMillis();
        long detlaTime = now - lastRefreshTime;
        // Cached units no older than refreshTime lead to onRefresh, otherwise the unit list is
        // read directly; onRefresh itself reads the unit list, so both branches send the same
        // request.
        if (unitList.size() > 0 && detlaTime <= refreshTime) {
            onRefresh();
        } else {
            ReadUnitListFromNet();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.manager_tea_choose_department:
                // The field is passed in; the method builds its adapter from this.unitList, which
                // is the same object here.
                showChooseDepartmentPopupWindow(unitList);
                break;
            case R.id.manager_tea_choose_time:
                showAttendCalendarPopupWindow(1, chooseDate);
                break;
            case R.id.manager_tea_custom_time:
                showAttendCalendarPopupWindow(0, customDate);
                break;
        }
    }

    private void showChooseDepartmentPopupWindow(List<SchoolUnit> unitList) {

        // The single chooseView is the content of every window, so a window still showing is
        // dismissed before a new one takes that view.
        if (chooseWindow != null && chooseWindow.isShowing()) {
            chooseWindow.dismiss();
            chooseWindow = null;
        }

        chooseWindow = new Solve7PopupWindow(chooseView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        chooseWindow.setFocusable(true);
        chooseWindow.setBackgroundDrawable(new BitmapDrawable());
        chooseWindow.showAsDropDown(chooseDepartment, 0, 0);
        SchoolUnitPopupAdapter adapter = new SchoolUnitPopupAdapter(getActivity(), this.unitList);
        adapter.setUnitId(unitId);
        chooseLv.setAdapter(adapter);
        // Tapping the popup's own content closes it and drops the reference, so the next opening
        // builds a new window.
        chooseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseWindow.dismiss();
                chooseWindow = null;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull to refresh, a department choice and a date choice all come here, so each fetches
        // the unit list again before attendance.
        ReadUnitListFromNet();
    }

    private void ReadUnitListFromNet() {
        SendRequets(new ContacrsUnitListRequest(UNIT_PERSON_LIST), "post", false);
    }

    @Override
    public void onSuccessResult(HttpResultBase baseData) {
        if (baseData.getCallid() == UNIT_PERSON_LIST) {
            ContactsUnitListResult.Datas datas = ((ContactsUnitListResult) baseData).datas;
            handleContactsUnitResult(datas);
        } else if (baseData.getCallid() == MANAGER_ATTEND_REFRESH) {
            YBT_ManagerTchDailyAttendResult result = (YBT_ManagerTchDailyAttendResult) baseData;
            // A result code other than 1 keeps the old rows and shows the server's resultMsg.
            if (result.datas.resultCode == 1) {
                // The teacher list always replaces the rows; an empty one clears them.
                list.clear();
                if (result.datas.data.teas != null) {
                    list.addAll(result.datas.data.teas);
                }
                adapter.notifyDataSetChanged();
            } else {
                alertFailText(result.datas.resultMsg);
            }
        }
    }

    @Override
    public void onStartResult(int callid, Object extra) {

    }

    @Override
    public void onStopResult(int callid, Object extra) {
        // Called with either call id, it clears the spinner without checking which one stopped.
        srl.setRefreshing(false);
    }

    private void handleContactsUnitResult(ContactsUnitListResult.Datas datas) {
        if (datas.resultCode == 1 && datas.data != null) {
            List<School> schools = datas.data;
            // The whole school list, not only this school, is written to the local database that
            // initContacts reads.
            ContactsUnitDbUtil.getInstance().installAllContactsUnit(getActivity(), schools);
            for (School school : schools) {
                // unitList is only rebuilt when a school matches schoolId; with no match, or a
                // failed result, it keeps what it held before.
                if (school.getOrgId().equals(schoolId)) {
                    unitList.clear();
                    SchoolUnit unit = new SchoolUnit();
                    unit.setUnitId("0");
                    unit.setUnitName("全部部门");
                    unitList.add(unit);
                    unitList.addAll(school.getUnitList());
                    break;
                }
            }
        }
        // Attendance is requested whatever the unit-list result was, using the unitId already
        // selected.
        getManagerTchCustomAttend();
    }

    @Override
    public void onFailResult(HttpResultBase baseData) {

    }

    private void getManagerTchCustomAttend() {
        SendRequets(new YBT_ManagerTchCustomAttendRequest(MANAGER_ATTEND_REFRESH, schoolId, unitId, TimeUtil.getTimeFormt(customDate, TimeUtil.YYYYMMDD_FORMAT1), TimeUtil.getTimeFormt(chooseDate, TimeUtil.YYYYMMDD_FORMAT1)), "post", false);
    }

    public final int MANAGER_ATTEND_REFRESH = 1;
    private final int UNIT_PERSON_LIST = 0;

    private final int CUSTOM_TIME_TYPE = 0;
    /**
     * Cache age limit of four hours in milliseconds: 4 * 60 * 60 * 1000 = 14,400,000.
     */
    private long refreshTime = 4 * 60 * 60 * 1000;

    /**
     * type 0 edits the start date and any other value the end date; the popup opens on the month
     * of date and marks that day. The same calendarView and KCalendar are reused, so the listeners
     * are reattached on every opening and capture this call's type.
     */
    private void showAttendCalendarPopupWindow(final int type, Date date) {
        if (calendarWindow != null && calendarWindow.isShowing()) {
            calendarWindow.dismiss();
            calendarWindow = null;
        }

        calendarWindow = new Solve7PopupWindow(calendarView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        calendarWindow.setFocusable(true);
        calendarWindow.setBackgroundDrawable(new BitmapDrawable());
        calendarWindow.showAsDropDown(chooseTime, 0, 0);

        leftBtn = (ImageButton) calendarView.findViewById(R.id.popup_attend_calendar_left_btn);
        rightBtn = (ImageButton) calendarView.findViewById(R.id.popup_attend_calendar_right_btn);
        timeTv = (TextView) calendarView.findViewById(R.id.popup_attend_calendar_time);
        kCalendar = (KCalendar) calendarView.findViewById(R.id.popup_attend_calendar_view);
        // Year and month text from TimeUtil is parsed to ints for showCalendar, then earlier marks
        // are cleared before the given day is marked.
        kCalendar.showCalendar(Integer.parseInt(TimeUtil.getYear(date)), Integer.parseInt(TimeUtil.getMonth(date)));
        kCalendar.clearAll();
        kCalendar.setCalendarDayBgColor(date, 1);
        timeTv.setText(TimeUtil.getTimeFormt(date, "yyyy年MM月"));

        kCalendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(int row, int col, String dateFormat) {
                // The month is the text between the first and the last hyphen of the clicked day
                // string.
                int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));
                // a day of the previous or next month switches the shown month
                if (kCalendar.getCalendarMonth() - month == 1 || kCalendar.getCalendarMonth() - month == -11) {
                    kCalendar.lastMonth();
                } else if (month - kCalendar.getCalendarMonth() == 1 || month - kCalendar.getCalendarMonth() == -11) {
                    kCalendar.nextMonth();
                } else {
                    Date choosed = TimeUtil.stringToDate(dateFormat, TimeUtil.YYYYMMDD_FORMAT1);
                    float deltaDay = 0;
                    if (type == CUSTOM_TIME_TYPE) {
                        // The millisecond gap is cut to whole days by long division before it
                        // becomes a float, so 2.9 days counts as 2 and anything under one day as
                        // 0. For a start date the gap is measured to chooseDate, which carries a
                        // time of day.
                        deltaDay = (chooseDate.getTime() - choosed.getTime()) / 1000 / 60 / 60 / 24;
                    } else {
                        deltaDay = (choosed.getTime() - customDate.getTime()) / 1000 / 60 / 60 / 24;
                    }

                    // The dates must stay in order and under 60 whole days apart: with the start
                    // at midnight, an end picked 30 days later gives 30 and is kept, 60 days later
                    // is refused, and the same day gives 0 and is refused.
                    if (deltaDay > 0 && deltaDay < 60) {
                        if (type == CUSTOM_TIME_TYPE) {
                            customDate = choosed;
                            customTime.setText(dateFormat);
                        } else {
                            chooseDate = choosed;
                            chooseTime.setText(dateFormat);
                        }
                    } else {
                        // On a refused pick the dates, labels and popup stay as they are, so
                        // another day can be chosen.
                        ShowMsg.alertCommonText(getActivity(), "自定义时间段选择错误，请重新选择...");
                        return;
                    }

                    // The new range is loaded through onRefresh, which reads the unit list and
                    // then attendance.
                    onRefresh();
                    calendarWindow.dismiss();
                }
            }
        });
        kCalendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year, int month) {
                // Keeps the header in step whenever KCalendar changes month, whether from the
                // arrows or from a neighbouring-month day.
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
}
