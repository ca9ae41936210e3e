/*
 * Shows per-student monthly attendance for the host activity's unit and lets the user step between
 * months. The month lives in one Calendar field, and each change formats it into a request sent
 * through the base fragment. onSuccessResult passes the reply to a Handler, which refills the
 * shared list and notifies the adapter. Tapping a row opens a detail screen for that student and
 * the month on screen. Setup runs from onActivityCreated, which finds the views, sets the
 * listeners and builds the adapter before the first request goes out.
 */
package cn.evrovik.teacher.ui.attendance.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseFragment;
import cn.evrovik.teacher.ui.attendance.activity.ClassAttendStatisticalActivity;
import cn.evrovik.teacher.ui.attendance.activity.StuAttendanceActivity;
import cn.evrovik.teacher.ui.attendance.adapter.StudentMonthAttAdapter;
import cn.evrovik.teacher.ui.attendance.bean.StuAttendMonthResult;
import cn.evrovik.teacher.ui.attendance.network.YBT_AttendMonthStuListRequest;
import cn.evrovik.teacher.ui.attendance.network.YBT_AttendMonthStuListResult;
import cn.evrovik.teacher.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 全员宝宝月出勤表
 */
public class AttStudentListReportFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Call id for the monthly student list. getAttData sends the literal 1, so the two must stay
	 * equal or replies are dropped in onSuccessResult.
	 */
	private static final int CALLID_STUDNET=1;

	private ImageButton top_left_btn, top_right_btn;
    private TextView title_date_tv;
    private ListView listview;
    
    private int unitId;
    ClassAttendStatisticalActivity activity;
    StudentMonthAttAdapter adapter;
	/**
	 * The adapter is built over this same instance, so the Handler changes it in place and only
	 * has to notify. Replacing the reference would leave the adapter on the old list.
	 */
	List<StuAttendMonthResult.StuAttendMonth> list = new ArrayList<>();
	/**
	 * Holds the displayed month. It keeps the day and time it was created with, and the forward
	 * limit in onClick depends on that.
	 */
	Calendar calendar = Calendar.getInstance();

	public static AttStudentListReportFragment newInstance() {
		AttStudentListReportFragment fragment = new AttStudentListReportFragment();
		return fragment;
	}

	/**
	 * The list is cleared before the reply is checked. A result code other than 1, or null data,
	 * therefore leaves an empty list on screen rather than the previous month's rows.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == CALLID_STUDNET){
				list.clear();
				YBT_AttendMonthStuListResult result = (YBT_AttendMonthStuListResult) msg.obj;
				if (result.datas.resultCode==1&&result.datas.data != null){
					list.addAll(result.datas.data);
				}

				adapter.notifyDataSetChanged();

			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_att_student_list_report, container, false);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host must be ClassAttendStatisticalActivity or this cast throws. Its unit id scopes
		// every request sent from here.
		activity = (ClassAttendStatisticalActivity) getActivity();
		unitId = activity.getUnit().unit_id;
		bindController();
		setListener();
		
		initDatas();
	}

	private void bindController() {
    	// getView() is only non-null after onCreateView, which is why binding waits until
    	// onActivityCreated.
    	listview = (ListView) getView().findViewById(R.id.listview);
    	top_left_btn = (ImageButton) getView().findViewById(R.id.top_left_btn);
    	top_right_btn = (ImageButton) getView().findViewById(R.id.top_right_btn);
    	title_date_tv = (TextView) getView().findViewById(R.id.title_date_tv);
    }
    private void setListener() {
    	top_left_btn.setOnClickListener(this);
    	top_right_btn.setOnClickListener(this);
    	listview.setOnItemClickListener(this);
    }
	private void initDatas() {
    	titleDateTv();
    	// The list and adapter must exist before getAttData, since the reply goes straight to
    	// adapter.notifyDataSetChanged.
    	adapter = new StudentMonthAttAdapter(getContext(), list);
    	listview.setAdapter(adapter);
    	getAttData();
	}

	private void getAttData() {
		YBT_AttendMonthStuListRequest request = new YBT_AttendMonthStuListRequest(1, String.valueOf(unitId), TimeUtil.getTimeFormt(calendar, TimeUtil.YYYYMM_FORMAT3));
		SendRequets(request, "post", false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_btn:
			calendar.add(Calendar.MONTH, -1);
			getAttData();
			titleDateTv();
			break;
		case R.id.top_right_btn:
			calendar.add(Calendar.MONTH, 1);
			Calendar nowcalendar = Calendar.getInstance();
	    	// From the previous month, one step forward lands near the creation time, which is not
	    	// after now, so that month loads. From the current month, the step lands about a month
	    	// ahead and is undone, so the current month is the latest reachable.
	    	if (calendar.after(nowcalendar)){
				calendar.add(Calendar.MONTH,-1);
			}else{
				getAttData();
			}
			titleDateTv();
			break;
		}
	}
	
	private void titleDateTv() {
		title_date_tv.setText(TimeUtil.getTimeFormt(calendar, TimeUtil.YYYYMM_FORMAT2));
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		if (result.getCallid() == CALLID_STUDNET){
			// Hands the result to mHandler, so the list and adapter are updated on the thread
			// whose looper the handler was created with.
			mHandler.obtainMessage(CALLID_STUDNET, result).sendToTarget();
		}
	}

	@Override
	public void onStartResult(int callid, Object showDialog) {

	}

	@Override
	public void onFailResult(HttpResultBase result) {

	}

	@Override
	public void onStopResult(int callid, Object showDialog) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getContext(), StuAttendanceActivity.class);
		intent.putExtra("stuid", list.get(position).stu_id);
		intent.putExtra("stuname", list.get(position).stuname);
		// Calendar is Serializable, so the displayed month goes along with the student id and
		// name.
		intent.putExtra("calendar", calendar);
		startActivity(intent);
	}

}
