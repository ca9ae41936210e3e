/*
 * Lets the user change their nickname in one group chat. initDatas reads "nickName" and "qunId"
 * from the launching intent and fills the edit box. The right-hand button checks the text and
 * posts an update request tagged with UPDATEMYINFO. The result callbacks close the loading dialog.
 * When the server's resultCode is 1, the entered name goes back to the caller with RESULT_OK.
 * initDatas and setListener use views found in bindController, so bindController has to run before
 * them.
 */
package cn.evrovik.teacher.ui.chat.activity;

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
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.chat.network.YBT_UpdateMemberGroupNickNameRequest;
import cn.evrovik.teacher.ui.chat.network.YBT_UpdateMemberGroupNickNameResult;
import cn.evrovik.teacher.util.showmsg.ShowMsg;

public class UpdateGroupNickNameActivity extends BaseActivity{
	private EditText name_et;
	private ImageButton btn_back;
	private RelativeLayout ly_back;
	private TextView tv_title;
	TextView btn_right;
	private String nickName;
	private String sex;
	private Intent intent;
	private String qunId = null;
	/**
	 * Call id passed to the request and matched in onSuccessResult and onFailResult, so only this
	 * request's callbacks are handled.
	 */
	private static final int UPDATEMYINFO = 0;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_update_groupnickname);		
	}

	@Override
	public void bindController() {
		name_et =(EditText)  findViewById(R.id.name_et);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_right = (TextView) findViewById(R.id.btn_right);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText("修改");
		tv_title = (TextView) findViewById(R.id.tv_title);
		ly_back = (RelativeLayout) findViewById(R.id.back_area);
	}

	@Override
	public void setListener() {
		// setOnClickListener also makes the view clickable. Until afterTextChanged first runs, the
		// button can be pressed even while it is gray.
		btn_right.setOnClickListener(oncl);
		ly_back.setOnClickListener(oncl);
		btn_right.setTextColor(getResources().getColor(R.color.btn_dark_gray));
		name_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Any non-empty text turns the button green and clickable. Clearing the field
				// turns it gray and unclickable again.
				if(s.toString().length()>0){
 					btn_right.setTextColor(getResources().getColor(R.color.btn_light_green));
					btn_right.setClickable(true);
				}else{
					btn_right.setTextColor(getResources().getColor(R.color.btn_dark_gray));
					btn_right.setClickable(false);
				}
			}
		});
	}

	@Override
	public void initDatas() {
		intent = getIntent();
		nickName = intent.getStringExtra("nickName");
		qunId = intent.getStringExtra("qunId");
		name_et.setText(nickName);
		name_et.requestFocus();
		tv_title.setText("我在本群的昵称");
	}

	@Override
	public void setDatas() {}
	
	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		DismissLoadDialog();
		switch (result.getCallid()) {
			case UPDATEMYINFO:
				YBT_UpdateMemberGroupNickNameResult result2 = (YBT_UpdateMemberGroupNickNameResult) result;
				// Code 1 closes the screen and code 0 shows the server's message. Any other code
				// leaves the screen open with no message.
				if(result2.datas.resultCode==1){
					Intent intent = new Intent();
					// The text is read when the response arrives, so an edit made while waiting is
					// what gets returned.
					intent.putExtra("nickName",name_et.getText().toString());
					setResult(RESULT_OK,intent);
					finish();
				}else if(result2.datas.resultCode==0){
					alertCommonText(result2.datas.resultMsg);
				}
				break;
		}
	}
	
	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
		DismissLoadDialog();
		switch (result.getCallid()) {
		case UPDATEMYINFO:
			alertFailText("修改失败");
			break;
		}
	
	}
	
	@Override
	public void onStartResult(int callid, Object requestObject) {
		super.onStartResult(callid, requestObject);
		// Shown for every call id. Both result callbacks dismiss it.
		showLoadDialog("请稍等");
	}
	
	private View.OnClickListener oncl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.equals(ly_back)){
				finish();
			}else if(v.equals(btn_right)){
				// This check covers the case where the button is still clickable with an empty
				// field, as noted at setListener.
				if(name_et.getText().length()==0){
					alertFailText("请输入昵称");
				}else{
					// length counts characters, so ten Chinese characters pass and eleven are
					// rejected without sending anything.
					if(name_et.getText().length()>10){
						ShowMsg.alertCommonText(UpdateGroupNickNameActivity.this,"最多只能输入10字符");
					}
					else{
					// Sends the untrimmed text. qunId is null if the intent lacked that extra.
					YBT_UpdateMemberGroupNickNameRequest request = new YBT_UpdateMemberGroupNickNameRequest(UPDATEMYINFO, name_et.getText().toString(), qunId);
					SendRequets(request, "post", false);}
				}
			}
		}
	};

	
}
