/*
 * Lists the class's full-attendance students for one month, starting with the previous month, and
 * lets the teacher send them an award for that month. A Calendar field holds the month. The arrow
 * buttons move it and request the list, and the award button posts a send request for the same
 * month. Replies arrive in onSuccessResult, which rebuilds the grid and sets the button's text and
 * enabled state from the returned status. onStartResult and onStopResult show and hide a loading
 * dialog and switch between the grid and the empty-state text.
 */
package cn.evrovik.teacher.attendance.fragments;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.attendance.activity.ClassAttendStatisticalActivity;
import cn.evrovik.teacher.attendance.adapter.FullAttendBabyAdapter;
import cn.evrovik.teacher.attendance.bean.FullAttendBaby;
import cn.evrovik.teacher.attendance.network.YBT_FullAttendBabySendStatusRequest;
import cn.evrovik.teacher.attendance.network.YBT_FullAttendBabySendStatusResult;
import cn.evrovik.teacher.attendance.network.YBT_FullAttendBabyStatusRequest;
import cn.evrovik.teacher.attendance.network.YBT_FullAttendBabyStatusResult;
import cn.evrovik.teacher.fragment.base.BaseFragment2;
import cn.evrovik.teacher.ui.GridViewInScrollView;
import cn.evrovik.teacher.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 上个月出勤全勤的学生
 */
public class FullAttendBabyFragment extends BaseFragment2 implements View.OnClickListener {
    /**
     * These call ids tell the list request apart from the award request when results come back.
     */
    private static final int REQUEST_FULL_ATTEND_BABY_LIST=0;
    private static final int REQUEST_FULL_ATTEND_SEND_STATUS=1;

    private ImageButton left_btn, right_btn;
    private TextView title_date_tv, null_tv;
    private GridViewInScrollView gv;
    private LinearLayout content_layout;
    FullAttendBabyAdapter adapter;
    Button btn;
    /**
     * Created in onCreateView, so it is null before then.
     */
    List<FullAttendBaby> list;  //list为全勤学生
    ClassAttendStatisticalActivity activity;
    int unitId=0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ArrayList<FullAttendBaby>();
        return inflater.inflate(R.layout.fragment_full_baby, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // activity was stored in onAttach, which runs before this method.
        unitId=activity.getUnit().unit_id;
        calendar = Calendar.getInstance();
        // Start one month back: opened in March, the first title and request are for February.
        calendar.add(Calendar.MONTH,-1);
        initView(view);
        doAttendBaby(calendar);// 上个月
    }

