/*
 * Collects a teacher's phone number and a student's name, checks their lengths, and asks the
 * server for the classes tied to that number. The button's click handler validates the input and
 * sends a request tagged with callid. onSuccessResult accepts only the response carrying that
 * callid. On a "success" code it opens step 3, putting the inputs and the returned class list on
 * the intent that started this screen.
 */
package cn.evrovik.teacher.ui.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.login.network.XXT_GetClassListByTeacherNumRequest;
import cn.evrovik.teacher.ui.login.network.XXT_GetClassListByTeacherNumResponse;

public class RegisterStep2Activity extends BaseActivity {
	private EditText et_teachernum,et_stuname;
	private Button btn_register_step2;
	private TextView tv_title;
	private RelativeLayout back_area;
	/**
	 * Set to the intent that started this screen and later reused to launch step 3, so any extras
	 * it already carried are passed on too.
	 */
	private Intent intent;

	/**
	 * Tags the request built in onClick; onSuccessResult compares against it to pick out that
	 * request's response.
	 */
	private int callid = 1;
	/**
	 * Kept at click time so onSuccessResult can put the entered values on the next screen's
	 * intent.
	 */
	private String teachernum;
	private String stuname;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_registerstep2);
	}

	@Override
	public void bindController() {
		et_teachernum = (EditText) findViewById(R.id.et_teachernum);
		et_stuname = (EditText) findViewById(R.id.et_stuname);
		btn_register_step2 = (Button) findViewById(R.id.btn_register_step2);
		tv_title = (TextView) findViewById(R.id.tv_title);
		back_area = (RelativeLayout) findViewById(R.id.back_area);
	}

	@Override
	public void setListener() {
		btn_register_step2.setOnClickListener(oncl);
		back_area.setOnClickListener(oncl);
	}

	@Override
	public void initDatas() {
		intent = getIntent();
	}

	@Override
	public void setDatas() {
		tv_title.setText("输入信息");
	}

	private View.OnClickListener oncl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.equals(btn_register_step2)) {
				teachernum = et_teachernum.getText().toString().trim();
				stuname = et_stuname.getText().toString().trim();
				// Only the length is checked, so digits are not enforced: "1380013800" (10
				// characters) is rejected, while any 11 or more characters pass.
				if (teachernum.length() < 11) {
					alertCommonText("请输入正确格式的老师手机号码");
					return;
				}
				// Names shorter than two characters after trimming are rejected, including empty
				// input.
				if (stuname.length() < 2) {
					alertCommonText("请输入正确格式的学生姓名");
					return;
				}
				XXT_GetClassListByTeacherNumRequest XXT_GetClassListByTeacherNumRequest = new XXT_GetClassListByTeacherNumRequest(
						callid, teachernum);
				SendRequets(XXT_GetClassListByTeacherNumRequest, "post", false);
			} else if (v.equals(back_area)) {
				finish();
			}
		}
	};

	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		// Results carrying any other callid are left to the superclass handling only.
		if (callid == result.getCallid()) {
			final XXT_GetClassListByTeacherNumResponse XXT_GetClassListByTeacherNumResponse = (XXT_GetClassListByTeacherNumResponse) result;

			// The constant is compared first, so a null _rc is treated as failure instead of
			// throwing.
			if ("success".equals(XXT_GetClassListByTeacherNumResponse.datas._rc)) {
				intent.putExtra("teachernum", teachernum);
				intent.putExtra("stuname", stuname);
				// Step 3 reads this back with getSerializableExtra under the same key.
				intent.putExtra("headmasterList",XXT_GetClassListByTeacherNumResponse.datas.headmasterList);
				intent.setClass(RegisterStep2Activity.this,
						RegisterStep3Activity.class);
				startActivity(intent);
			} else {
				// On failure the server's own message is shown and the screen stays open.
				alertCommonText(XXT_GetClassListByTeacherNumResponse.datas.resultMsg);
			}
		}
	}
}
