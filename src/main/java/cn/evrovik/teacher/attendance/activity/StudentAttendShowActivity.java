/*
 * Shows a teacher the daily check-in roster of one class: it selects a class from the locally
 * stored class list, or fetches that list from the server when none is stored, then requests the
 * students' attendance for that class and date and shows it in a grid. A class-picker popup and a
 * calendar popup let the user change the class or the date. The calendar popup opens only after
 * the server returns the marked days of a month, and clicking a marked day reloads the roster.
 * Each request goes through SendRequets with a call id, and onStartResult, onSuccessResult and
 * onFailResult route on that id to show a loading dialog, handle the reply or show a network-error
 * layout. The fields unit and date are read by every attendance request, so unit must be set
 * before doAttenStuList or doClassAttendCalendarList runs.
 */
package cn.evrovik.teacher.attendance.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.adapter.UnitPopupAdapter;
import cn.evrovik.teacher.attendance.adapter.StuAttendListAdapter;
import cn.evrovik.teacher.attendance.bean.ClassCalendar;
import cn.evrovik.teacher.attendance.bean.StuAttend;
import cn.evrovik.teacher.attendance.bean.StuAttendResult;
import cn.evrovik.teacher.attendance.network.YBT_AttendClassCalendarRequest;
import cn.evrovik.teacher.attendance.network.YBT_AttendClassCalendarResult;
import cn.evrovik.teacher.attendance.network.YBT_AttendStuListRequest;
import cn.evrovik.teacher.attendance.network.YBT_AttendStuListResult;
import cn.evrovik.teacher.classzone.network.YBT_UnitListRequest;
import cn.evrovik.teacher.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.widget.KCalendar;
import cn.evrovik.widget.emptylayout.EmptyLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StudentAttendShowActivity extends BaseActivity implements OnClickListener {

    /**
     * Holds this activity as a Context for the anonymous listeners below, where this would mean
     * the listener itself.
     */
    StudentAttendShowActivity activity = this;

    /**
     * Date whose roster is shown. It starts as today, is reset to today when a class is picked,
     * and is replaced by a marked day clicked in the calendar. It is formatted with different
     * patterns for display, for requests and for the calendar month.
     */
    Date date = new Date();

    private TextView date_tv, dest_tv, right, class_title;

    private ImageButton btn_back, calendar_btn;

    private GridView gridview;

    private LinearLayout null_layout, content_layout, main_layout;

    private RelativeLayout title_bar;

    StuAttendListAdapter adapter;
    /**
     * Both popups are rebuilt on every show, around views that initView inflates only once.
     */
    PopupWindow chooseWindow, calendarWindow;
    View chooseView, calendarView;

    ListView chooseLv;
    KCalendar kCalendar;
    TextView timeTv;
    ImageButton leftBtn, rightBtn;

    /**
     * Currently selected class. It stays null until initvalue or handleClasszoneUnitList sets it,
     * and both attendance requests dereference it.
     */
    YBT_UnitListResponse.UnitList_Unit unit;
    List<YBT_UnitListResponse.UnitList_Unit> unitList;

    /**
     * Backing list shared with StuAttendListAdapter. It is cleared and refilled in place so the
     * adapter sees each new roster.
     */
    List<StuAttend> list;

    EmptyLayout emptyLayout;

    List<String> dateList;

    /**
     * Call ids passed with each request and switched on in the result callbacks.
     */
    private static final int REQUEST_UNIT_LIST = 0;

    private static final int REQUEST_ATTEND_STU_LIST = 1;

    private static final int REQUEST_ATTEND_CLASS_CALENDAR_LIST = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_attend_show);
        // The order matters: initView creates the lists and views, initEvent builds the adapter on
        // that list, and initvalue runs last because it may already send a roster request whose
        // reply uses the adapter.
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

        gridview = (GridView) findViewById(R.id.stu_attend_show_gridview);

        main_layout = (LinearLayout) findViewById(R.id.stu_attend_show_main_layout);
        content_layout = (LinearLayout) findViewById(R.id.stu_attend_show_content_layout);
        null_layout = (LinearLayout) findViewById(R.id.stu_attend_show_null_layout);

        // The popup content views are inflated without a parent, so each new PopupWindow can take
        // them as its content.
        chooseView = LayoutInflater.from(activity).inflate(R.layout.popup_classzone_title_name, null);
        chooseLv = (ListView) chooseView.findViewById(R.id.popup_classzone_classlv);

        calendarView = LayoutInflater.from(activity).inflate(R.layout.popup_attend_class_calendar, null);

        emptyLayout = (EmptyLayout) findViewById(R.id.stu_attend_show_empty_layout);
        emptyLayout.bindView(main_layout);

        // Tapping the empty or error layout reruns initvalue, which retries from the stored class
        // list or from the server and reselects the first class.
        emptyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initvalue();
            }
        });

        btn_back.setOnClickListener(this);
        calendar_btn.setOnClickListener(this);
        right.setOnClickListener(this);
    }

    private void initEvent() {
        class_title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the class list from the local database on each tap, so the picker shows
                // what is stored now rather than the unitList field.
                List<YBT_UnitListResponse.UnitList_Unit> unitList = ClasszoneDbUtil.getAllClasszoneUnitListFromDb();
                if (unitList != null && unitList.size() > 0) {
                    showChooseClassPopupWindow(unitList);
                } else {
                    alertCommonText("没有可浏览班级圈信息");
                }
            }
        });

        chooseLv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListView lv = (ListView) parent;
                // The picked class replaces unit. The date is reset to today, and then the roster
                // is requested for the new class.
                unit = (YBT_UnitListResponse.UnitList_Unit) lv
                        .getItemAtPosition(position);
                class_title.setText(unit.unit_name);
                class_title.setVisibility(View.VISIBLE);
                date = new Date();
                date_tv.setText(TimeUtil.getTimeFormt(date, TimeUtil.YYYYMMDD_FORMAT2));
                Toast.makeText(activity, TimeUtil.getTimeFormt(date, TimeUtil.YYYYMMDD_FORMAT2), Toast.LENGTH_SHORT)
                        .show();
                doAttenStuList();
                chooseWindow.dismiss();
            }
        });

        gridview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GridView gridView = (GridView) parent;
                StuAttend stuAttend = (StuAttend) gridView.getItemAtPosition(position);
                // Only students with status 1 or 2 open the detail screen, and taps on any other
                // status are ignored. The date is passed in the same YYYYMMDD_FORMAT3 pattern that
                // the roster request uses.
                if (stuAttend.getStatus() == 2 || stuAttend.getStatus() == 1) {
                    Intent intent = new Intent(activity, StuAttendDetailActivity.class);
                    intent.putExtra("stuId", stuAttend.getStuid());
                    intent.putExtra("date", TimeUtil.getTimeFormt(date, TimeUtil.YYYYMMDD_FORMAT3));
                    startActivity(intent);
                }
            }
        });

        // The popup fills the screen, so a tap on its root outside the list closes it and drops
        // the window.
        chooseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseWindow.dismiss();
                chooseWindow = null;
            }
        });

        adapter = new StuAttendListAdapter(this, list);
        gridview.setAdapter(adapter);
    }

    /**
     * If the local database holds classes, the first one becomes the selection and its roster is
     * loaded at once. Otherwise the class list is requested, and handleClasszoneUnitList selects
     * the first class and loads its roster when the reply comes.
     */
    private void initvalue() {
        date_tv.setText(TimeUtil.getTimeFormt(date, TimeUtil.YYYYMMDD_FORMAT2));
        List<YBT_UnitListResponse.UnitList_Unit> list = ClasszoneDbUtil.getAllClasszoneUnitListFromDb();
        if (list != null && list.size() > 0) {
            unitList.clear();
            unitList.addAll(list);
            unit = unitList.get(0);
            class_title.setText(unit.unit_name);
            class_title.setVisibility(View.VISIBLE);

            doAttenStuList();
        } else {
            doGetClassUnitList();
        }

    }

    /**
     * The header is built from the two counts in the reply. The shared list is then replaced and
     * the adapter notified so the grid redraws.
     */
    private void initStuAttendValue(StuAttendResult result) {
        dest_tv.setText("全班已打卡" + result.getAttendnum() + "人, 未打卡" + result.getUnattendnum() + "人");
        list.clear();
        list.addAll(result.getStulist());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stu_attend_show_btn_back:
                onBackPressed();
                break;
            case R.id.stu_attend_show_class_title:
                List<YBT_UnitListResponse.UnitList_Unit> unitList = ClasszoneDbUtil.getAllClasszoneUnitListFromDb();
                if (unitList != null && unitList.size() > 0) {
                    showChooseClassPopupWindow(unitList);
                } else {
                    alertCommonText("没有可浏览班级圈信息");
                }
                break;
            case R.id.stu_attend_show_right:
                // The statistics screen receives the selected class, so the tap does nothing while
                // no class is selected.
                if (unit != null) {
                    Intent intent = new Intent(activity, ClassAttendStatisticalActivity.class);
                    intent.putExtra("unitBean", unit);
                    startActivity(intent);
                }
                break;
            case R.id.stu_attend_show_calendar_btn:
                // Requests the marked days of the month of date in YYYYMM_FORMAT3. The popup
                // itself appears only when that reply arrives.
                if (unit != null)
                    doClassAttendCalendarList(TimeUtil.getTimeFormt(date, TimeUtil.YYYYMM_FORMAT3));
                break;
        }

    }

    /**
     * Any open picker is dismissed first so that only one is ever on screen.
     */
    private void showChooseClassPopupWindow(List<YBT_UnitListResponse.UnitList_Unit> unitList) {
        if (chooseWindow != null && chooseWindow.isShowing()) {
            chooseWindow.dismiss();
            chooseWindow = null;
        }
        // A full-screen, focusable window with a background drawable, so it takes touches and the
        // back key while it is shown.
        chooseWindow = new PopupWindow(chooseView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        chooseWindow.setFocusable(true);
        chooseWindow.setBackgroundDrawable(new BitmapDrawable());
        chooseWindow.showAsDropDown(class_title, 0, 0);
        UnitPopupAdapter adapter = new UnitPopupAdapter(activity, unitList);
        adapter.setQunId(unit.qid);
        adapter.setShowMark(false);
        chooseLv.setAdapter(adapter);
    }

    /**
     * The parameter list holds the server's marked days and hides the roster field of the same
     * name inside this method.
     */
    private void showAttendClassCalendarPopupWindow(List<ClassCalendar> list) {
        if (calendarWindow != null && calendarWindow.isShowing()) {
            calendarWindow.dismiss();
            calendarWindow = null;
        }
        calendarWindow = new PopupWindow(calendarView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        calendarWindow.setFocusable(true);
        calendarWindow.setBackgroundDrawable(new BitmapDrawable());
        // On API level 24 exactly, the window is placed by screen coordinates at x 0, with its top
        // at the button's top plus its height, just below the button. Other levels use a drop-down
        // shifted 175 pixels to the left.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            calendar_btn.getLocationOnScreen(location);
            int y = location[1];
            calendarWindow.showAtLocation(calendar_btn, Gravity.NO_GRAVITY, 0, y + calendar_btn.getHeight());
        } else {
            calendarWindow.showAsDropDown(calendar_btn, -175, 0);
        }

        leftBtn = (ImageButton) calendarView.findViewById(R.id.popup_attend_calendar_left_btn);
        rightBtn = (ImageButton) calendarView.findViewById(R.id.popup_attend_calendar_right_btn);
        timeTv = (TextView) calendarView.findViewById(R.id.popup_attend_calendar_time);
        kCalendar = (KCalendar) calendarView.findViewById(R.id.popup_attend_calendar_view);
        // The calendar opens on the month of date, with year and month parsed back out of
        // formatted strings, so a month formatted as "03" becomes 3.
        kCalendar.showCalendar(Integer.parseInt(TimeUtil.getTimeFormt(date, "yyyy")), Integer.parseInt(TimeUtil
                .getTimeFormt(date, "MM")));
        kCalendar.setCalendarDayBgColor(dateList, 0);
        timeTv.setText(TimeUtil.getTimeFormt(date, "yyyy年MM月"));
        kCalendar.setCalendarDaysBgColor(list);
        kCalendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {

            // Days from the neighbouring months shown in the grid also fire this listener, so the
            // clicked month is compared with the shown one first.
            @Override
            public void onCalendarClick(int row, int col, String dateFormate) {
                // Takes the text between the first and the last hyphen as the month, so "x-07-y"
                // gives 7.
                int month = Integer.parseInt(dateFormate.substring(dateFormate.indexOf("-") + 1,
                        dateFormate.lastIndexOf("-")));

                // A difference of 1, or -11 across the year boundary (shown month 1, clicked month
                // 12 gives 1 - 12 = -11), means the previous month, so the calendar pages back.
                // The next branch is the mirror case for the following month.
                if (kCalendar.getCalendarMonth() - month == 1 || kCalendar.getCalendarMonth() - month == -11) {
                    // 如果单击的是上个月的日期
                    kCalendar.lastMonth();
                }
                else if (month - kCalendar.getCalendarMonth() == 1 || month - kCalendar.getCalendarMonth() == -11) {
                    kCalendar.nextMonth();
                } else {
                    // Only a marked day of the shown month changes the date. The popup is closed
                    // and the roster is reloaded for that day.
                    if (kCalendar.hasMarked(dateFormate)) {
                        date = TimeUtil.stringToDate(dateFormate, TimeUtil.YYYYMMDD_FORMAT1);
                        date_tv.setText(TimeUtil.getTimeFormt(date, TimeUtil.YYYYMMDD_FORMAT2));
                        Toast.makeText(activity, dateFormate, Toast.LENGTH_SHORT).show();
                        calendarWindow.dismiss();
                        doAttenStuList();
                    }
                }

            }
        });

        kCalendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year, int month) {
                timeTv.setText(year + "年" + month + "月");
                // Builds yyyyMM from the year and a zero-padded month, so month 3 gives "03" and
                // month 11 gives "11". The reply reaches handleAttendClassCalendar, which sees the
                // popup open and only re-marks the days.
                doClassAttendCalendarList(year + "" + (month < 10 ? "0" + month : month));
            }
        });

        // The arrow buttons page the calendar, and each page change fires the date-changed
        // listener above, which fetches that month's marks.
        leftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                kCalendar.lastMonth();
            }
        });

        rightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                kCalendar.nextMonth();
            }
        });

    }

    /**
     * Fetches the class list. Its reply is handled by handleClasszoneUnitList.
     */
    private void doGetClassUnitList() {
        YBT_UnitListRequest request = new YBT_UnitListRequest(REQUEST_UNIT_LIST);
        SendRequets(request, "post", false);
    }

    /**
     * Requires unit to be set. It sends the class id as text and the date in YYYYMMDD_FORMAT3.
     */
    private void doAttenStuList() {
        YBT_AttendStuListRequest request = new YBT_AttendStuListRequest(REQUEST_ATTEND_STU_LIST, "" + unit.unit_id,
                TimeUtil.getTimeFormt(date, TimeUtil.YYYYMMDD_FORMAT3));
        SendRequets(request, "post", false);
    }

    /**
     * Requires unit to be set. yymm is the month to mark, in the same form that the date-changed
     * listener builds.
     */
    private void doClassAttendCalendarList(String yymm) {
        YBT_AttendClassCalendarRequest request = new YBT_AttendClassCalendarRequest(REQUEST_ATTEND_CLASS_CALENDAR_LIST,
                "" + unit.unit_id, yymm);
        SendRequets(request, "post", false);
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        // Routes each reply to its handler by the call id given when the request was made.
        switch (result.getCallid()) {
            case REQUEST_UNIT_LIST:
                handleClasszoneUnitList(result);
                break;
            case REQUEST_ATTEND_STU_LIST:
                handleAttendStuList(result);
                break;
            case REQUEST_ATTEND_CLASS_CALENDAR_LIST:
                handleAttendClassCalendar(result);
                break;
        }
    }

    @Override
    public void onStopResult(int callid, Object tag) {
        // The loading dialog is dismissed whenever a request stops, whatever its outcome.
        DismissLoadDialog();
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);
        // The error layout is shown only when nothing is loaded yet, so data already on screen
        // stays after a failed refresh. Calendar failures get only the base handling.
        switch (result.getCallid()) {
            case REQUEST_UNIT_LIST:
                if (unitList == null || unitList.size() <= 0)
                    emptyLayout.setErrorType(EmptyLayout.TYPE_NETWORK_ERROR);
                break;
            case REQUEST_ATTEND_STU_LIST:
                if (list == null || list.size() <= 0)
                    emptyLayout.setErrorType(EmptyLayout.TYPE_NETWORK_ERROR);
                break;
        }
    }

    @Override
    public void onStartResult(int callid, Object tag) {
        switch (callid) {
            case REQUEST_UNIT_LIST:
                // The class-list request shows the dialog only while no classes are held. The
                // roster request always shows the dialog but hides the empty layout only when the
                // grid is empty.
                if (unitList == null || unitList.size() <= 0) {
                    emptyLayout.setErrorType(EmptyLayout.TYPE_HIDE_LAYOUT);
                    showLoadDialog("加载中...");
                }
                break;
            case REQUEST_ATTEND_STU_LIST:
                if (list == null || list.size() <= 0) {
                    emptyLayout.setErrorType(EmptyLayout.TYPE_HIDE_LAYOUT);
                }
                showLoadDialog("加载中...");
                break;
            case REQUEST_ATTEND_CLASS_CALENDAR_LIST:
                showLoadDialog("加载中...");
                break;
        }
    }

    private void handleClasszoneUnitList(HttpResultBase result) {
        YBT_UnitListResponse re = (YBT_UnitListResponse) result;
        // A reply counts only when _rc is "success" and resultCode is 1. Any other reply is
        // ignored without feedback.
        if ("success".equals(re.datas._rc) && 1 == re.datas.resultCode) {
            emptyLayout.setErrorType(EmptyLayout.TYPE_HIDE_LAYOUT);
            List<YBT_UnitListResponse.UnitList_Unit> l = re.datas.unitList;
            if (l != null && l.size() > 0) {
                // A non-empty list is stored locally, so later calls to initvalue and the class
                // picker read it without a network call.
                ClasszoneDbUtil.writeUnitList2Db(re.datas.unitList);
                main_layout.setVisibility(View.VISIBLE);
                class_title.setVisibility(View.VISIBLE);
                null_layout.setVisibility(View.GONE);
                right.setVisibility(View.VISIBLE);
                unitList.clear();
                unitList.addAll(l);
                // An existing selection is kept. Only when no class is selected yet does the first
                // one get picked and its roster loaded.
                if (unit == null) {
                    unit = unitList.get(0);
                    class_title.setText(unit.unit_name);
                    class_title.setVisibility(View.VISIBLE);
                    doAttenStuList();
                }
            } else {
                // An empty class list hides the roster and the statistics entry and shows the
                // no-class layout.
                right.setVisibility(View.GONE);
                null_layout.setVisibility(View.VISIBLE);
                main_layout.setVisibility(View.GONE);
                class_title.setVisibility(View.GONE);
            }
        }
    }

    private void handleAttendStuList(HttpResultBase result) {
        YBT_AttendStuListResult re = (YBT_AttendStuListResult) result;
        if ("success".equals(re.datas.get_rc()) && 1 == re.datas.getResultCode()) {
            emptyLayout.setErrorType(EmptyLayout.TYPE_HIDE_LAYOUT);
            initStuAttendValue(re.datas);
        }
    }

    private void handleAttendClassCalendar(HttpResultBase result) {
        YBT_AttendClassCalendarResult re = (YBT_AttendClassCalendarResult) result;
        if ("success".equals(re.datas.get_rc()) && 1 == re.datas.getResultCode()) {
            // When the popup is already open (after a month change), only its marked days are
            // refreshed. Otherwise this reply opens the popup.
            if (calendarWindow != null && calendarWindow.isShowing()) {
                kCalendar.setCalendarDaysBgColor(re.datas.getDatelist());
            } else
                showAttendClassCalendarPopupWindow(re.datas.getDatelist());
        }
    }

    /**
     * These BaseActivity hooks are left empty, and onCreate performs the setup directly.
     */
    @Override
    public void setContentView() {
    }

    @Override
    public void bindController() {
    }

    @Override
    public void setListener() {
    }

    @Override
    public void initDatas() {
    }

    @Override
    public void setDatas() {
    }

}
