/*
 * Shows one student's attendance for a month as a calendar, with that month's attendance and leave
 * day counts and a list of records for a selected day. initDatas reads the student and calendar
 * from the intent, draws a placeholder calendar and requests the month's calendar data. Successful
 * replies are routed by call id to mHandler. Message 2 rebuilds dateList and the calendar card,
 * then requests details for selectedDay. Message 3 refills attInfolist for the list adapter. The
 * month buttons change selectedMonth and refetch. A date click changes selectedDay and fetches
 * only that day's details.
 */
package cn.evrovik.teacher.attendance.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.attendance.adapter.AttRecordListAdapter;
import cn.evrovik.teacher.attendance.bean.AttendInfo;
import cn.evrovik.teacher.attendance.bean.Attendance;
import cn.evrovik.teacher.attendance.network.YBT_AttndCalendarRequest;
import cn.evrovik.teacher.attendance.network.YBT_AttndCalendarResult;
import cn.evrovik.teacher.attendance.network.YBT_AttndInfoRequest;
import cn.evrovik.teacher.attendance.network.YBT_AttndInfoResult;
import cn.evrovik.teacher.attendance.ui.CalendarCard;
import cn.evrovik.teacher.attendance.ui.CalendarViewAdapter;
import cn.evrovik.teacher.attendance.ui.CustomDate;
import cn.evrovik.teacher.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 个人出勤
 */
public class StuAttendanceActivity extends BaseActivity implements View.OnClickListener,CalendarCard.OnCellClickListener {

    private ImageButton preImgBtn, nextImgBtn;
    private CalendarCard[] mShowViews;
    private CalendarViewAdapter<CalendarCard> adapter;
    AttRecordListAdapter attAdapter;
    private RelativeLayout back_area;
    private TextView monthText, tv_title, tv_att_day_num, tv_leave_num;
    LinearLayout ll_calendar;
    private String stuid;
    private String stuname;
    private ListView att_listview;
    ScrollView mScrollView;
    private SildeDirection mDirection = SildeDirection.NO_SILDE;
    List<Attendance> att = new ArrayList<>();
    private List<CustomDate> dateList = new ArrayList<>();
    List<AttendInfo> attInfolist = new ArrayList<>();
    /**
     * Held as yyyyMMdd with no dashes, the same form clickDate builds and the form the handler
     * compares against each server date after stripping its dashes.
     */
    private String selectedDay = TimeUtil.getYYYY_MM_DD().replace("-","");  // 默认指定日期为当前

    /**
     * Replaced in initDatas by the month of the calendar passed in the intent.
     */
    private String selectedMonth = TimeUtil.getYearMonth();    // 默认指定月份为当前

    /**
     * Call ids are matched in onSuccessResult; the handler's message codes 2 and 3 are a separate
     * numbering.
     */
    private static final int CALLID_ATTNDCALENDAR = 1;  // 获取出勤月历
    private static final int CALLID_ATTNDCALEINFO = 3;  // 获取日考勤详情

