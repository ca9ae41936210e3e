/*
 * Final registration screen: it reads the register response from the "datas" extra, shows its
 * resultMsg, and offers a button back to login.
 */
package cn.evrovik.teacher.ui.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.login.network.XXT_RegisterResponse;

public class RegisterStep4Activity extends BaseActivity {

	private TextView tv_title,resisterresult;
	private RelativeLayout back_area;
	private Intent intent;
	private Button btn_register_step4;
	
	private XXT_RegisterResponse.XXT_RegisterResponse_struct datas;
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_registerstep4);
	}

	@Override
	public void bindController() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		back_area = (RelativeLayout) findViewById(R.id.back_area);
		btn_register_step4 = (Button) findViewById(R.id.btn_register_step4);
		resisterresult = (TextView) findViewById(R.id.resisterresult);
	}

	@Override
	public void setListener() {
		back_area.setOnClickListener(oncl);
		btn_register_step4.setOnClickListener(oncl);
	}

	@Override
	public void initDatas() {
		intent = getIntent();
		// Null when the extra is missing, which setDatas guards against.
		datas = (XXT_RegisterResponse.XXT_RegisterResponse_struct) intent.getSerializableExtra("datas");
	}

	@Override
	public void setDatas() {
		tv_title.setText("短信确认");
		if (datas != null) {
			resisterresult.setText(datas.resultMsg);
		}
		// The button's label is set in code on every open.
		btn_register_step4.setText("返回登录");
	}
	private View.OnClickListener oncl = new View.OnClickListener() {
		public void onClick(View v) {
			if (v.equals(back_area)) {
				finish();
			} else if (v.equals(btn_register_step4)) {
				// LoginActivity is started with a new intent and this screen is not finished,
				// while back_area only finishes this screen.
				Intent intent = new Intent();
				intent.setClass(RegisterStep4Activity.this, LoginActivity.class);
				startActivity(intent);
			}
		};
	};
}