    Calendar calendar = Calendar.getInstance();
    private void initView(View rootView){
        left_btn = (ImageButton) rootView.findViewById(R.id.missed_baby_left_btn);
        right_btn = (ImageButton) rootView.findViewById(R.id.missed_baby_right_btn);
        title_date_tv = (TextView) rootView.findViewById(R.id.missed_baby_title_date_tv);
        null_tv = (TextView) rootView.findViewById(R.id.missed_baby_null_tv);
        gv = (GridViewInScrollView) rootView.findViewById(R.id.missed_baby_gv);
        content_layout = (LinearLayout) rootView.findViewById(R.id.missed_baby_content_layout);
        btn = (Button) rootView.findViewById(R.id.missed_baby_btn);

        // The title is filled before any reply so the month shows at once.
        titleDateTv();
        btn.setOnClickListener(this); //给全勤宝宝发奖状
        left_btn.setOnClickListener(this);
        right_btn.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.missed_baby_left_btn:
                calendar.add(Calendar.MONTH,-1);
                doAttendBaby(calendar);
                titleDateTv();
                break;
            case R.id.missed_baby_right_btn:
                calendar.add(Calendar.MONTH,1);
                Calendar c1=Calendar.getInstance();
                // c1 is one month before now, so the previous month is the newest one reachable.
                // Because calendar keeps its creation time of day, stepping forward into that
                // month lands just before c1 and is allowed, while any further step is reverted
                // without a request.
                c1.add(Calendar.MONTH,-1);   //进来是上个月  比上个月还大 不让请求
                if(calendar.after(c1)){
                    calendar.add(Calendar.MONTH,-1);
                }else{
                    doAttendBaby(calendar);
                }
                titleDateTv();
                break;
            case R.id.missed_baby_btn://给全勤宝宝发奖状
                doSendAttendBaby();
                break;
        }
    }

    private void doAttendBaby(Calendar calendar){
        YBT_FullAttendBabyStatusRequest request=new YBT_FullAttendBabyStatusRequest(REQUEST_FULL_ATTEND_BABY_LIST, unitId+"", TimeUtil.getTimeFormt(calendar,TimeUtil.YYYYMM_FORMAT3));
        SendRequets(request,"post",false);
    }
    private void doSendAttendBaby(){
        // Built from the calendar field, so the award is sent for whichever month is on screen.
        YBT_FullAttendBabySendStatusRequest request=new YBT_FullAttendBabySendStatusRequest(REQUEST_FULL_ATTEND_SEND_STATUS,unitId+"",TimeUtil.getTimeFormt(calendar,TimeUtil.YYYYMM_FORMAT3));
        SendRequets(request,"post",false);
    }

    private void titleDateTv(){
        title_date_tv.setText(TimeUtil.getTimeFormt(calendar, TimeUtil.YYYYMM_FORMAT2));
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        switch (result.getCallid()){
            case REQUEST_FULL_ATTEND_BABY_LIST:
                YBT_FullAttendBabyStatusResult re = (YBT_FullAttendBabyStatusResult) result;
                // Only a reply with _rc "success" and resultCode 1 changes the grid; any other
                // reply leaves the previous list and button state in place.
                if ("success".equals(re.datas.get_rc()) && 1 == re.datas.getResultCode()) {
                    list.clear();
                    list.addAll(re.datas.getFullattndstulist());
                    // A new adapter is built on every accepted list reply and wraps the refilled
                    // list.
                    adapter = new FullAttendBabyAdapter(activity, list);

                    gv.setAdapter(adapter);
                    // A status of 0 enables the button with the send text; any other value
                    // disables it with the already-sent text.
                    if(re.datas.getStatus()==0){
                        btn.setText("给全勤宝宝发奖状");
                        btn.setEnabled(true);
                    }else {
                        btn.setText("本月已给全勤宝宝发过奖状了");
                        btn.setEnabled(false);
                    }
                }
                break;
            case REQUEST_FULL_ATTEND_SEND_STATUS:
                YBT_FullAttendBabySendStatusResult re_s=(YBT_FullAttendBabySendStatusResult)result;
                if("success".equals(re_s.datas.get_rc())&&1==re_s.datas.getResultCode()){
                    alertCommonText("全勤宝宝奖状已发");
                    btn.setText("本月已给全勤宝宝发过奖状了");
                    btn.setEnabled(false);
                }else {
                    btn.setText("给全勤宝宝发奖状");
                    btn.setEnabled(true);
                }
                break;
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        DismissLoadDialog();
    }

    @Override
    public void onStartResult(int callid, Object tag) {
        showLoadDialog("加载中...");
    }

    @Override
    public void onStopResult(int callid, Object tag) {
        switch (callid){
            case REQUEST_FULL_ATTEND_BABY_LIST:
                // Reads the list as it stands when the call stops. The null check covers a stop
                // that comes before onCreateView has created the list.
                if (list != null && list.size() > 0) {
                    content_layout.setVisibility(View.VISIBLE);
                    null_tv.setVisibility(View.GONE);
                } else {
                    content_layout.setVisibility(View.GONE);
                    null_tv.setVisibility(View.VISIBLE);
                }
                break;
        }
        // The dialog is dismissed for every call id, including the award request.
        DismissLoadDialog();
    }

    @Override
    public void onAttach(Activity activity) {
        // Stored before super so that onViewCreated can read the unit. The host must be
        // ClassAttendStatisticalActivity or this cast throws.
        this.activity=(ClassAttendStatisticalActivity)activity;
        super.onAttach(activity);
    }
}
