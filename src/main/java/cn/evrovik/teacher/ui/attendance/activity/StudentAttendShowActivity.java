/*
 * Shows the check-in grid of one class for a chosen day and for a morning or afternoon period,
 * with a class picker and a month calendar popup. Start-up loads the class list. A non-empty
 * result caches it, picks the first class if none is chosen, and then requests the attendance list
 * for unit, date and stuAttendTime, whose result refills the grid and the summary line. A class
 * pick (which resets the date to today), a period radio change and a marked calendar day all lead
 * to doAttenStuList. While no class is chosen, doAttenStuList reloads the class list instead.
 * Responses come back through onStartResult, onSuccessResult, onFailResult and onStopResult and
 * are routed by the REQUEST_ call ids.
 */
package cn.evrovik.teacher.ui.attendance.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.attendance.adapter.StuAttendRecycleAdapter;
import cn.evrovik.teacher.ui.attendance.bean.ClassCalendar;
import cn.evrovik.teacher.ui.attendance.bean.StuAttend;
import cn.evrovik.teacher.ui.attendance.bean.StuAttendResult;
import cn.evrovik.teacher.ui.attendance.network.YBT_AttendClassCalendarRequest;
import cn.evrovik.teacher.ui.attendance.network.YBT_AttendClassCalendarResult;
import cn.evrovik.teacher.ui.attendance.network.YBT_AttendStuListRequest;
import cn.evrovik.teacher.ui.attendance.network.YBT_AttendStuListResult;
import cn.evrovik.teacher.ui.classzone.adapter.UnitPopupAdapter;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.view.widget.KCalendar;
import cn.evrovik.widget.emptylayout.EmptyLayout;
import cn.seldevex.commonlib.view.popupwindow.Solve7PopupWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 学生考勤界面
 */
