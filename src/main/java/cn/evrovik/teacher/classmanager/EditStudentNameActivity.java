/*
 * Renames one student. The current name, the student id and the unit id are read from the
 * launching intent, and the edited name is posted as an edit request. When the server answers with
 * resultCode 1, the screen returns the new name under "stuname" with RESULT_OK. The Save button
 * starts grey and unclickable, and a text watcher enables it whenever the field holds any text. A
 * loading dialog opens on Save and closes on either success or failure.
 */
package cn.evrovik.teacher.classmanager;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.classmanager.network.YBT_editStudentRequest;
import cn.evrovik.teacher.classmanager.network.YBT_editStudentResponse;

public class EditStudentNameActivity extends BaseActivity implements View.OnClickListener {
	TextView btn_right;
	private EditText name_et;
	ImageView delete_edit_icon;
	private RelativeLayout ly_back;
	//取消
	private Intent intent;
	private String stuid;
	private ImageButton btn_back;
	/**
	 * Used both as the request's call id and as the Message.what that mHandler switches on.
	 */
	private static final int callid_editname=1;
	//请求码
	private String nickName;
	private String unitid;
	private String stuname;
	private TextView tv_title;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_edit_student_name);
	}

	@Override
	public void bindController() {
		name_et = (EditText) findViewById(R.id.name_et);
		
		btn_back = (ImageButton) findViewById(R.id.btn_back);

		btn_right = (TextView) findViewById(R.id.btn_right);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText("保存");

		tv_title = (TextView)findViewById(R.id.tv_title);
		
		ly_back = (RelativeLayout) findViewById(R.id.back_area);
		delete_edit_icon = (ImageView) findViewById(R.id.delete_edit_icon);
	}

	@Override
	public void setListener() {
		btn_right.setOnClickListener(this);

		ly_back.setOnClickListener(this);
		delete_edit_icon.setOnClickListener(this);
	}

	@Override
	public void initDatas() {
		intent = getIntent();
		stuname = intent.getStringExtra("stuname");
		stuid = intent.getStringExtra("stuid");
		unitid=intent.getStringExtra("unitid");
		name_et.setText(stuname);

		tv_title.setText("学生姓名");

		btn_right.setTextColor(getResources().getColor(R.color.btn_dark_gray));
		// The name was set before the watcher is attached, so the prefilled text leaves Save
		// disabled; only a later edit enables it.
		btn_right.setClickable(false);

		name_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Any non-empty text enables Save, including spaces only. Clearing the field, for
				// example with delete_edit_icon, disables it again.
				if (editable.toString().length() > 0) {
					btn_right.setTextColor(getResources().getColor(R.color.btn_light_green));
					btn_right.setClickable(true);
				} else {
					btn_right.setTextColor(getResources().getColor(R.color.btn_dark_gray));
					btn_right.setClickable(false);
				}

			}
		});
	}

	@Override
	public void setDatas() {

	}

  
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case callid_editname:
				YBT_editStudentResponse.YBT_editStudentResponse_struct datass =(YBT_editStudentResponse.YBT_editStudentResponse_struct)msg.obj;
				if (datass.resultCode==1) {
					alertCommonText(datass.resultMsg);
					// stuname was overwritten in onClick with the submitted text, so the caller
					// receives the name the server just accepted.
					intent.putExtra("stuname", stuname);
					setResult(RESULT_OK, intent);
					finish();
				}else {
					// Any resultCode other than 1 shows the server message and keeps the screen
					// open with the edited text.
					alertCommonText(datass.resultMsg);
				}
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	public void onClick(View v) {
		 if(v.equals(btn_right)){
			 stuname = name_et.getText().toString();
			 // TextUtils.isEmpty checks only length, so a name of spaces is sent to the server.
			 if(TextUtils.isEmpty(stuname)){
					alertCommonText("学生姓名为空");
				}else{
					showLoadDialog("保存中");
					YBT_editStudentRequest request = new YBT_editStudentRequest(callid_editname,unitid,stuid,stuname);
					SendRequets(request, "post", false);
				}
		} else if(v.equals(ly_back)){
			//取消
			setResult(RESULT_CANCELED, intent);
			finish();
		} else if(v.equals(delete_edit_icon)){
			// Clearing the text fires afterTextChanged, which greys out Save and makes it
			// unclickable again.
			name_et.setText("");
		}
	}
	
	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		// The dialog opened on Save is dismissed before the response is examined, whatever its
		// result code.
		DismissLoadDialog();
		if(callid_editname==result.getCallid()){
			YBT_editStudentResponse response = (YBT_editStudentResponse)result;
			// Hands the response struct to mHandler, which decides between finishing and staying
			// open.
			mHandler.obtainMessage(callid_editname,response.datas).sendToTarget();
		}
	}
	
	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
		// A failed request only closes the loading dialog; the screen stays open so Save can be
		// tried again.
		DismissLoadDialog();
	}
	


}
