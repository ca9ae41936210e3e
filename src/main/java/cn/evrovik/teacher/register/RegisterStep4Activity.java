/*
 * Shows the registration reply's message and offers a way back to login. The reply arrives as the
 * serializable "datas" extra. When that extra is absent, the result text is left as the layout
 * defines it. The back area finishes this screen, while the button starts LoginActivity with a
 * fresh Intent and does not finish this one.
 */
package cn.evrovik.teacher.register;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.login.activity.LoginActivity;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.register.network.XXT_RegisterResponse;

public class RegisterStep4Activity extends BaseActivity {
	private TextView resisterresult;
	private Button btn_register_step4;//返回登录
	
	private TextView tv_title;//标题
	private RelativeLayout back_area;//回退按钮
	
	//变量
	private Intent intent;
	private XXT_RegisterResponse.XXT_RegisterResponse_struct datas;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_registerstep4);
	}

	@Override
	public void bindController() {
		tv_title=(TextView) findViewById(R.id.tv_title);
		back_area=(RelativeLayout) findViewById(R.id.back_area);
		btn_register_step4=(Button) findViewById(R.id.btn_register_step4);
		resisterresult=(TextView) findViewById(R.id.resisterresult);
	}

	@Override
	public void setListener() {
		back_area.setOnClickListener(oncl);
		btn_register_step4.setOnClickListener(oncl);
	}

	@Override
	public void initDatas() {
		intent=getIntent();
		datas=(XXT_RegisterResponse.XXT_RegisterResponse_struct) intent.getSerializableExtra("datas");
	}

	@Override
	public void setDatas() {
		tv_title.setText("短信确认");
		// Guards against launches that did not supply the extra, where getSerializableExtra
		// returns null.
		if(datas!=null){
			resisterresult.setText(datas.resultMsg);
		}
		btn_register_step4.setText("返回登录");
	}
	private View.OnClickListener oncl=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v.equals(back_area)){
				finish();
			}else if(v.equals(btn_register_step4)){
				// A plain Intent with no flags, so the login screen is pushed on top of the
				// current task.
				Intent intento=new Intent();
				intento.setClass(RegisterStep4Activity.this, LoginActivity.class);
				startActivity(intento);
			}
		}
	};
}
