/*
 * Shows one month's per-student attendance list for the class unit taken from the host activity,
 * with two buttons that step the month back or forward. The month is held in one Calendar field.
 * Each step formats it into a post request tagged CALLID_STUDNET. onSuccessResult hands the reply
 * to a Handler, which refills the list the adapter reads and then notifies the adapter. Tapping a
 * row opens StuAttendanceActivity for that student and the month on screen.
 */
package cn.evrovik.teacher.attendance.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.attendance.activity.ClassAttendStatisticalActivity;
import cn.evrovik.teacher.attendance.activity.StuAttendanceActivity;
import cn.evrovik.teacher.attendance.adapter.StudentMonthAttAdapter;
import cn.evrovik.teacher.attendance.bean.StuAttendMonthResult;
import cn.evrovik.teacher.attendance.network.YBT_AttendMonthStuListRequest;
import cn.evrovik.teacher.attendance.network.YBT_AttendMonthStuListResult;
import cn.evrovik.teacher.fragment.base.BaseFragment;
import cn.evrovik.teacher.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 个人出勤率月统计 ---出勤率的列表
 */
public class AttStudentListReportFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener{
    /**
     * Call id that tags the month list request, so that onSuccessResult and the Handler can route
     * its reply.
     */
    private static final int CALLID_STUDNET = 1;

    public static AttStudentListReportFragment newInstance() {
        AttStudentListReportFragment fragment = new AttStudentListReportFragment();
        return fragment;
    }

    public AttStudentListReportFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private ListView listview;
    private ImageButton top_left_btn, top_right_btn;
    private TextView title_date_tv;
    StudentMonthAttAdapter adapter;
    /**
     * The adapter is given this same instance, so replies must change it in place rather than
     * replace it.
     */
    List<StuAttendMonthResult.StuAttendMonth> list = new ArrayList<StuAttendMonthResult.StuAttendMonth>();
    /**
     * Month being shown. It starts at the moment the fragment is built and is only ever moved in
     * whole months, so it keeps that time of day.
     */
    Calendar calendar = Calendar.getInstance();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_att_student_list_report, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be ClassAttendStatisticalActivity or this cast throws ClassCastException;
        // its unit supplies the id sent with every request.
        activity=(ClassAttendStatisticalActivity)getActivity();
        unitId=activity.getUnit().unit_id;
        // Views are bound before listeners and data setup; getView() is non-null here because
        // onCreateView has already returned the layout.
        bindController();
        setListener();
        initDatas();
    }

    ClassAttendStatisticalActivity activity;
    private int unitId;
    private void bindController(){
        listview=(ListView)getView().findViewById(R.id.listview);
        top_left_btn=(ImageButton)getView().findViewById(R.id.top_left_btn);
        top_right_btn=(ImageButton)getView().findViewById(R.id.top_right_btn);
        title_date_tv=(TextView)getView().findViewById(R.id.title_date_tv);
    }
    private void setListener(){
        top_left_btn.setOnClickListener(this);
        top_right_btn.setOnClickListener(this);
        listview.setOnItemClickListener(this);
    }

    private void initDatas(){
        titleDateTv();
        // The title is set first so the label shows the month before the first reply arrives.
        adapter=new StudentMonthAttAdapter(getContext(),list);
        listview.setAdapter(adapter);
        getAttData();
    }

    private void getAttData(){
        YBT_AttendMonthStuListRequest request=new YBT_AttendMonthStuListRequest(CALLID_STUDNET,String.valueOf(unitId), TimeUtil.getTimeFormt(calendar,TimeUtil.YYYYMM_FORMAT3));
        SendRequets(request,"post",false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_left_btn:
                calendar.add(Calendar.MONTH,-1);
                getAttData();
                titleDateTv();
                break;
            case R.id.top_right_btn:
                // A forward step is undone when it passes the present moment. Because calendar
                // keeps its creation time of day, stepping back into the current month lands just
                // before now and is allowed, while one more month lands after now and is reverted
                // without a request.
                calendar.add(Calendar.MONTH,+1);
                Calendar c1=Calendar.getInstance();
                if(calendar.after(c1)){
                    calendar.add(Calendar.MONTH,-1);
                }else{
                    getAttData();
                }
                // Refreshed in both branches so the label always matches calendar.
                titleDateTv();
                break;
        }
    }

    private void titleDateTv(){
        title_date_tv.setText(TimeUtil.getTimeFormt(calendar,TimeUtil.YYYYMM_FORMAT2));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * changes to list and adapter happen there rather than on the thread that delivers the network
     * result.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case CALLID_STUDNET:
                    // The list is cleared before the result check, so a reply whose resultCode is
                    // not 1, or which has no list, leaves the view empty.
                    list.clear();
                    YBT_AttendMonthStuListResult response= (YBT_AttendMonthStuListResult) msg.obj;
                    if(response.datas.resultCode==1 && response.datas.stuattendlist!=null){
                        list.addAll(response.datas.stuattendlist);
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public void onSuccessResult(HttpResultBase result) {
        switch (result.getCallid()){
            case CALLID_STUDNET:
                mHandler.obtainMessage(CALLID_STUDNET,result).sendToTarget();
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intento=new Intent(getContext(),StuAttendanceActivity.class);
        intento.putExtra("stuid",list.get(position).stu_id);
        intento.putExtra("stuname",list.get(position).stuname);
        // Calendar is Serializable, so the shown month travels as a Serializable extra.
        intento.putExtra("calendar",calendar);
        startActivity(intento);
    }
}
