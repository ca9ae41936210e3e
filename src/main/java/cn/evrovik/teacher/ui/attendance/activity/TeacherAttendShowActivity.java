/*
 * Shows a teacher's attendance for one school: a month calendar that marks each day's check-in
 * status and, below it, the leave and check-in records of the selected day. Loading runs as a
 * chain. initDatas asks for the school list; the school result picks the first school, sets orgId
 * and requests the calendar for selectedMonth; each calendar result then requests the detail for
 * selectedDay. Network results arrive in onSuccessResult, which forwards each payload by call id
 * to mHandler, where the calendar and the list are rebuilt. The school popup, the month buttons,
 * calendar taps and the leave screen each change orgId, selectedMonth or selectedDay and then
 * re-enter this chain.
 */
package cn.evrovik.teacher.ui.attendance.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.bean.PhoneBookSchoolBean;
import cn.evrovik.teacher.ui.attendance.adapter.SchoolPopupAdapter;
import cn.evrovik.teacher.ui.attendance.adapter.TchAttendInfoAdapter;
import cn.evrovik.teacher.ui.attendance.bean.TchAttendDetail;
import cn.evrovik.teacher.ui.attendance.network.YBT_AttendTeacherSchoolRequest;
import cn.evrovik.teacher.ui.attendance.network.YBT_AttendTeacherSchoolResult;
import cn.evrovik.teacher.ui.attendance.network.YBT_AttndCalendarResult;
import cn.evrovik.teacher.ui.attendance.network.YBT_AttndTchCalendarRequest;
import cn.evrovik.teacher.ui.attendance.network.YBT_AttndTchInfoRequest;
import cn.evrovik.teacher.ui.attendance.network.YBT_AttndTchInfoResult;
import cn.evrovik.teacher.ui.attendance.ui.CalendarCard;
import cn.evrovik.teacher.ui.attendance.ui.CustomDate;
import cn.evrovik.teacher.ui.attendance.ui.DateUtil;
import cn.evrovik.teacher.ui.image.previewimage.ImagePreviewActivity;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.ui.user.network.YBT_GetMyInfoRequest;
import cn.evrovik.teacher.ui.user.network.YBT_GetMyInfoResult;
import cn.evrovik.teacher.util.ItemEmptyUtil;
import cn.evrovik.teacher.util.TimeUtil;
import cn.seldevex.commonlib.view.popupwindow.Solve7PopupWindow;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity implements the click, calendar-cell and image-tap callbacks itself, so all of them
 * work directly on its selection fields.
 */
public class TeacherAttendShowActivity extends BaseActivity implements View.OnClickListener, CalendarCard.OnCellClickListener, TchAttendInfoAdapter.IAttendDetailClick {

    /**
     * Call ids for the requests. GET_SCHOOL, CALLID_ATTNDCALENDAR and GET_ATTEND_DETAIL also serve
     * as mHandler message codes, so each response is routed back under the same number.
     */
    private static final int GETMYINFO = 0;
    private static final int GET_SCHOOL = 1;
    private static final int CALLID_ATTNDCALENDAR = 2;
    private static final int GET_ATTEND_DETAIL = 3;
    /**
     * Request code for TeacherLeaveActivity; onActivityResult reacts only when this code comes
     * back together with result code 200.
     */
    public final int requestCode = 100;
    private RelativeLayout back;
    private ImageButton backBtn;
    private TextView teacherName;
    private TextView rightLeave;
    private NestedScrollView mScrollView;
    /**
     * Selected school id. It stays null until the school list arrives or a school is picked, and
     * it is sent with every calendar request, every detail request and the leave screen intent.
     */
    private String orgId = null;
    private TextView chooseSchool;
    private TextView monthText;
    ListView chooseLv;
    View chooseView;
    Solve7PopupWindow chooseWindow;
    private LinearLayout ll_calendar;
    private RecyclerView att_listview;
    TchAttendInfoAdapter attAdapter;
    private int position = 0;
    /**
     * Schools returned by the server. It is refilled only when the response is non-empty, and its
     * first entry becomes the default school.
     */
    private List<PhoneBookSchoolBean> schoolList = new ArrayList<PhoneBookSchoolBean>();
    /**
     * Parsed profile from the GETMYINFO response; only its teacher name is read.
     */
    YBT_GetMyInfoResult.MessageResultClass item = null;

