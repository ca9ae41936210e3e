/*
 * Shows an identity verification screen with get-code and confirm buttons. The confirm button
 * marks the stored user as checked and closes the screen.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.bean.UserBean;

public class CheckActivity extends BaseActivity implements View.OnClickListener{

	public ImageButton bt_logo;
	private Button bt_getCode;
	private Button bt_ok;
	private EditText code;
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_check);
	}

	@Override
	public void bindController() {
		// Back and the logo button both just close the screen, and they get their own listeners
		// here instead of going through onClick.
		ImageButton back = (ImageButton) findViewById(R.id.btn_back);
		bt_logo = (ImageButton) findViewById(R.id.btn_logo);
		bt_logo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.tv_title)).setText("身份验证");
		bt_getCode = (Button) findViewById(R.id.bt_getCode);
		bt_ok = (Button) findViewById(R.id.bt_ok);
	}

	@Override
	public void setListener() {
		// Must run after bindController, which assigns these buttons; both route to onClick below.
		bt_getCode.setOnClickListener(this);
		bt_ok.setOnClickListener(this);
	}

	@Override
	public void initDatas() {
		
	}
	@Override
	public void onClick(View v) {
		// Only bt_ok is handled. A click on bt_getCode falls to the default branch and does
		// nothing.
		switch(v.getId()){
		case R.id.bt_ok:
			// The user bean is read, flagged with is_check 1 and written back through UserMethod
			// before closing, so later reads of the user see the flag.
			UserBean user = UserMethod.getUserInfo();
			user.is_check=1;	
			UserMethod.setUserInfo(user);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void setDatas() {
		
	}
}
