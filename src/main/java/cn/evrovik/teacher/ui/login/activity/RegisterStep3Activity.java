/*
 * Lists the classes passed in from step 2 and registers the student in the one the user picks.
 * Selection lives in the isChecked flags of the shared headmasterList: a row tap sets at most one
 * flag, then posts message 1 to mHandler, which refreshes the adapter. The confirm button finds
 * the checked class and sends a register request with its org and unit fields, the phone extra and
 * the student name. The response tagged with callid opens step 4 with the response data.
 */
package cn.evrovik.teacher.ui.login.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.login.adapter.ChooseClassAdapter;
import cn.evrovik.teacher.ui.login.network.XXT_GetClassListByTeacherNumResponse;
import cn.evrovik.teacher.ui.login.network.XXT_RegisterRequest;
import cn.evrovik.teacher.ui.login.network.XXT_RegisterResponse;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.util.ArrayList;

/**
 * 注册时选择班级的界面
 */
public class RegisterStep3Activity extends BaseActivity {

	private RelativeLayout back_area;

	private XListView schoolList;
	private Button btn_register_step3;
	private TextView tv_title;
	private Intent intent;

	private ChooseClassAdapter adapter;
	/**
	 * Passed to ChooseClassAdapter as well, so the isChecked flags changed here are what the
	 * adapter shows after notifyDataSetChanged.
	 */
	private ArrayList<XXT_GetClassListByTeacherNumResponse.HeadmasterList> headmasterList;

	private String teachernum;
	private String stuname;
	/**
	 * Read from the "phonenumContent" extra and sent as the phone field of the register request.
	 */
	private String phonenumContent;

	private int callid = 1;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_registerstep3);
	}

	@Override
	public void bindController() {
		schoolList = (XListView) findViewById(R.id.schoolList);
		btn_register_step3 = (Button) findViewById(R.id.btn_register_step3);
		tv_title = (TextView) findViewById(R.id.tv_title);
		back_area = (RelativeLayout) findViewById(R.id.back_area);
	}

	@Override
	public void setListener() {
		back_area.setOnClickListener(oncl);
		btn_register_step3.setOnClickListener(oncl);
	}

	@Override
	public void initDatas() {
		intent = getIntent();
		// Unchecked cast of the list step 2 stored under "headmasterList".
		headmasterList = (ArrayList<XXT_GetClassListByTeacherNumResponse.HeadmasterList>) intent
				.getSerializableExtra("headmasterList");
		stuname = intent.getStringExtra("stuname");
		phonenumContent = intent.getStringExtra("phonenumContent");
	}

	@Override
	public void setDatas() {
		tv_title.setText("班级选择");
		// The adapter also receives mHandler, so it can post to the same handler this screen uses
		// for refreshes.
		adapter = new ChooseClassAdapter(headmasterList, this, mHandler);
		schoolList.setAdapter(adapter);
		// Header, footer, pull-to-load and pull-to-refresh are all switched off, so the list acts
		// as a plain static list.
		schoolList.removeFootView();
		schoolList.removeHeaderView();
		schoolList.setPullLoadEnable(false);
		schoolList.setPullRefreshEnable(false);
		schoolList.setRefreshAble(false);
		schoolList.setOnItemClickListener(oicl);
	}

	private View.OnClickListener oncl = new View.OnClickListener() {
		public void onClick(View v) {
			if (v.equals(btn_register_step3)) {
				XXT_GetClassListByTeacherNumResponse.HeadmasterList listBean = null;
				// Keeps the last checked item; because a tap clears every other flag, at most one
				// item is checked here.
				for (int i = 0; i < headmasterList.size(); i++) {
					if (headmasterList.get(i).isChecked) {
						listBean = headmasterList.get(i);
					}
				}
				// Covers both an empty list and no selection.
				if(listBean==null){
					alertCommonText("请选择班级");
					return;
				}
				XXT_RegisterRequest XXT_RegisterRequest = new XXT_RegisterRequest(
						callid, listBean.orgid, listBean.orgname,
						listBean.unitid, listBean.unitname, phonenumContent, stuname);
				SendRequets(XXT_RegisterRequest, "post", false);
			} else if (v.equals(back_area)) {
				finish();
			}
		}
	};

	private AdapterView.OnItemClickListener oicl = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position 含列表头，因此与数据下标相差 1
			for (int i = 0; i < headmasterList.size(); i++) {
				// Only the tapped item is toggled and the rest are cleared. For example, position
				// 3 toggles index 2, and tapping it again deselects it, leaving nothing chosen.
				if (i == position - 1) {
					if (headmasterList.get(i).isChecked) {
						headmasterList.get(i).isChecked = false;
					} else {
						headmasterList.get(i).isChecked = true;
					}
				} else {
					headmasterList.get(i).isChecked = false;
				}
			}

			// The redraw goes through the handler rather than calling the adapter directly.
			mHandler.sendEmptyMessage(1);
		}
	};

	/**
	 * Created with no Looper argument while the activity is constructed, so it is bound to the
	 * thread that creates the activity.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		// The response is forwarded without checking its result code; step 4 displays its
		// resultMsg.
		if (result.getCallid() == callid) {
			XXT_RegisterResponse.XXT_RegisterResponse_struct datas = ((XXT_RegisterResponse) result).datas;

			// A fresh intent is used, so this screen's incoming extras are not carried forward.
			Intent intent = new Intent();
			intent.setClass(this, RegisterStep4Activity.class);
			intent.putExtra("datas", datas);
			startActivity(intent);
		}
	}

}