    /**
     * Month whose calendar is requested. The previous and next buttons move it one step at a time
     * through TimeUtil.
     */
    private String selectedMonth = TimeUtil.getYearMonth();
    private ImageButton preImgBtn;
    private ImageButton nextImgBtn;
    /**
     * Days drawn by CalendarCard. It starts as a placeholder for the current month and is then
     * replaced by the server's days, with selected and isCheckCard carrying the highlight and the
     * status.
     */
    private List<CustomDate> dateList = new ArrayList<>();
    /**
     * Selected day as digits only, because the dashes are stripped. It is compared with
     * dash-stripped server dates and sent with detail requests.
     */
    private String selectedDay = TimeUtil.getYYYY_MM_DD().replace("-","");
    /**
     * Rows for the detail list given to attAdapter; leave rows are placed before check-in rows.
     */
    List<MultiItemEntity> attInfolist = new ArrayList<>();



    @Override
    public void setContentView() {
        setContentView(R.layout.activity_function_teacher_attend);
    }
    @Override
    public void bindController() {
        back = (RelativeLayout) this.findViewById(R.id.teacher_attend_show_title_bar);
        backBtn = (ImageButton) this.findViewById(R.id.stu_attend_show_btn_back);
        teacherName = (TextView) this.findViewById(R.id.teacher_attend_name_title);
        rightLeave = (TextView) this.findViewById(R.id.teacher_attend_show_right);
        mScrollView = (NestedScrollView) this.findViewById(R.id.mScrollView);
        chooseSchool = (TextView) this.findViewById(R.id.attend_school_name);
        // The popup content is inflated once and reused by every popup window built in
        // showChooseSchoolPopupWindow; chooseLv lives inside it.
        chooseLv = (ListView) (chooseView = LayoutInflater.from(activity).inflate(R.layout.popup_classzone_title_name, null)).findViewById(R.id.popup_classzone_classlv);
        preImgBtn = (ImageButton) findViewById(R.id.btnPreMonth);
        nextImgBtn = (ImageButton) findViewById(R.id.btnNextMonth);
        monthText = (TextView) findViewById(R.id.tvCurrentMonth);
        ll_calendar = (LinearLayout) this.findViewById(R.id.ll_calendar);
        att_listview = (RecyclerView) this.findViewById(R.id.att_recycler);
    }

