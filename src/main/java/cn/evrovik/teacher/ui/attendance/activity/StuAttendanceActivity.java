/*
 * Shows one student's attendance for a month as a calendar, with the records for one chosen day
 * listed below it. initAttendanceDatas asks for the month's calendar. A successful reply reaches
 * mHandler as message 2, which rebuilds dateList and the calendar card, fills the day totals and
 * then asks for the selected day's details. That reply comes back as message 3 and fills the list
 * behind attAdapter. The month buttons move selectedMonth and restart the chain, and tapping a day
 * sets selectedDay and fetches only its details; dateList, selectedDay and selectedMonth are the
 * state these steps share.
 */
package cn.evrovik.teacher.ui.attendance.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.constans.AdapterItemNormal;
import cn.evrovik.teacher.ui.attendance.adapter.StuAttendInfoAdapter;
import cn.evrovik.teacher.ui.attendance.bean.Attendance;
import cn.evrovik.teacher.ui.attendance.bean.StuAttendDetail;
import cn.evrovik.teacher.ui.attendance.bean.StuAttendDetailResult;
import cn.evrovik.teacher.ui.attendance.network.YBT_AttndCalendarRequest;
import cn.evrovik.teacher.ui.attendance.network.YBT_AttndCalendarResult;
import cn.evrovik.teacher.ui.attendance.network.YBT_AttndInfoRequest;
import cn.evrovik.teacher.ui.attendance.network.YBT_AttndInfoResult;
import cn.evrovik.teacher.ui.attendance.ui.CalendarCard;
import cn.evrovik.teacher.ui.attendance.ui.CalendarViewAdapter;
import cn.evrovik.teacher.ui.attendance.ui.CustomDate;
import cn.evrovik.teacher.ui.image.previewimage.ImagePreviewActivity;
import cn.evrovik.teacher.util.ItemEmptyUtil;
import cn.evrovik.teacher.util.TimeUtil;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StuAttendanceActivity extends BaseActivity implements View.OnClickListener,CalendarCard.OnCellClickListener, StuAttendInfoAdapter.IAttendDetailClick {

    /**
     * Call ids that tell the replies apart in onSuccessResult; the handler's message codes 2 and 3
     * are separate numbers, and 3 only happens to equal the detail call id.
     */
    private static final int CALLID_ATTNDCALENDAR = 1;
    private static final int CALLID_ATTNDCALEINFO = 3;

    enum SildeDirection {RIGHT, LEFT, NO_SILDE;}

    private SildeDirection mDirection = SildeDirection.NO_SILDE;

    TextView tv_title;
    LinearLayout ll_calendar;
    private ImageButton preImgBtn, nextImgBtn;
    private TextView tv_att_day_num,tv_leave_num;
    private RelativeLayout back_area;
    private RecyclerView att_listview;
    private TextView monthText;// 顶部年份和月份
    List<Attendance> att = new ArrayList<>();
    private CalendarCard[] mShowViews;
    private CalendarViewAdapter<CalendarCard> adapter;
    private List<CustomDate> dateList = new ArrayList<>();
    private String stuid;
    private String stuname;
    StuAttendInfoAdapter attAdapter;
    List<MultiItemEntity> attInfolist= new ArrayList<>();
    /**
     * Starts as today's date with every dash removed; clickDate later writes it as yyyyMMdd, and
     * message 2 compares it with each reply date stripped of dashes in the same way.
     */
    private String selectedDay = TimeUtil.getYYYY_MM_DD().replace("-","");
    /**
     * Replaced in initDatas from the calendar in the intent, then moved one month at a time by the
     * month buttons.
     */
    private String selectedMonth = TimeUtil.getYearMonth();
    NestedScrollView mScrollView;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_attendance);
    }

    @Override
    public void bindController() {
        preImgBtn = (ImageButton) this.findViewById(R.id.btnPreMonth);
        nextImgBtn = (ImageButton) this.findViewById(R.id.btnNextMonth);
        monthText = (TextView) this.findViewById(R.id.tvCurrentMonth);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        ll_calendar = (LinearLayout) this.findViewById(R.id.ll_calendar);
        back_area = (RelativeLayout) this.findViewById(R.id.back_area);
        att_listview = (RecyclerView) this.findViewById(R.id.att_recycler);
        tv_att_day_num = (TextView) this.findViewById(R.id.tv_att_day_num);
        tv_leave_num = (TextView) this.findViewById(R.id.tv_leave_num);
        mScrollView = (NestedScrollView) this.findViewById(R.id.mScrollView);
    }

    @Override
    public void setListener() {
        preImgBtn.setOnClickListener(this);
        nextImgBtn.setOnClickListener(this);
        back_area.setOnClickListener(this);
    }

    @Override
    public void initDatas() {
        // The caller must supply the stuid, stuname and calendar extras; the calendar is used
        // without a check, so a missing one throws a NullPointerException below.
        stuid = getIntent().getStringExtra("stuid");
        stuname = getIntent().getStringExtra("stuname");
        Calendar calendar = (Calendar) getIntent().getSerializableExtra("calendar");
        selectedMonth = TimeUtil.getTimeFormt(calendar,TimeUtil.YYYYMM_FORMAT3);
        tv_title.setText(stuname);
        mScrollView.setFillViewport(true);

        // Builds a placeholder card before any reply arrives, with one entry for each day from 1
        // up to the intent calendar's day of month; for example, day 12 gives days 1 to 12, all
        // unselected and with isCheckCard 0, and the first message 2 clears them.
        for(int i=0;i<calendar.get(Calendar.DAY_OF_MONTH);i++){
            CustomDate date = new CustomDate();
            date.year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, CustomDate months are 1-based
            date.month = calendar.get(Calendar.MONTH) + 1;
            date.day = i+1;
            date.isCheckCard = 0;
            date.selected = 0;
            dateList.add(date);
        }
        CalendarCard card = new CalendarCard(this, this, dateList);
        card.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_calendar.addView(card);

        att_listview.setLayoutManager(new LinearLayoutManager(activity));
        attAdapter = new StuAttendInfoAdapter(attInfolist,this);
        // Shown in place of rows while attInfolist is empty, which includes the time before the
        // first detail reply.
        attAdapter.setEmptyView(ItemEmptyUtil.initEmptyView(activity,R.drawable.attendance_empty_crad_bg));
        att_listview.setAdapter(attAdapter);

        // Starts the request chain: calendar first, then the day details from the handler.
        initAttendanceDatas();
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPreMonth:
                // Each month change fetches the calendar again, and its handler fetches details
                // for selectedDay, which a month change leaves as it was.
                selectedMonth = TimeUtil.getLastMonth(selectedMonth);
                initAttendanceDatas();
                break;
            case R.id.btnNextMonth:
                selectedMonth = TimeUtil.getNestMonth(selectedMonth);
                initAttendanceDatas();
                break;
            case R.id.back_area:
                finish();;
                break;

            default:
                break;
        }
    }


    @Override
    public void onStartResult(int callId, Object result) {
        super.onStartResult(callId, result);

    }

    @Override
    public void onSuccessResult(HttpResultBase resultBase) {
        super.onSuccessResult(resultBase);
        // Only replies with resultCode 1 are passed on, so a failed reply leaves the calendar and
        // list as they were.
        if(resultBase.getCallid() == CALLID_ATTNDCALENDAR){
            YBT_AttndCalendarResult result = (YBT_AttndCalendarResult) resultBase;
            if(result.datas.resultCode == 1){
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = result.datas;
                mHandler.sendMessage(msg);
            }

        }else if(resultBase.getCallid() == CALLID_ATTNDCALEINFO){
            YBT_AttndInfoResult result = (YBT_AttndInfoResult) resultBase;
            if(result.datas.resultCode == 1){
                Message msg = Message.obtain();
                msg.what = 3;
                msg.obj = result.datas;
                mHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onFailResult(HttpResultBase resultBase) {
        super.onFailResult(resultBase);
        resultBase.getCallid();
    }



    /**
     * Posts the calendar request for the current student and selectedMonth; its reply returns
     * through onSuccessResult with CALLID_ATTNDCALENDAR.
     */
    private void initAttendanceDatas(){
        YBT_AttndCalendarRequest request = new YBT_AttndCalendarRequest(CALLID_ATTNDCALENDAR, stuid,selectedMonth);
        SendRequets(request, "post",false);
    }


    /**
     * Built with no looper argument, so it runs on the thread that constructs the activity, and
     * the view updates in handleMessage happen there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    int att_num = 0;
                    int leave_num = 0;
                    YBT_AttndCalendarResult.YBT_AttendanceDatas mCalendarDatas = (YBT_AttndCalendarResult.YBT_AttendanceDatas) msg.obj;
                    // Reuses the same list object that was given to the earlier cards, clearing it
                    // instead of replacing it.
                    dateList.clear();
                    for(int i=0;i<mCalendarDatas.data.size();i++){
                        String createDate= mCalendarDatas.data.get(i).getCreatedate();
                        CustomDate date = new CustomDate();
                        // A date that does not split into exactly three dash-separated parts is
                        // skipped and not counted; a part that is not a number makes parseInt
                        // throw NumberFormatException.
                        String[] dateStrs = createDate.split("-");
                        if(dateStrs!=null&&dateStrs.length==3){
                            date.year = Integer.parseInt(dateStrs[0]);
                            date.month = Integer.parseInt(dateStrs[1]);
                            date.day = Integer.parseInt(dateStrs[2]);
                            // Only the entry whose dash-free date matches selectedDay gets
                            // selected 1, so at most one day per reply is marked when the dates
                            // are distinct.
                            if(selectedDay.equals(createDate.replace("-",""))){
                                date.selected = 1;
                            }else{
                                date.selected = 0;
                            }
                            // Status 0 maps to isCheckCard 0 and 1 and 2 are counted; any other
                            // status sets no flag here and changes neither total.
                            if (mCalendarDatas.data.get(i).getStatus() == 0) {
                                date.isCheckCard = 0;
                            } else if (mCalendarDatas.data.get(i).getStatus() == 1) {// 正常出勤
                                date.isCheckCard = 1;
                                att_num++;
                            } else if (mCalendarDatas.data.get(i).getStatus() == 2) {// 请假
                                date.isCheckCard = 2;
                                leave_num++;
                            }
                            dateList.add(date);
                        }

                    }
                    // The totals are written once after the loop, so a month with no valid entry
                    // shows zero.
                    tv_att_day_num.setText(att_num +"天");
                    tv_leave_num.setText(leave_num +"天");

                    // A fresh card replaces the old one rather than updating it, and
                    // removeAllViews runs first so ll_calendar holds one card.
                    CalendarCard card = new CalendarCard(StuAttendanceActivity.this, StuAttendanceActivity.this, dateList);
                    card.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    ll_calendar.removeAllViews();
                    ll_calendar.addView(card);
                    // Chained here so the details are fetched after the calendar is in place,
                    // always for selectedDay, even when that day lies outside the month just
                    // shown.
                    YBT_AttndInfoRequest request = new YBT_AttndInfoRequest(CALLID_ATTNDCALEINFO, stuid, selectedDay);
                    SendRequets(request, "post",false);
                    break;
                case 3:
                    StuAttendDetailResult result = (StuAttendDetailResult) msg.obj;
                    // The rows are ordered as leave entries, then one separator item only when
                    // both lists are non-empty, then the detail entries; for example, 2 leave and
                    // 3 detail entries give 6 rows. Both lists are read without null checks.
                    attInfolist.clear();
                    List<StuAttendDetail> leavelist= result.getData().getStuleavedetail();
                    List<StuAttendDetail> detaillist= result.getData().getStudetaillist();
                    if(leavelist.size()>0){

                        for(StuAttendDetail bean:leavelist){
                            // The type tag tells StuAttendInfoAdapter which row layout to use for
                            // each bean.
                            bean.setType(StuAttendInfoAdapter.TYPE_LEAVE);
                            attInfolist.add(bean);
                        }
                    }
                    if(leavelist.size()>0&&detaillist.size()>0){
                        AdapterItemNormal bean = new AdapterItemNormal();
                        attInfolist.add(bean);
                    }
                    if(detaillist.size()>0){
                        for(StuAttendDetail bean:detaillist){
                            bean.setType(StuAttendInfoAdapter.TYPE_POSI);
                            attInfolist.add(bean);
                        }
                    }
                    attAdapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 刷新月份Title
     */
    @Override
    public void changeDate(CustomDate date) {
        // The month is not padded, so month 3 shows as the year followed by "年3月".
        monthText.setText(date.year + "年" + date.month + "月");
    }

    /**
     * 点击某天触发的事件
     * "yyyyMMdd"
     */
    @Override
    public void clickDate(CustomDate date) {
        // Pads month and day to two digits: month 3 and day 5 give "03" and "05", so selectedDay
        // becomes the year followed by "0305".
        String month = date.month < 10 ? "0" + date.month : date.month + "";
        String day = date.day < 10 ? "0" + date.day : date.day + "";
        selectedDay = date.year + month + day;
        CalendarCard card = new CalendarCard(this, this, dateList);
        for(int i=0;i<dateList.size();i++){
            CustomDate cdate = dateList.get(i);
            // Selection depends on CustomDate.equals; every other entry is reset to 0, so only
            // entries equal to the tapped date stay selected.
            if (date.equals(cdate)) {
                cdate.selected = 1;
            }else {
                cdate.selected = 0;
            }
        }
        card.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_calendar.removeAllViews();
        ll_calendar.addView(card);

        // Only the detail list is refreshed here; the calendar is not fetched again.
        YBT_AttndInfoRequest request = new YBT_AttndInfoRequest(CALLID_ATTNDCALEINFO, stuid, selectedDay);
        SendRequets(request, "post",false);

    }

    @Override
    public void attendDetailCallback(String fileId, String filePath) {
        // Wraps the single tapped file in a one-item list, the list form that ImagePreviewActivity
        // is given under IMAGE_LIST.
        List<FileBean> list = new ArrayList<>();
        FileBean bean = new FileBean();
        bean.setFileId(fileId);
        bean.setPath(filePath);
        list.add(bean);
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra(ImagePreviewActivity.IMAGE_LIST, (ArrayList) list);
        intent.putExtra(ImagePreviewActivity.CREATE_ID,"");
        startActivity(intent);
    }
}
