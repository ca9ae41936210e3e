/*
 * Nickname editor: it reads nickName, sex and brith from the starting Intent and prefills the
 * field with the nickname. A TextWatcher turns the right button green and clickable for non-empty
 * text, and gray and unclickable for empty text. On click, a name of 1 to 10 characters is sent in
 * YBT_UpdateMyInfoRequest together with the unchanged sex and brith. A reply with call id 0 either
 * returns the new nickname to the caller with RESULT_OK or shows "修改失败".
 */
package cn.evrovik.teacher.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.showmsg.ShowMsg;

/**
 * 修改昵称
 */
public class UpdateNameActivity extends BaseActivity {

	/**
	 * Call id of the update request; the result callbacks act only on replies with this id.
	 */
	private final static int UPDATEMYINFO = 0;// 修改个人信息回调值
	private EditText name_et;
	private RelativeLayout ly_back;
	private ImageButton btn_back;
	TextView btn_right;
	private TextView tv_title;
	private String nickName;
	/**
	 * Kept only so that the update request resends the current sex and brith along with the new
	 * nickname.
	 */
	private String sex;
	private String brith;
	private Intent intent;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_updatename);
	}

	@Override
	public void bindController() {
		name_et = (EditText) findViewById(R.id.name_et);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_right = (TextView) findViewById(R.id.btn_right);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText("修改");
		tv_title = (TextView) findViewById(R.id.tv_title);

		ly_back = (RelativeLayout) findViewById(R.id.back_area);

	}

	@Override
	public void setListener() {
		btn_right.setOnClickListener(oncl);
		ly_back.setOnClickListener(oncl);
		// Starts gray; afterTextChanged then recolors the button on every change to the field.
		btn_right.setTextColor(getResources().getColor(R.color.btn_dark_gray));
		name_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// E.g. "" gives gray and unclickable, while "Tom" gives green and clickable.
				if (s.toString().length() > 0) {
					btn_right.setTextColor(getResources().getColor(
							R.color.btn_light_green));
					btn_right.setClickable(true);
				} else {
					btn_right.setTextColor(getResources().getColor(
							R.color.btn_dark_gray));
					btn_right.setClickable(false);
				}
			}
		});
	}

	@Override
	public void initDatas() {
		intent = getIntent();
		nickName = intent.getStringExtra("nickName");
		sex = intent.getStringExtra("sex");
		brith = intent.getStringExtra("brith");
		name_et.setText(nickName);
		name_et.requestFocus();
		tv_title.setText("修改昵称");
	}

	@Override
	public void setDatas() {

	}

	private View.OnClickListener oncl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.equals(ly_back)) {
				finish();
			} else if (v.equals(btn_right)) {
				if (name_et.getText().length() == 0) {
					alertFailText("请输入昵称");
				} else if(name_et.getText().length() > 10){
					ShowMsg.alertCommonText(UpdateNameActivity.this,"最多只能输入10字符");
				} else {
					// Argument order is call id, sex, nickname, brith.
					YBT_UpdateMyInfoRequest request = new YBT_UpdateMyInfoRequest(
							UPDATEMYINFO, sex, name_et.getText().toString(),
							brith);
					SendRequets(request, "post", false);
				}
			}
		}
	};

	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		DismissLoadDialog();
		if (result.getCallid() == UPDATEMYINFO) {
			// 提交修改信息
			Intent data = new Intent();
			// The caller gets the nickname that was sent, read back from the field under
			// "nickName".
			data.putExtra("nickName", name_et.getText().toString());
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
		DismissLoadDialog();
		if (result.getCallid() == UPDATEMYINFO) {
			alertFailText("修改失败");
		}
	}

	@Override
	public void onStartResult(int callid, Object tag) {
		super.onStartResult(callid, tag);
		// Shown for any call id; both result callbacks dismiss it.
		showLoadDialog("请稍等");
	}
}