    @Override
    public void setListener() {
        backBtn.setOnClickListener(this);
        back.setOnClickListener(this);
        rightLeave.setOnClickListener(this);
        chooseSchool.setOnClickListener(this);
        // Picking a school switches orgId, updates the label and reloads the calendar, which in
        // turn reloads the day's detail.
        chooseLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                PhoneBookSchoolBean classItem = (PhoneBookSchoolBean) ((ListView) parent).getItemAtPosition(position);
                orgId = classItem.orgId;
                chooseSchool.setText(classItem.orgName);
                initAttendanceDatas();
                chooseWindow.dismiss();
            }
        });
        // Tapping the popup backdrop closes it and leaves chooseWindow null, so the next open
        // builds a new window.
        chooseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseWindow.dismiss();
                chooseWindow = null;
            }
        });

        preImgBtn.setOnClickListener(this);
        nextImgBtn.setOnClickListener(this);
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void initDatas() {
        // 查询数据库获取我的信息
        if(SharePreTableUtil.selectSharePr(getApplicationContext(),"ME_TEACHERNAME") != null){
            teacherName.setText(SharePreTableUtil.selectSharePr(getApplicationContext(),"ME_TEACHERNAME") + "老师");
        }else{
            YBT_GetMyInfoRequest getMyInfoRequest = new YBT_GetMyInfoRequest(GETMYINFO);
            SendRequets(getMyInfoRequest, "post", false);
        }
        // Lets the scroll content stretch to the viewport height, so a short list still fills the
        // screen.
        mScrollView.setFillViewport(true);
        int year = DateUtil.getYear();
		int month  = DateUtil.getMonth();
		int monthDay = DateUtil.getCurrentMonthDay();
        // Placeholder calendar with one entry per day of the current month, none selected and all
        // with status 0, so the grid appears before the server answers.
        for(int i = 0; i < monthDay; i ++){
            CustomDate date = new CustomDate();
            date.year = year;
            date.month = month;
            date.day = i + 1;
            date.isCheckCard = 0;
            date.selected = 0;
            dateList.add(date);
        }
        CalendarCard card = new CalendarCard(this, this, dateList);
        card.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_calendar.addView(card);

        // The adapter is built on attInfolist, which the handler later refills before notifying.
        // The empty view shows while the list has no rows.
        attAdapter = new TchAttendInfoAdapter(attInfolist, this);
        att_listview.setLayoutManager(new LinearLayoutManager(activity));
        attAdapter.setEmptyView(ItemEmptyUtil.initEmptyView(activity, R.drawable.attendance_empty_crad_info_bg));
        att_listview.setAdapter(attAdapter);

        // Starts the load chain. The calendar is not requested here because orgId is unknown until
        // the schools arrive.
        YBT_AttendTeacherSchoolRequest schoolRequest = new YBT_AttendTeacherSchoolRequest(GET_SCHOOL);
        SendRequets(schoolRequest, "post",false);

    }

    /**
     * 获取所选月份的考勤日历
     */
    private void initAttendanceDatas() {
        // Requests the calendar of selectedMonth for orgId. Its result rebuilds dateList and then
        // triggers the detail request for selectedDay.
        YBT_AttndTchCalendarRequest calendarRequest = new YBT_AttndTchCalendarRequest(CALLID_ATTNDCALENDAR, orgId, selectedMonth);
        SendRequets(calendarRequest, "post",false);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.teacher_attend_show_title_bar:
                finish();
                break;
            case R.id.stu_attend_show_btn_back:
                finish();
                break;
            // Opens the leave screen for the current school; its result is handled in
            // onActivityResult.
            case R.id.teacher_attend_show_right:
                Intent intent = new Intent(getApplicationContext(),TeacherLeaveActivity.class);
                intent.putExtra("orgId", orgId);
                startActivityForResult(intent, requestCode);
                break;
            case R.id.attend_school_name:
                // The popup is offered only once at least one school has loaded.
                if(schoolList != null && schoolList.size() > 0){
                    showChooseSchoolPopupWindow(schoolList);
                }
                break;
            // Only the month changes. selectedDay is left as it was, so the detail fetched after
            // the reload is still for the previously chosen day.
            case R.id.btnPreMonth:
                selectedMonth = TimeUtil.getLastMonth(selectedMonth);
                initAttendanceDatas();
                break;
            case R.id.btnNextMonth:
                selectedMonth = TimeUtil.getNestMonth(selectedMonth);
                initAttendanceDatas();
                break;
        }
    }


    private void showChooseSchoolPopupWindow(List<PhoneBookSchoolBean> schoolList) {
        // An open window is closed first, so two popups are never stacked over the shared
        // chooseView.
        if (chooseWindow != null && chooseWindow.isShowing()) {
            chooseWindow.dismiss();
            chooseWindow = null;
        }
        chooseWindow = new Solve7PopupWindow(chooseView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        chooseWindow.setFocusable(true);
        chooseWindow.setBackgroundDrawable(new BitmapDrawable());
        chooseWindow.showAsDropDown(chooseSchool, 0, 0);
        SchoolPopupAdapter classZoneAdapter = new SchoolPopupAdapter(activity, schoolList);
        // The adapter is rebuilt on each open and given the current orgId.
        classZoneAdapter.setOrgId(orgId);
        chooseLv.setAdapter(classZoneAdapter);

    }
    @Override
    public void onSuccessResult(HttpResultBase results) {

        // Results are routed by call id. Each branch acts only on a result code of 1, which is a
        // string for GETMYINFO and an int elsewhere; the three attendance branches hand their
        // payload to mHandler.
        if (results.getCallid() == GETMYINFO) {
            if (results.content == null) {
                return;
            } else {
                YBT_GetMyInfoResult result = (YBT_GetMyInfoResult) results;
                if ("1".equals(result.messageresult.resultCode)) {
                    // The content is parsed again with Gson into the inner message class. The name
                    // is stored only when present, and the label is then read back from storage.
                    item = new Gson().fromJson(results.content, YBT_GetMyInfoResult.MessageResultClass.class);
                    // 将获取到的个人信息存入数据库
                    if(item != null && item.data != null && item.data.teacherName != null){
                       SharePreTableUtil.insertSharePre(getApplicationContext(),"ME_TEACHERNAME",item.data.teacherName);
                    }
                    teacherName.setText(SharePreTableUtil.selectSharePr(getApplicationContext(),"ME_TEACHERNAME") + "老师");
                }
            }

        } else if(results.getCallid() == GET_SCHOOL){
            YBT_AttendTeacherSchoolResult result = (YBT_AttendTeacherSchoolResult) results;
            if(result.datas.resultCode == 1){
                if(result.datas.data != null && result.datas.data.size() > 0){
                    schoolList.clear();
                    schoolList.addAll(result.datas.data);
                    // Only a signal is sent; the handler reads schoolList directly.
                    mHandler.obtainMessage(GET_SCHOOL).sendToTarget();
                }
            }

        } else if(results.getCallid() == CALLID_ATTNDCALENDAR){
            YBT_AttndCalendarResult result = (YBT_AttndCalendarResult) results;
            if(result.datas.resultCode == 1){
                Message msg = Message.obtain();
                msg.what = CALLID_ATTNDCALENDAR;
                msg.obj = result.datas;
                mHandler.sendMessage(msg);
            }
        } else if(results.getCallid() == GET_ATTEND_DETAIL){
            YBT_AttndTchInfoResult result = (YBT_AttndTchInfoResult) results;
            if(result.datas.resultCode == 1){
                Message msg = Message.obtain();
                msg.what = GET_ATTEND_DETAIL;
                msg.obj = result.datas;
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * A Handler created without a looper binds to the thread that builds the activity, which is
     * the main thread, so every view change below runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case GET_SCHOOL:
                    // The first school is chosen by default and replaces any earlier choice each
                    // time the list arrives.
                    orgId = schoolList.get(0).orgId;
                    chooseSchool.setText(schoolList.get(0).orgName);
                    initAttendanceDatas();
                    break;
                case CALLID_ATTNDCALENDAR:
                    YBT_AttndCalendarResult.YBT_AttendanceDatas msgObj = (YBT_AttndCalendarResult.YBT_AttendanceDatas) msg.obj;
                    // The placeholder days are discarded; from here on only dates sent by the
                    // server are shown.
                    dateList.clear();
                    for(int i = 0; i < msgObj.data.size(); i++){
                        String selectDay = msgObj.data.get(i).getCreatedate();
                        CustomDate detailDay = new CustomDate();
                        String[] split = selectDay.split("-");
                        // A date must split into exactly three dash-separated parts or it is
                        // skipped, and non-numeric parts make parseInt throw. Example: parts Y, 03
                        // and 05 give month 3 and day 5, and that day is marked selected when
                        // selectedDay equals Y0305.
                        if(split != null && split.length == 3){
                        detailDay.year = Integer.parseInt(split[0]); detailDay.month = Integer.parseInt(split[1]); detailDay.day = Integer.parseInt(split[2]);
                            if(selectedDay.equals(selectDay.replace("-",""))){
                                detailDay.selected = 1;
                            }else{
                                detailDay.selected = 0;
                            }
                            // Statuses 0, 1 and 2 are copied to isCheckCard. Any other status
                            // leaves the value set when the CustomDate was created.
                            if(msgObj.data.get(i).getStatus() == 0){
                                detailDay.isCheckCard = 0;
                            }else if(msgObj.data.get(i).getStatus() == 1){
                                detailDay.isCheckCard = 1;
                            }else if(msgObj.data.get(i).getStatus() == 2){
                                detailDay.isCheckCard = 2;
                            }
                            dateList.add(detailDay);
                        }
                    }
                    // A fresh CalendarCard replaces the old view rather than updating it in place.
                    CalendarCard card = new CalendarCard(TeacherAttendShowActivity.this, TeacherAttendShowActivity.this, dateList);
                    card.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    ll_calendar.removeAllViews();
                    ll_calendar.addView(card);
                        // 获取当天点到信息
                    YBT_AttndTchInfoRequest getInfoReq = new YBT_AttndTchInfoRequest(GET_ATTEND_DETAIL, orgId, selectedDay);
                    SendRequets(getInfoReq, "post",false);
                    break;
                case GET_ATTEND_DETAIL:
                    YBT_AttndTchInfoResult.YBT_AttendInfo data = (YBT_AttndTchInfoResult.YBT_AttendInfo) msg.obj;
                    attInfolist.clear();
                    List<TchAttendDetail> tchdetaillist = data.getData().getTchdetaillist();
                    List<TchAttendDetail> tchleavedetail = data.getData().getTchleavedetail();
                    // Leave records go first, then check-ins. Each is tagged with its type for the
                    // multi-type adapter.
                    if(tchleavedetail != null && tchleavedetail.size() > 0){
                        for(TchAttendDetail leaveItem : tchleavedetail){
                            leaveItem.setType(TchAttendDetail.TYPE_LEAVE);
                            attInfolist.add(leaveItem);
                        }
                    }
                    if(tchdetaillist != null && tchdetaillist.size() > 0){
                        for(TchAttendDetail checkCard : tchdetaillist){
                            checkCard.setType(TchAttendDetail.TYPE_POSS);
                            attInfolist.add(checkCard);
                        }
                    }
                    attAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };


    @Override
    public void clickDate(CustomDate date) {
        // Builds selectedDay as the year followed by a two-digit month and day. Month 3 and day 5
        // give 03 and 05, which matches the dash-stripped server dates.
        String paddedMonth = "";
        String paddedDay = "";
        if(date.month < 10){
            paddedMonth = "0" + date.month;
        }else{
            paddedMonth = String.valueOf(date.month);
        }
        if(date.day < 10){
            paddedDay = "0" + date.day;
        }else{
            paddedDay = String.valueOf(date.day);
        }
        selectedDay = date.year + paddedMonth + paddedDay;
        CalendarCard card = new CalendarCard(this, this, dateList);
        if(dateList != null && dateList.size() > 0){
            // Marks the tapped date as selected and clears the rest, as judged by
            // CustomDate.equals.
            for(int i =0; i < dateList.size(); i++){
                CustomDate day = dateList.get(i);
                if(date.equals(day)){
                    day.selected = 1;
                }else{
                    day.selected = 0;
                }
            }
        }
        card.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_calendar.removeAllViews();
        ll_calendar.addView(card);
        // 获取当天点到信息
        YBT_AttndTchInfoRequest getInfoReq = new YBT_AttndTchInfoRequest(GET_ATTEND_DETAIL, orgId, selectedDay);
        SendRequets(getInfoReq, "post",false);
    }

    @Override
    public void changeDate(CustomDate date) {
        // The header shows the year and month without zero padding; month 3 appears as 3月.
        monthText.setText(date.year + "年" + date.month + "月");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the leave screen returns 200 with a non-empty resultMsg. The message
        // is shown first, then the calendar and the detail are fetched again.
        if (requestCode == this.requestCode && resultCode == 200) {
            if (data != null) {
                String resultMsg = data.getStringExtra("resultMsg");
                if (resultMsg != null && !resultMsg.equals("")) {
                    alertCommonText(resultMsg);
                    initAttendanceDatas();
                }
            }

        }
    }

    @Override
    public void attendDetailCallback(String fileId, String filePath) {
        // Wraps the tapped image in a one-element list, the form ImagePreviewActivity takes, and
        // passes an empty CREATE_ID.
        List<FileBean> fileBeanList = new ArrayList<>();
        FileBean fb = new FileBean();
        fb.setFileId(fileId);
        fb.setPath(filePath);
        fileBeanList.add(fb);
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra(ImagePreviewActivity.IMAGE_LIST, (ArrayList<FileBean>) fileBeanList);
        intent.putExtra(ImagePreviewActivity.CREATE_ID, "");
        startActivity(intent);
    }
}
