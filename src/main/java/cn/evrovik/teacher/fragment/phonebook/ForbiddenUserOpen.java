/*
 * Shows one contact's mobile number and a switch, then posts the switch's setting for that contact
 * to the server. The contact fields come from intent extras read in setContentView, and they must
 * be read before bindController shows the mobile and before setDatas reads con_xxtflag. The switch
 * shows the inverse of con_xxtflag: "1" is unchecked, and anything else is checked. Tapping invite
 * sends a request tagged UPDATEFIRST, and the callbacks act only on that call id.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.fragment.phonebook.network.XXT_ModifyParent_Request;
import cn.evrovik.teacher.fragment.phonebook.network.XXT_ModifyParent_Result;
import cn.evrovik.teacher.swithbutton.SwitchButton;

public class ForbiddenUserOpen extends BaseActivity implements View.OnClickListener {
	public TextView mobile;
	public TextView back;
	/**
	 * Call id for the request, matched in every result callback below.
	 */
	public static int UPDATEFIRST = 1;
	public Button invite;
	public SwitchButton flag;
	public ImageButton back_image;
	// 业务字段
	private String stu_id;
	private String con_id;
	private String con_name;
	private String pcon_mobile;
	private String con_xxtflag;
	private String unit_id;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_forbiddenuseropen);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Bundle.getString returns null for a missing key, so absent extras leave these fields
		// null.
		stu_id = bundle.getString("stu_id");
		con_name = bundle.getString("con_name");
		pcon_mobile = bundle.getString("con_mobile");
		con_id = bundle.getString("con_id");
		con_xxtflag = bundle.getString("con_xxtflag");
		unit_id = bundle.getString("unit_id");
	}

	@Override
	public void bindController() {
		back = (TextView) findViewById(R.id.fback);
		mobile = (TextView) findViewById(R.id.fmobile);
		invite = (Button) findViewById(R.id.invite_button);
		flag = (SwitchButton) findViewById(R.id.invite_flag);
		back_image = (ImageButton) findViewById(R.id.Hback);
		mobile.setText(pcon_mobile);
	}

	@Override
	public void setListener() {
		back.setOnClickListener(this);
		back_image.setOnClickListener(this);
		invite.setOnClickListener(this);
		// Keeps con_xxtflag in step with the switch: checked stores "0" and unchecked stores "1",
		// the reverse of the mapping in setDatas.
		flag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					alertSucccessText("关闭提醒");
					con_xxtflag = "0";
				} else {
					alertSucccessText("开启提醒");
					con_xxtflag = "1";
				}
			}
		});
	}

	@Override
	public void initDatas() {
	}

	@Override
	public void setDatas() {
		if (con_xxtflag.equals("1")) {
			flag.setChecked(false);
		} else {
			flag.setChecked(true);
		}
	}

	@Override
	public void onClick(View v) {
		// The back text and the header image button both close the screen.
		if (v.equals(back) || v.equals(back_image)) {
			finish();
		} else if (v.equals(invite)) {
			invite();
		}
	}

	// 网络
	public void invite() {
		// Sends con_xxtflag as it is at click time, so the last switch position is what gets
		// posted.
		XXT_ModifyParent_Request request = new XXT_ModifyParent_Request(
				UPDATEFIRST, unit_id, stu_id, con_id, con_name, pcon_mobile,
				con_xxtflag, "");
		SendRequets(request, "post", false);
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		if (result.getCallid() == UPDATEFIRST) {
			XXT_ModifyParent_Result re = (XXT_ModifyParent_Result) result;
			// Only an _rc of exactly "success" counts as success; any other value shows the
			// failure message.
			if (re.data._rc.equals("success")) {
				alertSucccessText("第一联系人状态更改成功！");
			} else {
				alertFailText("第一联系人状态更改失败！");
			}
		}
	}

	@Override
	public void onStartResult(int callid, Object tag) {
		if (callid == UPDATEFIRST) {
			// The dialog opened here is closed in onStopResult for the same call id.
			showLoadDialog("增加中...");
		}
		super.onStartResult(callid, tag);
	}

	@Override
	public void onStopResult(int callid, Object tag) {
		if (callid == UPDATEFIRST) {
			DismissLoadDialog();
		}
		super.onStopResult(callid, tag);
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		// Shows this screen's message for its own call, then defers to the base handling.
		if (result.getCallid() == UPDATEFIRST) {
			alertFailText("第一联系人增加失败");
		}
		super.onFailResult(result);
	}
}
