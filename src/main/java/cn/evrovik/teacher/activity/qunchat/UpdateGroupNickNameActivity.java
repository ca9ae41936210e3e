/*
 * Lets the user edit their nickname in one group chat. initDatas reads the current name and the
 * group id from the launching Intent. A text watcher colours the confirm button, and the click
 * handler checks the length before posting an update under call id UPDATEMYINFO. Both response
 * callbacks close the loading dialog. On success the new name goes back to the caller and the
 * screen finishes; on failure an alert is shown.
 */
package cn.evrovik.teacher.activity.qunchat;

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
import cn.evrovik.teacher.activity.qunchat.network.YBT_UpdateMemberGroupNickNameRequest;
import cn.evrovik.teacher.showmsg.ShowMsg;

/**
 * 修改群昵称页面
 * 
 *
 */
public class UpdateGroupNickNameActivity extends BaseActivity {

	/*
	 * 修改用户信息接口id
	 */
	private static final int UPDATEMYINFO = 0;

	/**
	 * Confirm button in the title bar; bindController shows it and labels it, and the watcher and
	 * click handler below use it.
	 */
	TextView btn_right;
	private Intent intent;
	private EditText name_et;
	private String nickName;
	/**
	 * Group id from the launching Intent, passed unchanged as qunId to the update request, so a
	 * missing extra leaves it null.
	 */
	private String qunId = null;
	private String sex;

	private ImageButton btn_back;
	private RelativeLayout ly_back;
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_update_groupnickname);

	}

	private TextView tv_title;
	@Override
	public void bindController() {
		name_et = (EditText) findViewById(R.id.name_et);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_right = (TextView)findViewById(R.id.btn_right);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText("修改");
		tv_title = (TextView)findViewById(R.id.tv_title);
		ly_back = (RelativeLayout) findViewById(R.id.back_area);

	}

	@Override
	public void setListener() {
		btn_right.setOnClickListener(oncl);
		ly_back.setOnClickListener(oncl);
		// Starts gray; the watcher below then switches it between gray and green as the text
		// changes.
		btn_right.setTextColor(getResources().getColor(
				R.color.btn_dark_gray));
		name_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				// Any non-empty text, even only spaces, turns the button green and clickable;
				// clearing the field turns it gray and unclickable.
				if (s.toString().length() > 0) {
					btn_right.setTextColor(getResources().getColor(
							R.color.btn_light_green));
					btn_right.setClickable(true);
				}else{
					btn_right.setTextColor(getResources().getColor(
							R.color.btn_dark_gray));
					btn_right.setClickable(false);
				}
			
			}
		});
	}

	private View.OnClickListener oncl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v.equals(ly_back)){
				finish();
			}else if (v.equals(btn_right)) {
				// An empty field is rejected here as well, so no request is sent with a blank
				// name.
				if (name_et.getText().length() == 0) {
					alertFailText("请输入昵称");
				} else if(name_et.getText().length() > 10){
					ShowMsg.alertCommonText(UpdateGroupNickNameActivity.this, "最多只能输入10字符");
				} else {
					// 保存
					YBT_UpdateMemberGroupNickNameRequest request = new YBT_UpdateMemberGroupNickNameRequest(UPDATEMYINFO, name_et.getText().toString(),qunId);
					// The loading dialog that onStartResult shows is dismissed in both result
					// callbacks.
					SendRequets(request, "post", false);
				}
			}
		}
	};

	@Override
	public void initDatas() {
		intent = getIntent();
		nickName = intent.getStringExtra("nickName");
		qunId = intent.getStringExtra("qunId");
		// Setting the text also fires the watcher if it is already registered, so the button state
		// follows the incoming name.
		name_et.setText(nickName);
		name_et.requestFocus();
		tv_title.setText("我在本群的昵称");

	}

	@Override
	public void setDatas() {
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		DismissLoadDialog();
		// Success is judged by callid alone and resultCode is not read. The caller reads the new name
		// from the "nickName" extra.
		if (result.getCallid() == UPDATEMYINFO) {
			Intent data = new Intent();
			data.putExtra("nickName", name_et.getText().toString());
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
		DismissLoadDialog();
		// Only this screen's call id raises the alert, but the base class call and the dialog
		// dismissal above run for every failure.
		if (result.getCallid() == UPDATEMYINFO) {
			alertFailText("修改失败");
		}
	}

	@Override
	public void onStartResult(int callid, Object tag) {
		super.onStartResult(callid, tag);
		// The dialog is shown for every call id, and both result callbacks dismiss it before
		// checking the call id.
		showLoadDialog("请稍等");
	}

}
