/*
 * A screen for adding a parent contact to a student, or for editing or deleting one, chosen by the
 * intent extra "type" (1 add, 2 edit). initDatas fills the form from the intent. Save checks the
 * relation and an 11-digit phone, then posts an add or edit request. Delete posts a request after
 * a confirm dialog. onSuccessResult passes each response to mHandler by call id, which shows the
 * server message and, on resultCode 1, returns RESULT_OK and finishes. The relation comes back
 * from ChooseRelationShipInfoActivity through onActivityResult.
 */
package cn.evrovik.teacher.ui.classmanager.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.classmanager.bean.ClassManagerConnector;
import cn.evrovik.teacher.ui.classmanager.network.YBT_GetRelationshipInfoResponse;
import cn.evrovik.teacher.ui.classmanager.network.YBT_classAddConnRequest;
import cn.evrovik.teacher.ui.classmanager.network.YBT_classAddConnResponse;
import cn.evrovik.teacher.ui.classmanager.network.YBT_classDeleteConnRequest;
import cn.evrovik.teacher.ui.classmanager.network.YBT_classDeleteResponse;
import cn.evrovik.teacher.ui.classmanager.network.YBT_classEditConnRequest;
import cn.evrovik.teacher.ui.classmanager.network.YBT_classEditConnResponse;
import cn.evrovik.widget.dialog.NewNormalDialog;

/**
 * 添加、编辑、删除家长
 */
public class ManagerFamilyMemberActivity extends BaseActivity implements View.OnClickListener{
	
	RelativeLayout back_area;
	Button btn_delete;
	TextView tv_title;
	TextView btn_right;
	
	TextView relation_name;
	EditText phone_num;
	
	/**
	 * Read from the "type" extra with default 0; in mode 0 neither initDatas branch runs, so the
	 * title, relation and delete row stay as the layout left them.
	 */
	int type = 0;//0:无 1：添加家长 2：编辑家长
	String unitid = null;
	String stuid = null;
	String relationid = null;
    String relationNo = null;
    String province = null;
	LinearLayout ll_relationship;
	private Intent intent;
	/**
	 * Only assigned in edit mode (type 2); the edit request and the delete dialog both read
	 * connectorId from it.
	 */
	ClassManagerConnector conn;
	RelativeLayout rl_delete;
	RelativeLayout verify_code_layout;
	EditText verify_phone;
	private boolean isDeleteAble = true;

