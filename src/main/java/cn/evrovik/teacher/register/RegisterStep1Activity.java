/*
 * First registration screen: it takes a phone number and asks the server to send an auth code to
 * it. bindController must run before setListener, because the shared click listener compares the
 * clicked view with the fields it fills. On a success reply with code "success", the screen opens
 * the code-entry screen and passes the trimmed number. Other links open the agreement screen, open
 * password recovery, or close this screen.
 */
package cn.evrovik.teacher.register;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.login.activity.GetPasswordActivity;
import cn.evrovik.teacher.ui.login.activity.XieYiActivity;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.register.network.XXT_GetAuthCodeRequest;
import cn.evrovik.teacher.register.network.XXT_GetAuthCodeResponse;

public class RegisterStep1Activity extends BaseActivity{
	private TextView tv_title;
	private TextView xieyi_right;
	private TextView login_right;
	private TextView findpassowrd_right;
	private RelativeLayout back_area;
	private EditText register_phonenum;
	private Button btn_register_step1;
	/**
	 * Stored on submit so the success callback can pass the same number on to the next screen.
	 */
	String phonenumContent;
	
	/**
	 * Only one request type is sent from this screen, so the id is fixed and not checked in the
	 * callback.
	 */
	int callid = 1;
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_registerstep1);
	}

	@Override
	public void bindController() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		xieyi_right = (TextView) findViewById(R.id.xieyi_right);
		login_right = (TextView) findViewById(R.id.login_right);
		findpassowrd_right = (TextView) findViewById(R.id.findpassowrd_right);
		back_area = (RelativeLayout) findViewById(R.id.back_area);
		register_phonenum = (EditText) findViewById(R.id.register_phonenum);
		btn_register_step1 = (Button) findViewById(R.id.btn_register_step1);
	}

	@Override
	public void setListener() {
		xieyi_right.setOnClickListener(oncl);
		login_right.setOnClickListener(oncl);
		findpassowrd_right.setOnClickListener(oncl);
		back_area.setOnClickListener(oncl);
		btn_register_step1.setOnClickListener(oncl);
	}


	@Override
	public void initDatas() {
		tv_title.setText("家长注册");
	}

	@Override
	public void setDatas() {
	}

	/**
	 * One listener serves all five clickable views; it tells them apart by identity against the
	 * bound fields.
	 */
	private View.OnClickListener oncl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.equals(xieyi_right)){
				Jump(XieYiActivity.class);
			}else if(v.equals(login_right)){
				// Going to login just closes this screen, which assumes login is the screen below
				// it.
				finish();
			}else if(v.equals(findpassowrd_right)){
				// Opens password recovery and also closes this screen, so Back from there does not
				// return here.
				Jump(GetPasswordActivity.class);
				finish();
			}else if(v.equals(back_area)){
				finish();
			}else if(v.equals(btn_register_step1)){
				phonenumContent = register_phonenum.getText().toString().trim();
				// Only length is checked after trimming: "1380013" (7 chars) is rejected, and any
				// 11 or more characters are accepted, digits or not.
				if(phonenumContent.length()<11){
					alertCommonText("请输入正确格式的手机号码");
				}else{
					XXT_GetAuthCodeRequest request = new XXT_GetAuthCodeRequest(callid,phonenumContent);
					// Sent as a POST; the third argument is passed as false.
					SendRequets(request, "post", false);
				}
			}
		}
	};

	@Override
	public void onStartResult(int callid, Object tag) {
		super.onStartResult(callid, tag);
	}
	
	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		Log.i("chopin", result.content);
		// The cast depends on the factory of XXT_GetAuthCodeRequest producing an
		// XXT_GetAuthCodeResponse for successful calls.
		XXT_GetAuthCodeResponse response =(XXT_GetAuthCodeResponse) result;
		// "success".equals(...) puts the constant first, so a null _rc takes the else branch
		// instead of throwing.
		if("success".equals(response.datas._rc)){
			alertCommonText(response.datas.resultMsg);
			Intent intento = new Intent(this, RegisterStep1EnterAuthCodeActivity.class);
			// The next screen reads this extra under the same key, "phonenumContent".
			intento.putExtra("phonenumContent", phonenumContent);
			startActivity(intento);
			
		}else{ 
			alertCommonText(response.datas.resultMsg);
		}
	
	}
	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
	}
}
