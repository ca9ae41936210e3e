/*
 * A screen where the user enters a verification code to open a service for a student. initDatas
 * reads unitid, stuid, ybtconid, prodid and info from the intent and shows info as a notice.
 * Confirm checks that a code was typed, shows a loading dialog and posts YBT_openServiceRequest.
 * onSuccessResult forwards the response's datas to dealHandler, which shows the server message
 * and, on resultCode 1, returns RESULT_OK and finishes. On any other result the screen stays open.
 */
package cn.evrovik.teacher.ui.classmanager.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.classmanager.network.YBT_openServiceRequest;
import cn.evrovik.teacher.ui.classmanager.network.YBT_openServiceResponse;

/**
* 通过验证码开通服务
*/
public class OpenServiceByCodeActivity extends BaseActivity implements View.OnClickListener{

	RelativeLayout back_area;
	TextView btn_right;
	EditText et_code;
	TextView tv_title;
	TextView tv_notice_1;
	String unitid;
	String stuid;
	String ybtconid;
	String prodid;
	String info;

	/**
	 * The request call id and the handler message code are different numbers; onSuccessResult maps
	 * 1 to 3 when it posts.
	 */
	private static final int CALLID_OPENSERVICE = 1;
	private static final int MSG_OPENSERVICE_RESULT = 3;
	private Intent intent;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_open_service_by_code);
	}

	@Override
	public void bindController() {
		et_code = (EditText) findViewById(R.id.et_code);
		btn_right = (TextView) findViewById(R.id.btn_right);
		tv_title = (TextView) findViewById(R.id.tv_title);
		back_area = (RelativeLayout) findViewById(R.id.back_area);
		tv_notice_1 = (TextView) findViewById(R.id.tv_notice_1);
	}

	@Override
	public void setListener() {
		back_area.setOnClickListener(this);
		btn_right.setOnClickListener(this);
	}

	@Override
	public void initDatas() {
		intent = getIntent();
		unitid = intent.getStringExtra("unitid");
		stuid = intent.getStringExtra("stuid");
		ybtconid = intent.getStringExtra("ybtconid");
		prodid = intent.getStringExtra("prodid");
		info = intent.getStringExtra("info");
		btn_right.setText("确定");
		tv_title.setText("验证码");
	}
	
	@Override
	public void setDatas() {
		tv_notice_1.setText(info);
	}

	@Override
	public void onClick(View v) {
		if(v.equals(back_area)){
			// Back sets RESULT_CANCELED explicitly, so the caller can tell it apart from a
			// successful open.
			setResult(RESULT_CANCELED);
			finish();
		}else if(v.equals(btn_right)){
			String code = et_code.getText().toString();
			// Only emptiness is checked; a code of any length or content is sent as typed.
			if(TextUtils.isEmpty(code)){
				alertCommonText("请输入验证码");
				return;
			}
			
			showLoadDialog("请稍候");
			
			// The request carries unitid, stuid, ybtconid and the code; prodid and info are not
			// part of it.
			YBT_openServiceRequest open = new YBT_openServiceRequest(CALLID_OPENSERVICE, unitid, stuid, ybtconid, code);
			SendRequets(open, "post", false);
		}
	}
	
	private Handler dealHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_OPENSERVICE_RESULT:
				YBT_openServiceResponse.YBT_openServiceResponse_struct result = (YBT_openServiceResponse.YBT_openServiceResponse_struct) msg.obj;
				if(result.resultCode == 1){
					alertCommonText(result.resultMsg);
					// Hands back the launching intent unchanged with RESULT_OK.
					setResult(RESULT_OK,intent);
					finish();
				}else{
					alertCommonText(result.resultMsg);
				}
				break;
			default:
				break;
			}
			
		}
	
	};

	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
		// A failed call only closes the loading dialog, leaving the code in place for another try.
		DismissLoadDialog();
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		DismissLoadDialog();
		
		// Any other call id is ignored after the dialog has been dismissed.
		if(result.getCallid() == CALLID_OPENSERVICE){
			YBT_openServiceResponse response = (YBT_openServiceResponse) result;
			dealHandler.obtainMessage(MSG_OPENSERVICE_RESULT, response.datas).sendToTarget();
		}
	}
	
}
