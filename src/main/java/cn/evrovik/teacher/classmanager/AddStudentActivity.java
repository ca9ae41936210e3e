/*
 * Lets a teacher add a student to the unit whose id arrives in the launching intent. The screen
 * collects a name, a parent's 11-character phone number, an optional verification code and the
 * parent's relationship to the child, then posts them as one add-student request. The relationship
 * starts as id "1" and can be replaced by picking from ChooseRelationShipInfoActivity for a
 * result. BaseActivity's network callbacks use the call id ADDSUTDENT to show and hide a loading
 * dialog, and they pass the success payload to mHandler. mHandler closes the screen with RESULT_OK
 * only when the server's resultCode is 1.
 */
package cn.evrovik.teacher.classmanager;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.notice.network.XXT_MultildentityChooseResult;
import cn.evrovik.teacher.classmanager.network.YBT_addStudentRequest;
import cn.evrovik.teacher.classmanager.network.YBT_addStudentResponse;
import cn.evrovik.teacher.dialog.AlertDialogForSure;
import cn.evrovik.teacher.fragment.phonebook.StudentAdp;
import cn.evrovik.teacher.fragment.phonebook.network.YBT_GetRelationshipInfoResponse;

//添加学生页面
public class AddStudentActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	private TextView save;
	private EditText et_studentName;
	private TextView et_firstName;
	private EditText et_firstPhone;
	/**
	 * Serves as both the request's call id and the Message.what in mHandler, so all four result
	 * callbacks and the handler filter on this one value.
	 */
	public final int ADDSUTDENT=1;
	private ImageButton back;
	private TextView title;
    private Spinner sp_class;
	private StudentAdp adp;
	private TextView tv_class;
	private EditText verifyEd;
	//验证码
	private ImageView code_info_btn;
	private RelativeLayout ly_second;
	String verifyStr;
	private String stuname;
	private XXT_MultildentityChooseResult.ResultBody datas;
	private String unitid;
	private TextView tv_code;
	private String prodid;
	private Intent intent;
	//与学生关系
	private String relationid = null;
	/**
	 * Matches the relationship picker's reply in onActivityResult; startActivityForResult uses it
	 * on the ll_relationship click.
	 */
	private static final int requestCode_relationship = 1001;
	private String unitId;
	private LinearLayout ll_relationship;
	YBT_GetRelationshipInfoResponse.RelationshipBean relationshipBean;
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_add_student);
		intent = getIntent();
		// The launching intent must carry an extras bundle, because getExtras() is dereferenced
		// directly for both unitid and prodid.
		unitid=intent.getExtras().getString("unitid");
		prodid=intent.getExtras().getString("prodid");
	}

	@Override
	public void bindController() {
		save=(TextView) findViewById(R.id.delete_student);
		back=(ImageButton) findViewById(R.id.Sback);
		title=(TextView) findViewById(R.id.Stitle);
		et_studentName=(EditText) findViewById(R.id.studentName);
		et_firstName=(TextView) findViewById(R.id.firstPerson);
		et_firstPhone=(EditText) findViewById(R.id.firstPhone);
		code_info_btn = (ImageView) findViewById(R.id.code_info_btn);
		verifyEd = (EditText) findViewById(R.id.verify_phone);
		ll_relationship =(LinearLayout) findViewById(R.id.ll_relationship);

		tv_code = (TextView) findViewById(R.id.tv_code);
	}

	@Override
	public void setListener() {
		save.setOnClickListener(oncl);
		back.setOnClickListener(oncl);
		title.setOnClickListener(oncl);
		code_info_btn.setOnClickListener(oncl);
		ll_relationship.setOnClickListener(oncl);
	}
	@Override
	public void initDatas() {
		intent = getIntent();
		save.setText("保存");
		title.setText("添加学生");
		// Pre-selects relationship id "1" with the label 爸爸, so Save passes the relationid check
		// without the picker ever being opened; onActivityResult overwrites both.
		relationid = "1";
		et_firstName.setText("爸爸");
	}

	@Override
	public void setDatas() {

	}
	private android.view.View.OnClickListener oncl=new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if(v.equals(code_info_btn)){

				String noticeContent = getString(R.string.open_service_intro_dialog);
				if("4".equals(prodid)){
					noticeContent = noticeContent.replace("369","36998");
				}
				// The dialog only shows text, since dialogHandler has no case for any message it
				// receives.
				AlertDialogForSure dialog = new AlertDialogForSure(dialogHandler, noticeContent,"验证码",1,"确定");
				dialog.showDialog(AddStudentActivity.this);
			}else if(v.equals(ll_relationship)){
				Intent intento = new Intent(AddStudentActivity.this, ChooseRelationShipInfoActivity.class);
				startActivityForResult(intento,requestCode_relationship);
			}else if(v.equals(save)){
				stuname = et_studentName.getText().toString();
				if(TextUtils.isEmpty(stuname)){
	    			alertCommonText("请输入学生姓名");
	    			return;
				}
				String mobile = et_firstPhone.getText().toString();
				// Only the length is checked, not the characters, so any 11-character entry passes
				// and "1380013800" (10 characters) is rejected.
				if(TextUtils.isEmpty(mobile) || mobile.length()!=11){
	    			alertCommonText("请输入11位家长手机号码");
	    			return;
	    		}
				if(TextUtils.isEmpty(relationid)){
					alertCommonText("请选择与孩子的关系");
					return;
				}
				// The verification code is sent exactly as typed and may be empty; no check is
				// applied to it.
				YBT_addStudentRequest request = new YBT_addStudentRequest(ADDSUTDENT,unitid,stuname,mobile,relationid,verifyEd.getText().toString());
				// The outcome arrives through onStartResult, onStopResult and then onSuccessResult
				// or onFailResult, all keyed by ADDSUTDENT.
				SendRequets(request,"post",false);
			}
			
			else if(v.equals(back)||v.equals(title)){
				// The caller sees no change. Success returns RESULT_OK from mHandler.
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		}
	};

	private Handler dialogHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

				default:
					break;
			}
		};
	};
	
	/**
	 * Built on the thread that creates the activity, so work posted from onSuccessResult runs
	 * there. Any resultCode other than 1 shows the server message and keeps the form open for
	 * another try.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ADDSUTDENT:
				YBT_addStudentResponse.YBT_addStudentResponse_struct datass =(YBT_addStudentResponse.YBT_addStudentResponse_struct)msg.obj;
				if (datass.resultCode==1) {
					alertCommonText(datass.resultMsg);
					setResult(RESULT_OK, intent);
					finish();
				}else {
					alertCommonText(datass.resultMsg);
				}
				break;
			}
		};
	};

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
	}
	
	@Override
	public void onStartResult(int callid, Object tag) {
		if (callid==ADDSUTDENT) {
			// Paired with DismissLoadDialog in onStopResult for the same call id; other call ids
			// go straight to super.
			showLoadDialog("学生资料增加中...");
		}
	
		super.onStartResult(callid, tag);
	}
	

	@Override
	public void onStopResult(int callid, Object tag) {
		if (callid==ADDSUTDENT) {
			this.DismissLoadDialog();
		}
		
		super.onStopResult(callid, tag);
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		if(result.getCallid()==ADDSUTDENT){
			YBT_addStudentResponse re = (YBT_addStudentResponse)result;
			// Passes only the response's datas struct; mHandler casts msg.obj back to
			// YBT_addStudentResponse_struct.
			mHandler.obtainMessage(ADDSUTDENT,re.datas).sendToTarget();
		}
		super.onSuccessResult(result);
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		if(result.getCallid()==ADDSUTDENT){
			// On failure the form keeps its contents, so Save can be pressed again unchanged.
			alertFailText("学生资料增加失败！！");
		}
		super.onFailResult(result);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves the current relationship in place. For example, its back_area
		// finishes without setting a result, which arrives here as RESULT_CANCELED.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
				case requestCode_relationship:
					// The picker puts the chosen bean under "datas"; its id becomes the relationid
					// that the next Save sends.
					relationshipBean = (YBT_GetRelationshipInfoResponse.RelationshipBean) data.getSerializableExtra("datas");
					et_firstName.setText(relationshipBean.relationship);
					relationid = relationshipBean.id;
					break;

				default:
					break;
			}
		}
	}
}