@SuppressLint("SimpleDateFormat")
public class StudentAttendShowActivity extends BaseActivity implements OnClickListener,
        OnRefreshListener,StuAttendRecycleAdapter.setOnItemStuAttendListener
{
    /**
     * Kept as the Context for the anonymous listeners and for the Intents built inside them.
     */
    StudentAttendShowActivity activity = this;

    /**
     * Call ids passed into each request and matched against getCallid() or callId in the result
     * callbacks, so they must stay distinct.
     */
    private static final int REQUEST_UNIT_LIST = 0;
    private static final int REQUEST_ATTEND_STU_LIST = 1;
    private static final int REQUEST_ATTEND_CLASS_CALENDAR_LIST = 2;

    private ImageButton btn_back;
    private TextView class_title, right;
    private RelativeLayout title_bar;
    private TextView date_tv;
    private ImageButton calendar_btn;
    private TextView dest_tv;
    private RecyclerView recyclerView;
    private LinearLayout content_layout, null_layout, main_layout;// 内容布局

    RadioGroup attendTime;
    RadioButton attendTimeAM, attendTimePM;

    /**
     * Filled only by a successful, non-empty class list response, and that same response sets unit
     * if it was null; so a non-empty list means unit is set.
     */
    List<YBT_UnitListResponse.UnitList_Unit> unitList;// 班级列表
    EmptyLayout emptyLayout;// 空布局
    /**
     * Stays null until the first class list response or a picker choice; the calendar button, the
     * statistics button and doAttenStuList each check it before using it.
     */
    YBT_UnitListResponse.UnitList_Unit unit;// 选中班级
    ListView chooseLv;// 班级选择View
    View chooseView;// 选择班级的选择View
    Solve7PopupWindow chooseWindow;// 选择班级的弹出框
    private SwipeRefreshLayout srl;//刷新
    private int stuAttendTime = 1;//需要查询的打卡时间 1为上午，2为下午
    /**
     * The viewed day. It starts as now, is reset to now when another class is picked and is
     * replaced by a marked calendar day; it is formatted for the date label, the requests and the
     * detail screen.
     */
    Date date = new Date();

    /**
     * Passed to the adapter's constructor and then only cleared and refilled in place, followed by
     * notifyDataSetChanged, never reassigned.
     */
    List<StuAttend> list;
    StuAttendRecycleAdapter recycleAdapter;

    // ----------弹出日历的变量-----------
    View calendarView;// 日历view
    Solve7PopupWindow calendarWindow;// 日历弹出框
    ImageButton leftBtn, rightBtn;
    TextView timeTv;
    KCalendar kCalendar;
    List<String> dateList;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_attend_show);
        initView();
        initEvent();
        initvalue();
    }

    private void initView() {
        list = new ArrayList<StuAttend>();
        unitList = new ArrayList<YBT_UnitListResponse.UnitList_Unit>();
        dateList = new ArrayList<String>();
        btn_back = (ImageButton) findViewById(R.id.stu_attend_show_btn_back);
        class_title = (TextView) findViewById(R.id.stu_attend_show_class_title);
        right = (TextView) findViewById(R.id.stu_attend_show_right);
        title_bar = (RelativeLayout) findViewById(R.id.stu_attend_show_title_bar);
        date_tv = (TextView) findViewById(R.id.stu_attend_show_date_tv);
        calendar_btn = (ImageButton) findViewById(R.id.stu_attend_show_calendar_btn);
        dest_tv = (TextView) findViewById(R.id.stu_attend_show_dest_tv);
        recyclerView = (RecyclerView) findViewById(R.id.stu_attend_show_recycle);
        main_layout = (LinearLayout) findViewById(R.id.stu_attend_show_main_layout);
        content_layout = (LinearLayout) findViewById(R.id.stu_attend_show_content_layout);
        null_layout = (LinearLayout) findViewById(R.id.stu_attend_show_null_layout);
        // Both popup contents are inflated once and reused; each show wraps the same view in a new
        // window.
        chooseView = LayoutInflater.from(activity).inflate(R.layout.popup_classzone_title_name,
                null);
        chooseLv = (ListView) chooseView.findViewById(R.id.popup_classzone_classlv);// 班级选择view
        calendarView = LayoutInflater.from(activity).inflate(R.layout.popup_attend_class_calendar,null);

        emptyLayout = (EmptyLayout) findViewById(R.id.stu_attend_show_empty_layout);
        emptyLayout.bindView(main_layout);
        // Retry re-runs initvalue, which re-derives the period from the held date and asks for the
        // class list again.
        emptyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
               initvalue();
            }
        });
        btn_back.setOnClickListener(this);
        calendar_btn.setOnClickListener(this);
        right.setOnClickListener(this);
        srl = (SwipeRefreshLayout) findViewById(R.id.stu_attend_srl);
        attendTime = (RadioGroup) findViewById(R.id.attend_time_rg);
        attendTimeAM = (RadioButton) findViewById(R.id.stu_attend_show_time_am);
        attendTimePM = (RadioButton)findViewById(R.id.stu_attend_show_time_pm);
    }

    private void initEvent() {
        class_title.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 班级选择
                if (unitList != null && unitList.size() > 0) {
                    showChooseClassPopupWindow(unitList);
                } else {
                    alertCommonText("没有可浏览班级圈信息");
                }
            }
        });

        chooseLv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                ListView lv = (ListView) parent;
                // Only unit and date change here; the selected morning or afternoon period is kept
                // for the new request.
                unit = (YBT_UnitListResponse.UnitList_Unit) lv
                        .getItemAtPosition(position);
                class_title.setText(unit.unit_name);
                class_title.setVisibility(View.VISIBLE);
                date = new Date();
                date_tv.setText(TimeUtil.getTimeFormt(date, TimeUtil.YYYYMMDD_FORMAT2));
                doAttenStuList();
                chooseWindow.dismiss();
            }
        });
        // chooseView fills the whole popup, so a tap outside the list rows lands here and closes
        // the picker.
        chooseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseWindow.dismiss();
                chooseWindow = null;
            }
        });
        recycleAdapter = new StuAttendRecycleAdapter(getApplicationContext(),list,this);
        // Four students per row; taps on a student come back through onItemStuAttendListener.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(),4));
        recyclerView.setAdapter(recycleAdapter);
        // RadioGroup reports only a change of the checked id, so checking the button that is
        // already checked sends no request from here.
        attendTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId)
                {
                    case R.id.stu_attend_show_time_am:
                        stuAttendTime = 1;
                        doAttenStuList();
                        break;
                    case R.id.stu_attend_show_time_pm:
                        stuAttendTime = 2;
                        doAttenStuList();
                        break;
                }
            }
        });

    }

    private void initvalue() {
        // The cutoff is built from the held date, not from today, so the comparison below always
        // sits on the same day as dateTime.
        String calculateTime = TimeUtil.getTimeFormt(date, TimeUtil.YYYYMMDD_FORMAT1) + " 14:00:00";//计算时间
        String dateTime = TimeUtil.getTimeFormt(date,TimeUtil.YYYYMMDDHHMMSS_FORMAT1);
        // compareStringTime is 0 or more while dateTime is not later than 14:00, so up to 14:00 of the
        // held date this picks period 1 (morning), and after it period 2 (afternoon).
        // checkAttendTimeButton then checks the matching radio button. That button's change listener
        // issues the attendance request, or the unit list request while no unit is chosen.
        if(TimeUtil.compareStringTime(dateTime,calculateTime) >= 0)//不晚于计算时间
            stuAttendTime = 1;//默认早上
        else
            stuAttendTime = 2;
        checkAttendTimeButton();
        // The label uses YYYYMMDD_FORMAT2, while the requests use YYYYMMDD_FORMAT3 of the same
        // date.
        date_tv.setText(TimeUtil.getTimeFormt(date,TimeUtil.YYYYMMDD_FORMAT2));
        // Set here rather than in initView, so it is reassigned on each retry through the empty
        // layout; a pull only reloads the class list.
        srl.setOnRefreshListener(this);
        srl.setColorSchemeResources(R.color.rl_fbb602,R.color.rl_9cd530,R.color.rl_30d5b0,R.color.rl_5babe7);
        // Its success handler picks the class and then requests attendance, so the grid fills only
        // after this response arrives.
        doGetClassUnitList();
    }

    @SuppressLint("SetTextI18n")
    private void initStuAttendValue(StuAttendResult.StuAttendResultData data)
    {
        // The checked-in and not-checked-in counts come from the server fields, not from counting
        // the student list.
        dest_tv.setText("全班已打卡"+data.getAttendnum()+"人"+", "+"未打卡"+data.getUnattendnum()+"人");
        list.clear();
        list.addAll(data.getStulist());
        recycleAdapter.notifyDataSetChanged();
    }


    @Override
    public void bindController() {

    }

    @Override
    public void setDatas() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.stu_attend_show_btn_back:
                onBackPressed();
                break;
            case R.id.stu_attend_show_class_title:
                // 班级选择
                List<YBT_UnitListResponse.UnitList_Unit> list = ClasszoneDbUtil
                        .getAllClasszoneUnitListFromDb();
                if (list != null && list.size() > 0) {
                    showChooseClassPopupWindow(list);
                } else {
                    alertCommonText("没有可浏览班级圈信息");
                }
                break;
            case R.id.stu_attend_show_calendar_btn://日历
                if(unit == null)
                    return;
                // The calendar request is for the month of the held date, so the popup opens on
                // the month being viewed.
                doClassAttendCalendarList(TimeUtil.getTimeFormt(date,TimeUtil.YYYYMM_FORMAT3));
                break;

            case R.id.stu_attend_show_right://班级考勤统计界面
                if(unit == null)
                    return;
                Intent intent = new Intent(activity, ClassAttendStatisticalActivity.class);
                intent.putExtra("unitBean",unit);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * 弹出选择班级的弹出框
     */
    @SuppressWarnings("deprecation")
    private void showChooseClassPopupWindow(
            final List<YBT_UnitListResponse.UnitList_Unit> list) {
        // An open picker is closed and dropped before a new window is built around the same
        // chooseView.
        if (chooseWindow != null && chooseWindow.isShowing()) {
            chooseWindow.dismiss();
            chooseWindow = null;
        }
        chooseWindow = new Solve7PopupWindow(chooseView,
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        chooseWindow.setFocusable(true);
        // A non-null background drawable lets a focusable PopupWindow close on an outside touch or
        // the back key.
        chooseWindow.setBackgroundDrawable(new BitmapDrawable());
        chooseWindow.showAsDropDown(class_title, 0, 0);
        UnitPopupAdapter adapter = new UnitPopupAdapter(activity, list);
        // Reads unit.qid, so unit must be non-null here; both callers only reach this with a
        // non-empty list, which implies a chosen unit.
        adapter.setQunId(unit.qid);
        adapter.setShowMark(false);
        chooseLv.setAdapter(adapter);
    }

    /**
     * 弹出日历
     * @param list
     */
    @SuppressWarnings("deprecation")
    private void showAttendClassCalendarPopupWindow(final List<ClassCalendar> list)
    {
        if (calendarWindow != null && calendarWindow.isShowing()) {
            calendarWindow.dismiss();
            calendarWindow = null;
        }
        calendarWindow = new Solve7PopupWindow(calendarView,
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        calendarWindow.setFocusable(true);
        calendarWindow.setBackgroundDrawable(new BitmapDrawable());
        // On API level 24 the popup is placed by absolute screen position: a button whose top is
        // at y 200 with height 48 puts the window at x 0, y 248. Other versions drop it below the
        // button shifted 175 pixels left.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.N)//当安卓版本为7.0时
        {
            int[] location = new int[2];
            calendar_btn.getLocationOnScreen(location);
            int y = location[1];
            calendarWindow.showAtLocation(calendar_btn,Gravity.NO_GRAVITY,0,y + calendar_btn.getHeight());
        }
        else
        {
            calendarWindow.showAsDropDown(calendar_btn,-175,0);
        }
        leftBtn = (ImageButton)calendarView.findViewById(R.id.popup_attend_calendar_left_btn);
        rightBtn = (ImageButton)calendarView.findViewById(R.id.popup_attend_calendar_right_btn);
        timeTv = (TextView)calendarView.findViewById(R.id.popup_attend_calendar_time);
        kCalendar = (KCalendar)calendarView.findViewById(R.id.popup_attend_calendar_view);
        // Year and month are parsed from the "yyyy" and "MM" patterns, so a month text of "09"
        // becomes 9.
        kCalendar.showCalendar(
                Integer.parseInt(TimeUtil.getTimeFormt(date, "yyyy")),
                Integer.parseInt(TimeUtil.getTimeFormt(date, "MM")));//展示时间
        // Clears day backgrounds using dateList before the returned days of this month are marked.
        kCalendar.setCalendarDayBgColor(dateList,0);//设置所有背景为透明
        timeTv.setText(TimeUtil.getTimeFormt(date, "yyyy年MM月"));
        kCalendar.setCalendarDaysBgColor(list);//标记班级全勤日
        kCalendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(int row, int col, String dateStr)
            {
                // Takes the text between the first and last '-', so a dateStr whose middle field
                // is "07" gives month 7.
                int month = Integer.parseInt(dateStr.substring(dateStr.indexOf("-") + 1,
                        dateStr.lastIndexOf("-")));//获取月份，下标要加1，substring才可以截取到字符串

                // Covers year wraparound. If the shown month is 1 and month 12 is tapped, 1 - 12
                // is -11, so it goes back; if the shown month is 12 and month 1 is tapped, 1 - 12
                // is -11 in the second test, so it goes forward.
                if(kCalendar.getCalendarMonth() - month == 1 || kCalendar.getCalendarMonth() - month == -11)
                {//选择前一月的日期
                    kCalendar.lastMonth();
                }
                else if(month - kCalendar.getCalendarMonth() == 1 || month - kCalendar.getCalendarMonth() == -11)
                {//选择后一月的日期
                    kCalendar.nextMonth();
                }
                else//选择本月的日期
                {
                        // Only days marked from the calendar response load data; tapping an
                        // unmarked day in the shown month does nothing.
                        boolean isSet = kCalendar.hasMarked(dateStr);//当前点击的日期是否是有效日期（即班级全勤日）
                        if (isSet)//当前日期是全勤日
                        {
                            date = TimeUtil.stringToDate(dateStr, TimeUtil.YYYYMMDD_FORMAT1);// 记录所选日期
                            // Picking a day always resets to the morning period before the request
                            // below.
                            stuAttendTime = 1;//默认早上
                            checkAttendTimeButton();//选中对应的上午或下午
                            date_tv.setText(TimeUtil.getTimeFormt(date, TimeUtil.YYYYMMDD_FORMAT2));//更新日期，展现给用户
                            calendarWindow.dismiss();
                            doAttenStuList();//选择了考勤日期后需请求网络
                        }
                }

            }
        });
        kCalendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year, int month)
            {
                timeTv.setText(year+"年"+month+"月");
                // The month is zero-padded to two digits, so month 3 adds "03" after the year. The
                // reply comes while the popup is showing, so handleAttendClassCalendar only
                // re-marks days.
                doClassAttendCalendarList(year+""+(month < 10 ? "0" + month : month));
            }
        });
        leftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                kCalendar.lastMonth();
            }
        });
        rightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                kCalendar.nextMonth();
            }
        });
    }

    /**
     * 根据打卡时间选中上午或下午
     */
    private void checkAttendTimeButton()
    {
        if(stuAttendTime == 1)//早上
        {
            attendTimeAM.setChecked(true);
        }
        else//下午
        {
            attendTimePM.setChecked(true);
        }
    }

    // --------------------获取班级列表-----------------------------
    private void doGetClassUnitList() {
        // Takes no unit or date; the reply decides which class is shown next.
        YBT_UnitListRequest request = new YBT_UnitListRequest(REQUEST_UNIT_LIST);
        SendRequets(request, "post", false);
    }

    private void doAttenStuList()
    {
        // Without a chosen class, the class list is reloaded instead, and its success handler
        // calls back here once a unit is set.
        if(unit == null)
        {
            doGetClassUnitList();
            return;
        }
        // Sends the unit id as text, the date in YYYYMMDD_FORMAT3 and the period, 1 for morning or
        // 2 for afternoon.
        YBT_AttendStuListRequest request = new YBT_AttendStuListRequest(REQUEST_ATTEND_STU_LIST, unit.unit_id+"", TimeUtil.getTimeFormt(date, TimeUtil.YYYYMMDD_FORMAT3),stuAttendTime);
        SendRequets(request, "post", false);

    }
    private void doClassAttendCalendarList(String yyyymm)
    {//考勤打卡全勤日
        // Dereferences unit without a check; its callers run only after the calendar button has
        // checked unit, or from the popup that opens only after that.
        YBT_AttendClassCalendarRequest request = new YBT_AttendClassCalendarRequest(REQUEST_ATTEND_CLASS_CALENDAR_LIST, unit.unit_id + "", yyyymm);
        SendRequets(request, "post", false);
    }

    @Override
    public void onSuccessResult(HttpResultBase response)
    {
        switch (response.getCallid()) {
            case REQUEST_UNIT_LIST://班级列表

                // Pull-to-refresh issues this request, so the spinner is stopped as soon as the
                // class list arrives.
                srl.setRefreshing(false);
                handleClasszoneUnitList(response);
                break;
            case REQUEST_ATTEND_STU_LIST://打卡信息列表
                handleAttendStuList(response);
                break;
            case REQUEST_ATTEND_CLASS_CALENDAR_LIST:
                handleAttendClassCalendar(response);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStopResult(int callId, Object response) {
        // Runs for every call id and ends both the loading dialog and the refresh spinner,
        // whatever the outcome.
        DismissLoadDialog();
        srl.setRefreshing(false);
    }

    @Override
    public void onFailResult(HttpResultBase response) {
        super.onFailResult(response);
        switch (response.getCallid()) {
            case REQUEST_UNIT_LIST:
                // The network error view replaces the content only when nothing of that kind is
                // loaded yet; otherwise the old data stays on screen.
                if (unitList == null || unitList.size() <= 0) {
                    emptyLayout.setErrorType(EmptyLayout.TYPE_NETWORK_ERROR);
                }
                break;
            case REQUEST_ATTEND_STU_LIST:
                if (list == null || list.size() <= 0) {
                    emptyLayout.setErrorType(EmptyLayout.TYPE_NETWORK_ERROR);
                }
                break;
        }
    }

    @Override
    public void onStartResult(int callId, Object response) {
        switch (callId) {
            case REQUEST_UNIT_LIST:
                // The dialog appears only on the first class load; later refreshes rely on the
                // swipe spinner alone.
                if (unitList == null || unitList.size() <= 0) {
                    emptyLayout.setErrorType(EmptyLayout.TYPE_HIDE_LAYOUT);
                    showLoadDialog("加载中...");
                }

                break;
            case REQUEST_ATTEND_STU_LIST:
                if (list == null || list.size() <= 0) {
                    // The empty layout is hidden only while the grid is still empty, but the
                    // loading dialog shows on every attendance request.
                    emptyLayout.setErrorType(EmptyLayout.TYPE_HIDE_LAYOUT);
                }
                showLoadDialog("加载中...");
                break;
            case REQUEST_ATTEND_CLASS_CALENDAR_LIST:
                showLoadDialog("加载中...");
                break;
        }
    }

    /**
     * 处理获取班级列表的请求返回值
     *
     * @param response
     */
    private void handleClasszoneUnitList(HttpResultBase response) {
        YBT_UnitListResponse result = (YBT_UnitListResponse) response;
        // Any result code other than 1 leaves the screen unchanged.
        if (1 == result.datas.resultCode) {
            emptyLayout.setErrorType(EmptyLayout.TYPE_HIDE_LAYOUT);
            List<YBT_UnitListResponse.UnitList_Unit> list = result.datas.data;
            if (list != null && list.size() > 0) {
                // Cached in the database only when the list is non-empty, so an empty reply does
                // not overwrite earlier cached classes.
                ClasszoneDbUtil.writeUnitList2Db(result.datas.data);// 记录到数据库
                main_layout.setVisibility(View.VISIBLE);
                class_title.setVisibility(View.VISIBLE);
                null_layout.setVisibility(View.GONE);
                right.setVisibility(View.VISIBLE);
                unitList.clear();
                unitList.addAll(list);
                // A class already chosen is kept across refreshes; only the first load falls back
                // to the first class.
                if (unit == null) {
                    unit = unitList.get(0);

                    class_title.setText(unit.unit_name);
                    class_title.setVisibility(View.VISIBLE);
                }
                doAttenStuList();
            } else {
                // With no classes, the content, the title and the statistics button are hidden and
                // the empty-class layout is shown.
                right.setVisibility(View.GONE);
                null_layout.setVisibility(View.VISIBLE);
                main_layout.setVisibility(View.GONE);
                class_title.setVisibility(View.GONE);
            }
        }
    }

    private void handleAttendStuList(HttpResultBase response)
    {
        YBT_AttendStuListResult result = (YBT_AttendStuListResult)response;
        // Both the message "success" and result code 1 are required before the grid is replaced.
        if("success".equals(result.datas.getResultMsg()) && 1 == result.datas.getResultCode())
        {
            emptyLayout.setErrorType(EmptyLayout.TYPE_HIDE_LAYOUT);
            initStuAttendValue(result.datas.data);
        }
    }

    private void handleAttendClassCalendar(HttpResultBase response)
    {
        YBT_AttendClassCalendarResult result = (YBT_AttendClassCalendarResult)response;
        if("success".equals(result.datas.getResultMsg()) && 1 == result.datas.getResultCode())
        {
            // A reply while the popup is open, such as after a month change, only re-marks days;
            // otherwise it opens the popup.
            if(calendarWindow != null && calendarWindow.isShowing())
            {
                kCalendar.setCalendarDaysBgColor(result.datas.getDatelist());//标记班级全勤日
            }else
            showAttendClassCalendarPopupWindow(result.datas.getDatelist());
        }
    }

    @Override
    public void setContentView() {

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void onRefresh()
    {
        // Reloading the class list keeps the chosen unit and then refreshes its attendance through
        // handleClasszoneUnitList.
        doGetClassUnitList();
    }

    @Override
    public void onItemStuAttendListener(StuAttend bean)
    {//点击孩子的头像
        // Only students with status 1 or 2 open the detail screen, which gets the student id and
        // the viewed day in YYYYMMDD_FORMAT3.
        if(bean.getStatus() == 2 || bean.getStatus() == 1)
        {
            Intent intent = new Intent(activity, StuAttendDetailActivity.class);
            intent.putExtra("stuId",bean.getStuid());
            intent.putExtra("date",TimeUtil.getTimeFormt(date, TimeUtil.YYYYMMDD_FORMAT3));
            startActivity(intent);
        }

    }

    @Override
    public void setListener() {

    }
}
