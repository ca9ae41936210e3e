/*
 * Second registration step: the user types the received auth code, can ask for a new one, and the
 * server verifies the code before the next screen opens. A Handler counts down once per second and
 * keeps the resend button disabled until the count ends. Replies are told apart by call id: 1 for
 * resend, 2 for verify. A successful verify opens RegisterStep2Activity and passes the phone
 * number and the code.
 */
package cn.evrovik.teacher.register;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.register.network.XXT_GetAuthCodeRequest;
import cn.evrovik.teacher.register.network.XXT_GetAuthCodeResponse;
import cn.evrovik.teacher.register.network.XXT_VerifyAuthCodeRequest;
import cn.evrovik.teacher.ui.login.network.XXT_VerifyAuthCodeResponse;

public class RegisterStep1EnterAuthCodeActivity extends BaseActivity{
	private EditText register_auth_et;
	private TextView tv_title;
	private Button btn_register_step1;
	private RelativeLayout back_area;
	private TextView noreceiveauth_tv;
	private Intent intent;
	private String phonenumContent;
	private String authcode;
	private Button btn_auth;
	/**
	 * Seconds left on the countdown; 60 means idle, and the Handler resets it to 60 when a
	 * countdown finishes.
	 */
	private int delay = 60;
	
	/**
	 * The two call ids let onSuccessResult decide which response type to cast to.
	 */
	private int getAuthCallid = 1;
	private int vrtifyAuthCallid = 2;
	@Override
	public void setContentView() {
		 setContentView(R.layout.activity_registerstep1_enterauthcode);
	}

	@Override
	public void bindController() {
		// btn_auth is not registered in setListener; only the Handler attaches the click listener
		// once the countdown ends.
		btn_auth = (Button) findViewById(R.id.btn_auth);
		btn_register_step1 = (Button) findViewById(R.id.btn_register_step1);
		register_auth_et = (EditText) findViewById(R.id.register_auth_et);
		back_area = (RelativeLayout) findViewById(R.id.back_area);
		noreceiveauth_tv = (TextView) findViewById(R.id.noreceiveauth_tv);
		tv_title = (TextView) findViewById(R.id.tv_title);
		back_area = (RelativeLayout) findViewById(R.id.back_area);
		noreceiveauth_tv = (TextView) findViewById(R.id.noreceiveauth_tv);
	}

	@Override
	public void setListener() {
		btn_register_step1.setOnClickListener(oncl);
		back_area.setOnClickListener(oncl);
		noreceiveauth_tv.setOnClickListener(oncl);
	}

	@Override
	public void initDatas() {
		intent = getIntent();
		// Read from the extra set by RegisterStep1Activity; a missing extra leaves it null and it
		// is sent as is.
		phonenumContent = intent.getStringExtra("phonenumContent");
	}

	@Override
	public void setDatas() {
		// With delay at 60 the first tick is sent at once, so the button starts disabled because a
		// code has just been sent by the previous screen.
		if(delay == 60){
			tv_title.setText("输入验证码");
			mHandler.sendEmptyMessage(1);
		}
	}
	
	
	
	private View.OnClickListener oncl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.equals(btn_auth)){ 
				// On resend, the listener is removed first to block repeat taps, and the countdown
				// restarts one second later from the value 60 left by the last reset.
				mHandler.sendEmptyMessageDelayed(1, 1000);
				btn_auth.setOnClickListener(null);
				XXT_GetAuthCodeRequest request = new XXT_GetAuthCodeRequest(getAuthCallid,phonenumContent);
				SendRequets(request, "post", false);
			}
			else if(v.equals(btn_register_step1)){
				authcode = register_auth_et.getText().toString().trim();
				// Only length is checked: "123" is rejected and any 4 or more trimmed characters
				// are sent.
				if(authcode.length()<4){
					alertCommonText("请输入收到的正确格式的验证码");
				}else{
					XXT_VerifyAuthCodeRequest request = new XXT_VerifyAuthCodeRequest(vrtifyAuthCallid,phonenumContent,authcode);
					SendRequets(request, "post", false);
				}
			}else if(v.equals(back_area)){
				finish();
			}else if(v.equals(noreceiveauth_tv)){
				Jump(RegisterStep1NotReceivedAuthCodeActivity.class);
			}
		}
	};


	
	// Counts down once per second; re-enables the auth-code button when the countdown ends
	private Handler  mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Trace: the tick at t=0 shows 60 and lowers delay to 59; at t=59 it shows 1 and
				// delay becomes 0; the tick at t=60 resets to 60 and re-enables the button.
				if (delay > 0) {
					btn_auth.setText(delay+"秒后重新获取");
					btn_auth.setBackgroundResource(R.drawable.getauth_unav);
					--delay;
					// Cleared on every tick, so the button stays inert for the whole countdown
					// whatever set a listener before.
					btn_auth.setOnClickListener(null);
					mHandler.sendEmptyMessageDelayed(1, 1000);
				} else {
					delay = 60;
					btn_auth.setText("获取验证码");
					btn_auth.setBackgroundResource(R.drawable.getauth_av);
					btn_auth.setOnClickListener(oncl);
				}
				break;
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
		// The call id picks the cast; a response with any other id is ignored here.
		if(getAuthCallid==result.getCallid()){
			XXT_GetAuthCodeResponse response =(XXT_GetAuthCodeResponse) result;
			// Both branches show the server message; the code only decides nothing else, so a
			// failed resend does not stop the countdown.
			if("success".equals(response.datas._rc)){
				alertCommonText(response.datas.resultMsg);
			}else{
				alertCommonText(response.datas.resultMsg);
			}
		}else if(vrtifyAuthCallid==result.getCallid()){
			XXT_VerifyAuthCodeResponse reponse =(XXT_VerifyAuthCodeResponse) result;
			if("success".equals(reponse.datas._rc)){
				Intent intento = new Intent(this, RegisterStep2Activity.class);
				// Step 2 receives both the verified code and the phone number.
				intento.putExtra("authcode", authcode);
				intento.putExtra("phonenumContent", phonenumContent);
				startActivity(intento);
			}else{
				alertCommonText(reponse.datas.resultMsg);
			}
		}
	}
	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
	}
	@Override
	public void onDestroy() {
		// Pending ticks are removed before teardown, so none runs against this screen's views
		// after destroy.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
}
