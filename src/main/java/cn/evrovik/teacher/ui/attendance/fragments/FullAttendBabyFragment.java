/*
 * Shows the students with full attendance in one month for the host activity's unit, and lets the
 * teacher send them certificates once per month. The calendar field starts one month back and
 * cannot move past the previous month. Each month change hides the content and disables the send
 * button. onSuccessResult then decides from the reply whether the grid, the empty text and an
 * enabled button appear. The send request uses the same month, and its reply or failure sets the
 * button's state. onAttach must run before onViewCreated, because the activity field supplies the
 * unit id.
 */
package cn.evrovik.teacher.ui.attendance.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseFragment2;
import cn.evrovik.teacher.ui.attendance.activity.ClassAttendStatisticalActivity;
import cn.evrovik.teacher.ui.attendance.adapter.FullAttendBabyAdapter;
import cn.evrovik.teacher.ui.attendance.bean.FullAttendBaby;
import cn.evrovik.teacher.ui.attendance.network.YBT_FullAttendBabySendStatusRequest;
import cn.evrovik.teacher.ui.attendance.network.YBT_FullAttendBabySendStatusResult;
import cn.evrovik.teacher.ui.attendance.network.YBT_FullAttendBabyStatusRequest;
import cn.evrovik.teacher.ui.attendance.network.YBT_FullAttendBabyStatusResult;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.view.widget.GridViewInScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FullAttendBabyFragment extends BaseFragment2 implements View.OnClickListener {
	/**
	 * Call ids that onSuccessResult and onFailResult use to tell the list reply from the send
	 * reply.
	 */
	private static final int REQUEST_FULL_ATTEND_BABY_LIST=0;
	private static final int REQUEST_FULL_ATTEND_SEND_STATUS=1;
	private ImageButton left_btn, right_btn;
	private TextView title_date_tv;
	private GridViewInScrollView gv;
	FullAttendBabyAdapter adapter;
	private TextView null_tv;
	private LinearLayout content_layout;
	Button btn;

	ClassAttendStatisticalActivity activity;
	int unitId = 0;
	Calendar calendar = Calendar.getInstance();
	/**
	 * Created in onCreateView and refilled in place. A new adapter is built over it on each
	 * non-empty reply.
	 */
	List<FullAttendBaby> list;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		list = new ArrayList<FullAttendBaby>();
		View view = inflater.inflate(R.layout.fragment_full_baby, container, false);
		return view;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		unitId = activity.getUnit().unit_id;
		// Starts at the previous month, which matches the upper limit the right button enforces.
		calendar.add(Calendar.MONTH, -1);
		initView(view);
		doAttendBaby(calendar);
	}


	private void initView(View view) {
		left_btn = (ImageButton) view.findViewById(R.id.missed_baby_left_btn);
		right_btn = (ImageButton) view.findViewById(R.id.missed_baby_right_btn);
		title_date_tv = (TextView) view.findViewById(R.id.missed_baby_title_date_tv);
		null_tv = (TextView) view.findViewById(R.id.missed_baby_null_tv);
		gv = (GridViewInScrollView) view.findViewById(R.id.missed_baby_gv);
		content_layout = (LinearLayout) view.findViewById(R.id.missed_baby_content_layout);
		btn = (Button) view.findViewById(R.id.missed_baby_btn);
		titleDateTv();
		btn.setOnClickListener(this);
		left_btn.setOnClickListener(this);
		right_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.missed_baby_btn:
			// Disabled before sending so repeated taps cannot send twice while the reply is
			// pending. onFailResult re-enables it, and a reply sets its final state.
			btn.setEnabled(false);
			doSendAttendBaby();
			break;
		case R.id.missed_baby_left_btn:
			calendar.add(Calendar.MONTH, -1);
			doAttendBaby(calendar);
			titleDateTv();
			break;
		case R.id.missed_baby_right_btn:
			calendar.add(Calendar.MONTH, 1);
			Calendar nowcalendar = Calendar.getInstance();
			// The limit is one month before now. From the previous month, +1 lands near the
			// fragment's creation time, which is after the limit, so the step is undone. The
			// previous month is therefore the latest one shown.
			nowcalendar.add(Calendar.MONTH, -1);
			if (calendar.after(nowcalendar)){
				calendar.add(Calendar.MONTH,-1);
			}else{
				doAttendBaby(calendar);
			}
			titleDateTv();
			break;
		}
	}

	/**
	 * 获取全勤宝宝
	 */
	private void doAttendBaby(Calendar calendar) {
		// Hides the grid and turns the button off until this month's reply arrives, so the
		// previous month's content is not left in view under the new title.
		btn.setEnabled(false);
		content_layout.setVisibility(View.GONE);
		YBT_FullAttendBabyStatusRequest request = new YBT_FullAttendBabyStatusRequest(REQUEST_FULL_ATTEND_BABY_LIST, unitId + "", TimeUtil.getTimeFormt(calendar, TimeUtil.YYYYMM_FORMAT3));
		SendRequets(request, "post", false);
	}

	/**
	 * 给全勤宝宝发奖状
	 */
	private void doSendAttendBaby() {
		// Uses the calendar field directly, so the certificate goes to the month shown in the
		// title.
		YBT_FullAttendBabySendStatusRequest request = new YBT_FullAttendBabySendStatusRequest(REQUEST_FULL_ATTEND_SEND_STATUS, unitId+"", TimeUtil.getTimeFormt(calendar, TimeUtil.YYYYMM_FORMAT3));
		SendRequets(request, "post", false);
	}
	
	private void titleDateTv() {
		title_date_tv.setText(TimeUtil.getTimeFormt(calendar, TimeUtil.YYYYMM_FORMAT2));
	}
	
	@Override
	public void onSuccessResult(HttpResultBase result) {
		if (result.getCallid() == REQUEST_FULL_ATTEND_BABY_LIST) {
			YBT_FullAttendBabyStatusResult full = (YBT_FullAttendBabyStatusResult) result;
			if (1 == full.datas.getResultCode()) {
				list.clear();
				// The list is refilled only when the result code is 1; otherwise the grid stays
				// hidden and the button disabled.
				list.addAll(full.datas.getData().getFullattndstulist());
				if (list != null && list.size() > 0) {
					content_layout.setVisibility(View.VISIBLE);
					null_tv.setVisibility(View.GONE);
					adapter = new FullAttendBabyAdapter(activity, list);
					gv.setAdapter(adapter);
					
					// Status 0 means certificates have not yet been sent for this month, so
					// sending is offered. Any other value shows the already-sent text with the
					// button off.
					int status = full.datas.getData().getStatus();
					if (status == 0) {
						btn.setText("给全勤宝宝发奖状");
						btn.setEnabled(true);
					} else {
						btn.setText("本月已给全勤宝宝发过奖状了");
						btn.setEnabled(false);
					}
				} else {
					content_layout.setVisibility(View.GONE);
					null_tv.setVisibility(View.VISIBLE);
				}
			}
		} else if (result.getCallid() == REQUEST_FULL_ATTEND_SEND_STATUS) {
			YBT_FullAttendBabySendStatusResult full = (YBT_FullAttendBabySendStatusResult) result;
			if (1 == full.datas.getResultCode()) {
				alertCommonText("全勤宝宝奖状已发");
				btn.setText("本月已给全勤宝宝发过奖状了");
				btn.setEnabled(false);
			} else {
				// A result code other than 1 re-enables the button so the teacher can try again.
				btn.setText("给全勤宝宝发奖状");
				btn.setEnabled(true);
			}
		}
	}
	
	@Override
	public void onStartResult(int requestCode, Object object) {
		showLoadDialog("加载中...");
	}
	@Override
	public void onStopResult(int requestCode, Object object) {
		DismissLoadDialog();
	}
	@Override
	public void onFailResult(HttpResultBase result) {
		// A failed list request leaves the button disabled, as doAttendBaby set it. Only a failed
		// send re-enables it.
		if (result.getCallid() == REQUEST_FULL_ATTEND_SEND_STATUS) {
			btn.setEnabled(true);
		}
		DismissLoadDialog();
	}
	
	@Override
	public void onAttach(Activity activity) {
		// Stored before the super call so onViewCreated can read the unit from it.
		this.activity = (ClassAttendStatisticalActivity) activity;
		super.onAttach(activity);
	}
}
