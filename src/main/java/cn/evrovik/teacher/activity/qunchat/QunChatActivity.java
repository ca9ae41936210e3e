/*
 * Shows a group chat screen titled with the group name taken from the launching intent. The right
 * button requests the group's member data. When resultCode is 1 it opens the group settings screen
 * with that data; otherwise it shows an alert. Network callbacks post messages to uihandle, which
 * shows or dismisses the loading dialog or shows alerts. When the settings screen returns result
 * 1, this screen also returns 1 and finishes.
 */
package cn.evrovik.teacher.activity.qunchat;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.qunchat.network.YBT_GetQunMemberRequest;
import cn.evrovik.teacher.activity.qunchat.network.YBT_GetQunMemberResult;
import cn.evrovik.teacher.log.YBTLog;

/**
 * 群聊
 */
public class QunChatActivity extends BaseActivity implements View.OnClickListener {
	// 初始化界面
	public RelativeLayout ly_back;
	public ImageButton bt_back, bt_logo, bt_right;
	public TextView tv_title;// 群聊标题
	public String qunid;
	public String qunname;
	/**
	 * Callid of the member request; the what_ values are message codes switched on in uihandle.
	 */
	public static final int GETQUNMEMBERID = 0;
	public static final int what_showLoad = 1;
	public static final int what_dismissLoad = 2;
	public static final int what_showalert = 3;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_qunchat);
	}

	@Override
	public void bindController() {
		ly_back = (RelativeLayout) findViewById(R.id.back_area);
		bt_back = (ImageButton) findViewById(R.id.btn_back);
		bt_logo = (ImageButton) findViewById(R.id.btn_logo);
		tv_title = (TextView) findViewById(R.id.tv_title);

		bt_right = (ImageButton) findViewById(R.id.btn_right);
		bt_right.setVisibility(View.VISIBLE);
	}

	@Override
	public void setListener() {
		ly_back.setOnClickListener(this);
		bt_right.setOnClickListener(this);
	}

	@Override
	public void initDatas() {
		Intent intent = getIntent();
		// getStringExtra returns null when the caller omits a key, so qunid and qunname may be
		// null.
		qunid = intent.getStringExtra("qunid");
		qunname = intent.getStringExtra("qunname");
		YBTLog.d("ybt", "群聊Activity：qunid=" + qunid);
		tv_title.setText(qunname);
	}

	@Override
	public void setDatas() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back button, back area and logo ids all just finish the screen.
		case R.id.btn_back:
		case R.id.back_area:
		case R.id.btn_logo:
			finish();
			break;
		case R.id.btn_right:
			getQunDatas();
			break;
		}
	}

	/**
	 * 获取群成员接口
	 */
	public void getQunDatas() {
		YBT_GetQunMemberRequest request = new YBT_GetQunMemberRequest(
				GETQUNMEMBERID, qunid);
		SendRequets(request, "post", false);
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		// Only the member request is handled here. A resultCode of 1 forwards qunid, the name, the
		// manager id and the parsed datas to the settings screen, started with request code 0 so
		// onActivityResult can match it.
		if (result.getCallid() == GETQUNMEMBERID) {// 获取群资料成功
			YBT_GetQunMemberResult re = (YBT_GetQunMemberResult) result;
			if (re.datas.resultCode == 1) {
				Intent intent = new Intent(this, QunChatSettingActivity.class);
				intent.putExtra("qunid", qunid);
				intent.putExtra("qunname", qunname);
				intent.putExtra("qunManagerId", re.getManagerId());
				intent.putExtra("datas", re.datas);
				startActivityForResult(intent, 0);
			} else {
				// Any other result code shows an alert with the server's resultMsg appended.
				Message msg = uihandle.obtainMessage(what_showalert);
				msg.obj = "获取群资料失败" + re.datas.resultMsg;
				uihandle.sendMessage(msg);
			}

		}
		super.onSuccessResult(result);
	}

	@Override
	public void onFailResult(HttpResultBase result) {

		// For the member request the dialog is closed and the error is appended to the alert. Any
		// other callid shows the raw response content instead.
		if (result.getCallid() == GETQUNMEMBERID) {
			uihandle.sendEmptyMessage(what_dismissLoad);
			HttpFailResult fr = (HttpFailResult) result;
			Message msg = uihandle.obtainMessage(what_showalert);
			msg.obj = "获取群资料失败" + fr.getError();
			uihandle.sendMessage(msg);
		} else {
			Message msg = uihandle.obtainMessage(what_showalert);
			msg.obj = result.content;
			uihandle.sendMessage(msg);
		}
		super.onFailResult(result);
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the activity, the main
	 * thread. msg.obj must be non-null for the load and alert codes, since toString is called on
	 * it.
	 */
	public Handler uihandle = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case what_showLoad:
				showLoadDialog(msg.obj.toString());
				break;
			case what_dismissLoad:
				DismissLoadDialog();
				break;
			case what_showalert:
				alertCommonText(msg.obj.toString());
				break;

			}
			super.handleMessage(msg);
		};
	};

	@Override
	public void onStartResult(int callid, Object tag) {
		// The loading dialog is shown only for the member request, but onStopResult dismisses it
		// for every callid.
		if (callid == GETQUNMEMBERID) {
			Message msg = uihandle.obtainMessage(what_showLoad);
			msg.obj = "资料获取中";
			uihandle.sendMessage(msg);
		}
		super.onStartResult(callid, tag);
	}

	@Override
	public void onStopResult(int callid, Object tag) {
		uihandle.sendEmptyMessage(what_dismissLoad);
		super.onStopResult(callid, tag);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 matches the settings launch. Result 1 from it is passed up as result 1,
		// and this screen closes too.
		if (requestCode == 0 && resultCode == 1) {
			setResult(1);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