    enum SildeDirection {
        RIGHT, LEFT, NO_SILDE;
    }
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_attendance);
    }

    @Override
    public void bindController() {
        preImgBtn = (ImageButton) findViewById(R.id.btnPreMonth);
        nextImgBtn = (ImageButton) findViewById(R.id.btnNextMonth);
        monthText = (TextView) findViewById(R.id.tvCurrentMonth);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_calendar = (LinearLayout) findViewById(R.id.ll_calendar);
        back_area = (RelativeLayout) findViewById(R.id.back_area);
        att_listview = (ListView) findViewById(R.id.att_listview);
        tv_att_day_num = (TextView) findViewById(R.id.tv_att_day_num);
        tv_leave_num = (TextView) findViewById(R.id.tv_leave_num);
        mScrollView = (ScrollView)findViewById(R.id.mScrollView);

    }

    @Override
    public void setListener() {
        preImgBtn.setOnClickListener(this);
        nextImgBtn.setOnClickListener(this);
        back_area.setOnClickListener(this);
    }

    @Override
    public void initDatas() {
        // stuid goes into every calendar and day-detail request this screen sends.
        stuid = getIntent().getStringExtra("stuid");
        stuname = getIntent().getStringExtra("stuname");
        Calendar calendar = (Calendar) getIntent().getSerializableExtra("calendar");

        // The month to fetch comes from the intent's calendar, not from today.
        selectedMonth = TimeUtil.getTimeFormt(calendar,TimeUtil.YYYYMM_FORMAT3);

        tv_title.setText(stuname);
        mScrollView.setFillViewport(true);
        // Builds one placeholder entry per day from 1 up to the calendar's day of month. A
        // calendar on the 10th gives days 1 to 10. The server reply replaces these entries.
        for (int i=0;i<calendar.get(Calendar.DAY_OF_MONTH);i++){
            CustomDate c = new CustomDate();
            c.year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so 1 is added to store months as 1 to 12.
            c.month = calendar.get(Calendar.MONTH) + 1;
            c.day = i+1;
            c.isCheckCard = 0;
            c.selected = 0;
            dateList.add(c);
        }
        // The activity is passed both as context and as the cell click listener, which routes taps
        // to clickDate and month changes to changeDate.
        CalendarCard view = new CalendarCard(StuAttendanceActivity.this,StuAttendanceActivity.this,dateList);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        ll_calendar.addView(view);
        attAdapter = new AttRecordListAdapter(StuAttendanceActivity.this,attInfolist);
        att_listview.setAdapter(attAdapter);

        // First fetch; the day-detail request follows only after this reply arrives.
        initAttendanceDatas();
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnPreMonth:
                // selectedDay is left unchanged, so after the new month loads, the detail list
                // still shows the previously selected day.
                selectedMonth = TimeUtil.getLastMonth(selectedMonth);
                initAttendanceDatas();
                break;
            case R.id.btnNextMonth:
                selectedMonth = TimeUtil.getNestMonth(selectedMonth);
                initAttendanceDatas();
                break;
            case R.id.back_area:
                finish();
                break;
        }
    }

    @Override
    public void onStartResult(int callid, Object tag) {
        super.onStartResult(callid, tag);
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        super.onSuccessResult(result);
        // Replies whose resultCode is not 1 are dropped, leaving the screen as it was.
        if (result.getCallid() == CALLID_ATTNDCALENDAR){
            YBT_AttndCalendarResult response = (YBT_AttndCalendarResult) result;
            if (response.datas.resultCode == 1){
                Message msg = Message.obtain();
                msg.what = 2;
                // The reply's data is handed to mHandler, which does all view updates.
                msg.obj = response.datas;
                mHandler.sendMessage(msg);
            }
        }else if (result.getCallid() == CALLID_ATTNDCALEINFO){
            YBT_AttndInfoResult response = (YBT_AttndInfoResult)result;
            if (response.datas.resultCode == 1){
                Message msg = Message.obtain();
                msg.what = 3;
                msg.obj = response.datas;
                mHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);
        if (result.getCallid() == CALLID_ATTNDCALENDAR){

        }
    }

    // 获取出勤月历列表
    private void initAttendanceDatas(){
        // Asks for the calendar of selectedMonth; the reply comes back through onSuccessResult
        // with CALLID_ATTNDCALENDAR.
        YBT_AttndCalendarRequest request = new YBT_AttndCalendarRequest(CALLID_ATTNDCALENDAR,stuid,selectedMonth);
        SendRequets(request,"post",false);
    }

    /**
     * Created with no Looper argument, so it binds to the thread that constructs the activity, and
     * handleMessage runs there.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 2:
                    YBT_AttndCalendarResult.YBT_AttendanceDatas datas = (YBT_AttndCalendarResult.YBT_AttendanceDatas)msg.obj;
                    // dateList is emptied and refilled from the reply, so placeholder entries
                    // disappear.
                    dateList.clear();
                    int attDays = 0, attNoDays = 0, attLeaveDays = 0;
                    for (int i=0;i<datas.datelist.size();i++){
                        String item = datas.datelist.get(i).createdate;
                        CustomDate c = new CustomDate();
                        String [] time = item.split("-");
                        // Dates that do not split into exactly three dash-separated parts are
                        // skipped and not shown.
                        if (time != null && time.length == 3){
                            c.year = Integer.parseInt(time[0]);
                            c.month = Integer.parseInt(time[1]);
                            c.day = Integer.parseInt(time[2]);
                            // A date is marked selected only when its digits match selectedDay
                            // exactly, so zero padding must agree on both sides.
                            if (selectedDay.equals(item.replace("-",""))) {
                                c.selected = 1;
                            } else {
                                c.selected = 0;;
                            }
                            // Status "0" counts as absent, "1" as attended and "2" as leave. Any
                            // other status leaves isCheckCard unset and is counted nowhere, but
                            // the date is still added.
                            if ("0".equals(datas.datelist.get(i).STATUS)){
                                c.isCheckCard = 0;
                                attNoDays++;
                            }else if ("1".equals(datas.datelist.get(i).STATUS)){
                                c.isCheckCard = 1;
                                attDays++;
                            }else if ("2".equals(datas.datelist.get(i).STATUS)){
                                c.isCheckCard = 2;
                               attLeaveDays++;
                            }
                            dateList.add(c);
                        }
                    }
                    // The labels are set once after the loop with the final totals, so an empty
                    // list shows zero.
                    tv_att_day_num.setText(""+attDays+"天");
                    tv_leave_num.setText(""+attLeaveDays+"天");

                    CalendarCard view = new CalendarCard(StuAttendanceActivity.this,StuAttendanceActivity.this,dateList);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    view.setLayoutParams(layoutParams);
                    // The old card is removed first so the container holds only the new one.
                    ll_calendar.removeAllViews();
                    ll_calendar.addView(view);

                    // 获取考勤日记录
                    YBT_AttndInfoRequest request = new YBT_AttndInfoRequest(CALLID_ATTNDCALEINFO, stuid, selectedDay);
                    // Requested after every month reload so the detail list follows the current
                    // selectedDay.
                    SendRequets(request,"post",false);
                    break;
                case 3:
                    YBT_AttndInfoResult.YBT_AttendInfo datas1 = (YBT_AttndInfoResult.YBT_AttendInfo)msg.obj;
                    // Both parts of the reply are put into the one list the adapter was built
                    // with.
                    attInfolist.clear();
                    if (datas1.studetaillist.size() > 0){
                        attInfolist.addAll(datas1.studetaillist);
                    }
                    if (datas1.stuleavedetail.size() > 0){
                        attInfolist.addAll(datas1.stuleavedetail);

                        // Sorting runs only when leave records are present, using AttendInfo's own
                        // ordering. Attendance records alone keep the server's order.
                        Collections.sort(attInfolist);

                    }

                    // The adapter reads attInfolist directly, so this refresh shows the new
                    // contents.
                    attAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public void clickDate(CustomDate date) {
        String month = "";
        // Month and day are padded to two digits so selectedDay matches the dash-stripped server
        // dates. Month 3 and day 5 give "03" and "05" after the year.
        if (date.month < 10){
            month = "0" + date.month;
        }else{
            month = String.valueOf(date.month);
        }
        String day = "";
        if (date.day < 10){
            day = "0"+date.day;
        }else{
            day = String.valueOf(date.day);
        }
        selectedDay = date.year + month + day;

        CalendarCard view = new CalendarCard(StuAttendanceActivity.this,StuAttendanceActivity.this,dateList);
        for (int i=0;i<dateList.size();i++){
            CustomDate c = dateList.get(i);
            // Entries equal to the clicked date are marked selected and all others cleared, so the
            // next card built from dateList highlights the new day.
            if (date.equals(c)){
                c.selected = 1;
            }else{
                c.selected = 0;
            }
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        ll_calendar.removeAllViews();
        ll_calendar.addView(view);

        // Only the day's details are fetched; the month calendar is not requested again.
        YBT_AttndInfoRequest request = new YBT_AttndInfoRequest(CALLID_ATTNDCALEINFO, stuid, selectedDay);
        SendRequets(request,"post",false);
    }

    @Override
    public void changeDate(CustomDate date) {
        // Called by CalendarCard to show the card's year and month, for example 3 gives the year
        // followed by "年3月".
        monthText.setText(date.year + "年" + date.month + "月");
    }
}