	YBT_GetRelationshipInfoResponse.RelationshipBean relationshipBean;
	/**
	 * The three call ids below double as the Handler message codes, so a request and its reply
	 * share one number.
	 */
	private static final int requestCode_relationship = 1001;
	private static final int callid_add = 1;
	private static final int callid_edit = 2;
	private static final int callid_delete = 3;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_add_family_member);
	}

	@Override
	public void bindController() {
		back_area = (RelativeLayout) findViewById(R.id.back_area);
		btn_delete = (Button) findViewById(R.id.delete);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_right = (TextView) findViewById(R.id.btn_right);
		
		relation_name = (TextView) findViewById(R.id.relation_name);
		phone_num = (EditText) findViewById(R.id.phone_num);
		ll_relationship = (LinearLayout) findViewById(R.id.ll_relationship);
		rl_delete = (RelativeLayout) findViewById(R.id.rl_delete);
		verify_code_layout = (RelativeLayout) findViewById(R.id.verify_code_layout);
		verify_phone = (EditText) findViewById(R.id.verify_phone);
	}

	@Override
	public void setListener() {
		btn_right.setOnClickListener(this);
		back_area.setOnClickListener(this);
		ll_relationship.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
	}

	@Override
	public void initDatas() {
		intent = getIntent();
		type = intent.getIntExtra("type",0);
		unitid = intent.getStringExtra("unitid");
		stuid = intent.getStringExtra("stuid");
        relationNo = intent.getStringExtra("relationNo") ;
        province = intent.getExtras().getString("province");

		btn_right.setText("保存");

		if(type == 1){//添加家长
			tv_title.setText("添加家长");
			btn_delete.setVisibility(View.GONE);
            rl_delete.setVisibility(View.GONE);
			// Preset to "1" with the label "爸爸" so an add can be saved without opening the
			// relation picker.
			relationid = "1";//默认是爸爸
			relation_name.setText("爸爸");
			// The verify-code row shows only when relationNo is exactly "0" and province is
			// exactly "41"; any other value, null included, hides it.
			verify_code_layout.setVisibility(("0".equals(relationNo) && "41".equals(province))?View.VISIBLE: View.GONE);
		}else if(type == 2){//编辑家长
			tv_title.setText("编辑家长资料");
			conn = (ClassManagerConnector) intent.getSerializableExtra("conn");
            relation_name.setText(conn.relationName);
            relationid = conn.relationId;
            phone_num.setText(conn.connectorMobile);
			// The phone is locked in edit mode because the edit request carries conn.connectorId,
			// not the number.
			phone_num.setFocusable(false);
			phone_num.setEnabled(false);
		}
	}
	
	@Override
	public void setDatas() {
		if(type == 2){
			// Comparing against the literal keeps a null connectorFlag safe; null or any flag
			// outside "2" to "5" leaves deletion enabled.
			if


 ("2".equals(conn.connectorFlag)||
					"3".equals(conn.connectorFlag)||
						"4".equals(conn.connectorFlag)||
							"5".equals(conn.connectorFlag)){
				isDeleteAble = false;
			}

			if(isDeleteAble){
				btn_delete.setEnabled(true);
			}else{
				btn_delete.setEnabled(false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(v.equals(btn_right)){//保存

			doCommit();

		}else if(v.equals(back_area)){//返回
			finish();
		}else if(v.equals(ll_relationship)){//与学生的关系
			Intent ii = new Intent(ManagerFamilyMemberActivity.this, ChooseRelationShipInfoActivity.class);
			// The chosen relation comes back in onActivityResult under requestCode_relationship.
			startActivityForResult(ii, requestCode_relationship);
		}else if(v.equals(btn_delete)){//删除
			showDeleteDialog();
		}
	}
	
	private void doCommit(){
		// Null only in mode 0 before a relation has been picked, since both other modes set
		// relationid in initDatas.
		if(relationid == null){
			alertCommonText("请选择与孩子关系");
			return;
		}
		
		String phone = phone_num.getText().toString();
		// A number is accepted only at exactly 11 characters, e.g. "1380013800" (10) is rejected;
		// digits are not checked here.
		if(TextUtils.isEmpty(phone)|| phone.length() != 11){
			alertCommonText("请输入11位手机号码");
			return;
		}

		String verify = verify_phone.getText().toString();

		// The loading dialog is closed in onSuccessResult or onFailResult.
		showLoadDialog("保存中");
		
		if(type == 1){
			YBT_classAddConnRequest verifyConn = new YBT_classAddConnRequest(
					callid_add,
					stuid,
					unitid,
					relationid,
					phone);
			SendRequets(verifyConn, "post", false);
		}else if(type == 2){
			YBT_classEditConnRequest editConn = new YBT_classEditConnRequest(
					callid_edit,
					stuid,
					unitid,
					relationid,
					conn.connectorId);
			SendRequets(editConn, "post", false);
		}
	}
	
	private void showDeleteDialog(){
		NewNormalDialog mDialog = new NewNormalDialog(ManagerFamilyMemberActivity.this,
				R.style.popup_dialog_style);
		Window dialogWindow = mDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		// Binds the dialog window to this activity's window manager before showing it.
		WindowManager m = (WindowManager) ManagerFamilyMemberActivity.this.getSystemService(WINDOW_SERVICE);
		dialogWindow.setWindowManager(m, null, null);
		mDialog.setCanceledOnTouchOutside(true);

		mDialog.show();
		// Title and body are set after show().
		mDialog.setTitleText("提示");
		mDialog.setTitleLayoutGoneOrText();
		mDialog.setContentText("删除家长后，家长将离开班级，确定删除吗？");
		mDialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.widget_normal_dialog_new_cancel_layout:{
					mDialog.dismiss();
				}
					break;
				// Confirm closes the prompt first, then shows the loading dialog and posts the
				// delete keyed by conn.connectorId.
				case R.id.widget_normal_dialog_new_confirm_layout:{
					mDialog.dismiss();
					showLoadDialog("请求中");
					YBT_classDeleteConnRequest delete = new YBT_classDeleteConnRequest(
							callid_delete,
							stuid, 
							unitid,
							conn.connectorId);
					SendRequets(delete, "post", false);
				}
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Receives the response data posted by onSuccessResult; msg.what is the call id and msg.obj
	 * the response's datas.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case callid_add:{//添加家长返回
				YBT_classAddConnResponse.YBT_classAddConnResponse_struct datas = (YBT_classAddConnResponse.YBT_classAddConnResponse_struct) msg.obj;
				if(datas.resultCode == 1){//成功
					alertCommonText(datas.resultMsg);
					// Returns the launching intent with RESULT_OK so the caller can react to the
					// change; on any other resultCode the screen stays open with the message
					// shown.
					setResult(RESULT_OK,intent);
					finish();
				}else{
					alertCommonText(datas.resultMsg);
				}
			}
				break;
			case callid_edit:{//编辑家长返回
				YBT_classEditConnResponse.YBT_classEditConnResponse_struct datas = (YBT_classEditConnResponse.YBT_classEditConnResponse_struct) msg.obj;
				if(datas.resultCode == 1){//成功
					alertCommonText(datas.resultMsg);
					setResult(RESULT_OK,intent);
					finish();
				}else{
					alertCommonText(datas.resultMsg);
				}
			}
				break;
				case callid_delete:{//删除家长返回
				YBT_classDeleteResponse.YBT_classDeleteConnResponse_struct datas = (YBT_classDeleteResponse.YBT_classDeleteConnResponse_struct) msg.obj;
				if(datas.resultCode == 1){//成功
					alertCommonText(datas.resultMsg);
					setResult(RESULT_OK,intent);
					finish();
				}else{
					alertCommonText(datas.resultMsg);
				}
			}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);

		// Dismissed before the call id is checked, so the dialog closes even for a call id not
		// handled below.
		DismissLoadDialog();
		
		if(result.getCallid() == callid_add){//添加家长

			YBT_classAddConnResponse response = (YBT_classAddConnResponse) result;
			// Routed through mHandler rather than handled inline, so the screen update runs from
			// the message queue.
			mHandler.obtainMessage(callid_add, response.datas).sendToTarget();
		}else if(result.getCallid() == callid_edit){//编辑家长

			YBT_classEditConnResponse response = (YBT_classEditConnResponse) result;
			mHandler.obtainMessage(callid_edit, response.datas).sendToTarget();
		}else if(result.getCallid() == callid_delete){//删除家长

			YBT_classDeleteResponse response = (YBT_classDeleteResponse) result;
			mHandler.obtainMessage(callid_delete, response.datas).sendToTarget();
		}
	}


	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
		// On failure only the loading dialog closes; the form stays as entered so the user can
		// retry.
		DismissLoadDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			if(requestCode == requestCode_relationship){
				// The picker returns a RelationshipBean in the "datas" extra; its id replaces
				// relationid and its text the shown label.
				relationshipBean = (YBT_GetRelationshipInfoResponse.RelationshipBean) data.getSerializableExtra("datas");
				relation_name.setText(relationshipBean.relationship);
				relationid = relationshipBean.id;
			}
		}
	}
}
